/*
 * Checks AbScreenUtil's screen queries against a fixed emulated screen: sizes in pixels and in
 * whole dp, dp-to-px conversion, status and title bar heights, resizing a view, toasts from any
 * thread, notch detection and the notch-adapting window flags. All tests share one activity built
 * at field setup, and they read its window, decor view and action bar. The two adaptNotchScreen
 * calls run in order on the same window, so the second assertion set sees the state left by the
 * first.
 */
package com.rendario.galabasesdk.utils.deviceInfo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.rendario.basketball.mi.GameEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * A 393 x 851 dp screen at 420 dpi (density 2.625), with the game's activity on it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w393dp-h851dp-420dpi")
public class AbScreenUtilTest {
    private final Activity activity = Robolectric.buildActivity(GameEntry.class).setup().get();

    @Test
    public void screenSizesInPixelsAndTruncatedDp() {
        // 393 dp x 2.625 = 1031.625, which gives 1031 px; the overload with no flag matches the
        // false (pixel) case.
        assertEquals(1031, AbScreenUtil.getScreenWidth(activity));
        assertEquals(1031, AbScreenUtil.getScreenWidth(activity, false));
        // 1031 px / 2.625 = 392.76 dp, truncated to 392 rather than rounded back to 393.
        assertEquals(392, AbScreenUtil.getScreenWidth(activity, true));
        assertEquals(2233, AbScreenUtil.getScreenHeight(activity, false));
        // 2233 px / 2.625 = 850.67 dp, truncated to 850.
        assertEquals(850, AbScreenUtil.getScreenHeight(activity, true));
        // 27 dp x 2.625 = 70.875 px, which comes out as 71, so dp2px rounds rather than truncates;
        // 0 dp stays 0.
        assertEquals(71, AbScreenUtil.dp2px(activity, 27f));
        assertEquals(0, AbScreenUtil.dp2px(activity, 0f));
    }

    @Test
    public void barHeights() {
        // The expected value is the platform's own status_bar_height dimension resource, looked up
        // by name.
        int statusBar = activity.getResources().getDimensionPixelSize(
                activity.getResources().getIdentifier("status_bar_height", "dimen", "android"));
        assertEquals(statusBar, AbScreenUtil.getStatusHeight(activity));
        // The title bar height is expected to equal whatever the activity's action bar reports.
        assertEquals(activity.getActionBar().getHeight(), AbScreenUtil.titleBarHeight(activity));
    }

    @Test
    public void setViewWHResizesOnlyAViewWithLayoutParams() {
        View sized = new View(activity);
        sized.setLayoutParams(new ViewGroup.LayoutParams(10, 10));
        // The existing params are changed in place, and special values such as MATCH_PARENT pass
        // through unchanged.
        AbScreenUtil.setViewWH(sized, 120, ViewGroup.LayoutParams.MATCH_PARENT);
        assertEquals(120, sized.getLayoutParams().width);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, sized.getLayoutParams().height);

        View bare = new View(activity);
        AbScreenUtil.setViewWH(bare, 120, 40);
        // A view with no layout params is left without any; setViewWH creates none.
        assertNull(bare.getLayoutParams());
    }

    @Test
    public void toastShowsFromTheMainThreadAndFromAnother() throws Exception {
        AbScreenUtil.showToast(activity, "main");
        assertEquals("main", ShadowToast.getTextOfLatestToast());

        // A toast requested off the main thread is posted to the main looper rather than shown at
        // once.
        Thread worker = new Thread(() -> AbScreenUtil.showToast(activity, "worker"));
        worker.start();
        worker.join();
        // After the worker ends, its toast still has not appeared because the main looper has not
        // run yet.
        assertEquals("main", ShadowToast.getTextOfLatestToast());
        // Running the pending main-looper tasks shows the worker's toast.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("worker", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noNotchWithoutACutout() {
        // The emulated window has no display cutout, so both the generic and the HW checks report
        // no notch, with a height of 0 and a size of {0, 0}.
        assertFalse(AbScreenUtil.hasNotchInScreen(activity));
        assertEquals(0, AbScreenUtil.getNotchInScreenHeight(activity));
        assertFalse(AbScreenUtil.hasNotchInScreenAtHW(activity));
        assertArrayEquals(new int[]{0, 0}, AbScreenUtil.getNotchInScreenSizeAtHW(activity));
    }

    @Test
    public void adaptNotchScreenGoesFullscreenIntoTheCutoutAndCanHideNavigation() {
        AbScreenUtil.adaptNotchScreen(activity, false);
        WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
        View decor = activity.getWindow().getDecorView();
        // With false, the decor view's flags are exactly layout-fullscreen plus fullscreen, and
        // the window also gets FLAG_FULLSCREEN and short-edges cutout mode.
        assertEquals(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN, decor.getSystemUiVisibility());
        assertTrue((attributes.flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertEquals(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES, attributes.layoutInDisplayCutoutMode);
        assertEquals(0, attributes.flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        AbScreenUtil.adaptNotchScreen(activity, true);
        // With true, the status bar becomes translucent.
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0);
        // assertEquals on the whole value shows that the decor flags are replaced, not added to:
        // the earlier fullscreen flags are gone.
        assertEquals(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY, decor.getSystemUiVisibility());
    }
}
