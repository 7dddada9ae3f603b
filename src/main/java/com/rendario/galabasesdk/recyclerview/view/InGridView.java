/*
 * A GridView that asks to be measured at its full content height rather than a bounded one, so it
 * can sit inside a scrolling parent and lay out every cell without scrolling itself.
 */
package com.rendario.galabasesdk.recyclerview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class InGridView extends GridView {
    public InGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public InGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InGridView(Context context) {
        super(context);
    }

    /**
     * 重写该方法，达到使GridView适应ScrollView的效果
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A MeasureSpec keeps its mode in the top two bits and its size in the lower 30.
        // Integer.MAX_VALUE >> 2 is 536870911, which fits that size field. Paired with AT_MOST, it
        // lets the grid report the height of all its rows.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
