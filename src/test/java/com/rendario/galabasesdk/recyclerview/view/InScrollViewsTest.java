/*
 * Checks that InListView and InGridView, when nested in a ScrollView, measure tall enough to show
 * every row, while a plain ListView or GridView in the same spot shows only one.
 * heightInScrollView gives the list an adapter of ten fixed-height rows, puts it in a fresh
 * ScrollView, measures the ScrollView at an exact 400 x 300 px and reads back the list's measured
 * height. Each test compares the plain widget against its In- subclass under the same settings.
 */
package com.rendario.galabasesdk.recyclerview.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ScrollView;

import com.rendario.basketball.mi.GameEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class InScrollViewsTest {
    private static final int ROW = 50;
    private final Activity activity = Robolectric.buildActivity(GameEntry.class).setup().get();

    /** Ten rows of ROW px, measured as a ScrollView measures its child. */
    private int heightInScrollView(AbsListView list) {
        // Resource id 0 is never inflated because getView is overridden and builds every row
        // itself.
        list.setAdapter(new ArrayAdapter<String>(activity, 0, Collections.nCopies(10, "row")) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = new View(activity);
                row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ROW));
                return row;
            }
        });
        ScrollView scroll = new ScrollView(activity);
        scroll.addView(list);
        // ScrollView measures its child with an UNSPECIFIED height mode, which makes a plain
        // ListView or GridView measure only one row; the 300 px limit never reaches the list.
        scroll.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        return list.getMeasuredHeight();
    }

    @Test
    public void inListViewShowsEveryRow() {
        ListView plain = new ListView(activity);
        // With zero dividers the expected height is exactly rows times ROW, with no dividers
        // between them.
        plain.setDividerHeight(0);
        assertEquals(ROW, heightInScrollView(plain));
        InListView list = new InListView(activity);
        list.setDividerHeight(0);
        // Ten rows at 50 px each give 500 px.
        assertEquals(10 * ROW, heightInScrollView(list));
    }

    @Test
    public void inGridViewShowsEveryRow() {
        GridView plain = new GridView(activity);
        plain.setNumColumns(2);
        assertEquals(ROW, heightInScrollView(plain));
        InGridView grid = new InGridView(activity);
        grid.setNumColumns(2);
        // Ten items in two columns make five rows, so 5 x 50 = 250 px.
        assertEquals(5 * ROW, heightInScrollView(grid));
    }
}
