/*
 * A ListView that replaces the height constraint it is given with a very large AT_MOST bound, so
 * inside a scrolling parent it reports the height of all its rows and never scrolls itself.
 */
package com.rendario.galabasesdk.recyclerview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class InListView extends ListView {

    public InListView(Context context) {
        super(context);
    }

    public InListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //以AT_MOST模式和最大尺寸测量高度，使列表在ScrollView中完全展开
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        // Only the height spec is replaced, and the width spec passes through unchanged.
        // Integer.MAX_VALUE >> 2 (536870911) stays inside the 30-bit size field that a MeasureSpec
        // allows.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
