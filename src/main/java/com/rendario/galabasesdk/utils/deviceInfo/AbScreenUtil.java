/*
 * Static helpers for screen geometry and display cutouts: screen size in pixels or dp, status and
 * title bar heights, dp-to-pixel conversion, view resizing, toasts from any thread, and switching
 * an activity to full screen. Cutout detection uses the platform DisplayCutout API from API level
 * 28. Below that it falls back to vendor-specific checks done through reflection, system
 * properties or package features, and each check returns false or zero when its call fails.
 * getNotchInScreenHeight follows the same split to pick a size. showToast stores a main-looper
 * Handler in a static field that execute then reads.
 */
package com.rendario.galabasesdk.utils.deviceInfo;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.DisplayCutout;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.Toast;

import com.rendario.galabasesdk.utils.log.GalaLogManager;

import java.lang.reflect.Method;

/**
 * 文件描述：工具类
 */
public class AbScreenUtil {
    /**
     * Throwing here means the class can only be used through its static methods, even if the
     * constructor is reached by reflection.
     */
    private AbScreenUtil() { /* cannot be instantiated */
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * Bound to the main looper. showToast assigns it before calling execute, and execute reads it
     * only when the caller is off the main thread.
     */
    private static Handler mainHandler;

    /**
     * 设置view的宽高（different from measure）
     */
    public static void setViewWH(View v, int w, int h) {
        ViewGroup.LayoutParams lp;
        lp = v.getLayoutParams();
        // A view with no layout params yet is left unchanged. w and h are pixel sizes or
        // LayoutParams constants such as MATCH_PARENT.
        if (lp == null) {
            return;
        } else {
            lp.width = w;
            lp.height = h;
        }
        // The params object is handed back and a layout is requested so the new size takes effect
        // on the next layout pass.
        v.setLayoutParams(lp);
        v.requestLayout();
    }

    /**
     * @return 获得当前屏幕的宽度
     */
    public static int getScreenWidth(Context ctx) {
        WindowManager wmManager = (WindowManager) ctx
                .getSystemService(Context.WINDOW_SERVICE);
        final DisplayMetrics metrics = new DisplayMetrics();
        wmManager.getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }


    public static int getScreenWidth(Context ctx, boolean forDP) {
        WindowManager wmManager = (WindowManager) ctx
                .getSystemService(Context.WINDOW_SERVICE);
        final DisplayMetrics metrics = new DisplayMetrics();
        wmManager.getDefaultDisplay().getMetrics(metrics);
        int widthPixels = metrics.widthPixels;
        if (!forDP) {
            return widthPixels;
        } else {
            // Pixels are divided by density and truncated. For example, 1080 px at density 3.0
            // gives 360 dp, and 1080 px at 2.75 gives 392.7, which becomes 392.
            return (int) (widthPixels / metrics.density);
        }
    }


    /**
     * 制造商
     */
    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    /**
     * @return 获得当前屏幕的高度
     */
    public static int getScreenHeight(Context ctx, boolean forDP) {
        WindowManager wmManager = (WindowManager) ctx
                .getSystemService(Context.WINDOW_SERVICE);
        final DisplayMetrics metrics = new DisplayMetrics();
        wmManager.getDefaultDisplay().getMetrics(metrics);
        int heightPixels = metrics.heightPixels;
        if (!forDP) {
            return heightPixels;
        } else {
            // Same conversion as the width variant. For example, 2340 px at density 3.0 gives 780
            // dp.
            return (int) (heightPixels / metrics.density);
        }
    }

    /**
     * 获取状态栏高度
     */
    public static int getStatusHeight(Context context) {
        // Stays -1 when any reflection step fails.
        int statusHeight = -1;
        try {
            // The internal dimen field holds a resource id, and getDimensionPixelSize turns that
            // id into pixels for the current density.
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object object = clazz.newInstance();
            int height = Integer.parseInt(clazz.getField("status_bar_height")
                    .get(object).toString());
            statusHeight = context.getResources().getDimensionPixelSize(height);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return statusHeight;
    }

    // 获取标题栏高度
    public static int titleBarHeight(Activity activity) {
        Rect outRect1 = new Rect();
        activity.getWindow().getDecorView()
                .getWindowVisibleDisplayFrame(outRect1);
        // The top of the visible display frame is where the status bar ends. The title bar height
        // is the content view's top minus that value; for example, a content top of 210 and a
        // frame top of 63 give 147.
        int statusBarHeight = outRect1.top;
        int contentViewTop = activity.getWindow()
                .findViewById(Window.ID_ANDROID_CONTENT).getTop();
        return contentViewTop - statusBarHeight;
    }

    public static int dp2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds non-negative results to the nearest pixel. For
        // example, 10 dp at 2.75 gives 27.5 + 0.5, which becomes 28, and 3 dp at 1.5 gives 4.5 +
        // 0.5, which becomes 5.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 在主线程显示Toast，可从任意线程调用
     */
    public static void showToast(final Context context, final String msg) {
        // The handler is created here, before execute needs it, and is tied to the main looper
        // whichever thread calls.
        mainHandler = new Handler(Looper.getMainLooper());
        execute(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private static void execute(Runnable runnable) {
        // On the main thread the toast is shown inline. From any other thread it is posted to the
        // main queue, because Toast.makeText needs a Looper on the thread that calls it.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    /**
     * 适配刘海屏，可选隐藏底部导航栏
     */
    public static void adaptNotchScreen(Activity activity, boolean hideNavigation) {
        View decorView;
        int option;
        // layoutInDisplayCutoutMode exists only from API level 28, so older devices skip straight
        // to the navigation step.
        if (Build.VERSION.SDK_INT >= 28) {
            final Window window = activity.getWindow();
            decorView = window.getDecorView();
            // Fullscreen flags together with SHORT_EDGES let the window draw into the cutout area
            // along the short screen edges.
            option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_FULLSCREEN;
            decorView.setSystemUiVisibility(option);
            window.setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            final WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(layoutParams);
        }
        // This runs on every API level, independently of the cutout branch above.
        if (hideNavigation) {
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            hideNavigation(activity);
        }
    }

    public static void hideNavigation(final Activity activity) {
        int option;
        // setSystemUiVisibility replaces the decor view's whole flag set, so flags set earlier on
        // it, including those from adaptNotchScreen, are not kept unless they are listed here.
        // With IMMERSIVE_STICKY, the bars reappear briefly on a swipe and then hide again.
        option = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        activity.getWindow().getDecorView().setSystemUiVisibility(option);
    }

    /**
     * 判断是否存在刘海屏
     */
    public static boolean hasNotchInScreen(Activity activity) {
        // From API level 28 only the platform API answers. Below it, the vendor checks run in
        // order and stop at the first one that returns true.
        if (Build.VERSION.SDK_INT >= 28) {
            return hasNotchInScreenAtAndroidP(activity);
        } else {
            return hasNotchInScreenAtHW(activity)
                    || hasNotchInScreenAtXiaomi()
                    || hasNotchInScreenAtOppo(activity)
                    || hasNotchInScreenAtVivo(activity);
        }
    }

    /**
     * Android P 判断是否刘海屏
     */
    @TargetApi(28)
    private static boolean hasNotchInScreenAtAndroidP(Activity activity) {
        boolean ret = false;
        View decorView = activity.getWindow().getDecorView();
        // getRootWindowInsets returns null while the view is not attached, so calling this before
        // the window is attached yields false.
        if (decorView != null) {
            WindowInsets windowInsetsObj = decorView.getRootWindowInsets();
            if (windowInsetsObj != null) {
                DisplayCutout displayCutout = windowInsetsObj.getDisplayCutout();
                if (displayCutout != null) {
                    ret = !displayCutout.getBoundingRects().isEmpty();
                }
            }
        }
        return ret;
    }

    /**
     * 判断是否是华为
     */
    public static boolean hasNotchInScreenAtHW(Context context) {
        // On devices without this class, loading it throws; the failure is logged and false is
        // returned.
        boolean ret = false;
        try {
            ClassLoader cl = context.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            // The method is static, so the receiver argument is ignored. Parsing toString accepts
            // any Boolean-like result.
            Object result = get.invoke(HwNotchSizeUtil);
            if (result != null) {
                ret = Boolean.parseBoolean(result.toString());
            }
        } catch (Exception e) {
            GalaLogManager.logE(e);
        }
        return ret;
    }

    /**
     * 判断是否有刘海
     */
    private static boolean hasNotchInScreenAtXiaomi() {
        // The property counts only when it equals "1". When it is missing or the lookup fails, the
        // default "0" is used, which gives false.
        return getProperty("ro.miui.notch", "0").equals("1");
    }

    /**
     * 通过反射读取系统属性
     */
    private static String getProperty(String key, String defaultValue) {
        // If any reflection step throws, the caller's default is returned unchanged.
        String value = defaultValue;
        try {
            Class SystemProperties = Class.forName("android.os.SystemProperties");
            Method get = SystemProperties.getMethod("get", String.class, String.class);
            value = (String) get.invoke(SystemProperties, key, defaultValue);
        } catch (Exception e) {
            GalaLogManager.logE(e);
        }
        return value;
    }

    /**
     * 判断是否是oppo
     */
    private static boolean hasNotchInScreenAtOppo(Context context) {
        // A declared system feature is checked through the package manager, so no reflection is
        // needed here.
        return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    /**
     * Feature code passed as the argument to isFeatureSupport in hasNotchInScreenAtVivo.
     */
    private static final int NOTCH_IN_SCREEN_VIVO = 0x00000020;

    /**
     * 判断是否是vivo
     */
    private static boolean hasNotchInScreenAtVivo(Context context) {
        boolean ret = false;
        try {
            ClassLoader cl = context.getClassLoader();
            Class FtFeature = cl.loadClass("android.util.FtFeature");
            Method get = FtFeature.getMethod("isFeatureSupport", int.class);
            // Same pattern as the HW check. A missing class or method is logged and gives false.
            Object result = get.invoke(FtFeature, NOTCH_IN_SCREEN_VIVO);
            if (result != null) {
                ret = Boolean.parseBoolean(result.toString());
            }
        } catch (Exception e) {
            GalaLogManager.logE(e);
        }
        return ret;
    }

    /**
     * 获刘海在手机上宽或高
     */
    private static int getNotchInScreenSizeAtAndroidP(Activity activity) {
        // Stays 0 when the view is not attached or there is no cutout.
        int size = 0;
        View decorView = activity.getWindow().getDecorView();
        if (decorView != null) {
            WindowInsets windowInsetsObj = decorView.getRootWindowInsets();
            if (windowInsetsObj != null) {
                DisplayCutout displayCutout = windowInsetsObj.getDisplayCutout();
                if (displayCutout != null) {
                    /**
                     * The safe area for insets from the left edge of the screen as defined
                     * by the display
                     */
                    GalaLogManager.LogI("安全区域距离屏幕左边的距离 SafeInsetLeft:" + displayCutout.getSafeInsetLeft());
                    /**
                     * The safe area for insets from the right edge of the screen as defined
                     * by the display
                     */
                    GalaLogManager.LogI("安全区域距离屏幕右边的距离 SafeInsetRight:" + displayCutout.getSafeInsetRight());
                    /**
                     * The safe area for insets from the top edge of the screen as defined
                     * by the display
                     */
                    GalaLogManager.LogI("安全区域距离屏幕顶部的距离 SafeInsetTop:" + displayCutout.getSafeInsetTop());

                    /**
                     * The safe area for insets from the bottom edge of the screen as defined
                     * by the display
                     */
                    GalaLogManager.LogI("安全区域距离屏幕底部的距离 SafeInsetBottom:" + displayCutout.getSafeInsetBottom());

                    // The first non-zero safe inset is taken, in the order left, right, top,
                    // bottom. For example, insets of left 0, right 0 and top 96 give 96, and a
                    // left inset of 80 wins even when top is also non-zero.
                    if (displayCutout.getSafeInsetLeft() != 0) {
                        size = displayCutout.getSafeInsetLeft();
                    } else if (displayCutout.getSafeInsetRight() != 0) {
                        size = displayCutout.getSafeInsetRight();
                    } else if (displayCutout.getSafeInsetTop() != 0) {
                        size = displayCutout.getSafeInsetTop();
                    } else if (displayCutout.getSafeInsetBottom() != 0) {
                        size = displayCutout.getSafeInsetBottom();
                    }
                }
            }
        }
        return size;
    }

    public static int getNotchInScreenHeight(Activity activity) {
        int notchSize = 0;
        // The result is in pixels. On API level 28 and above it is the first non-zero safe inset;
        // below that, each vendor branch picks its own value.
        if (Build.VERSION.SDK_INT >= 28) {
            notchSize = getNotchInScreenSizeAtAndroidP(activity);
        } else {
            if (hasNotchInScreenAtHW(activity)) {
                int[] size = getNotchInScreenSizeAtHW(activity);
                // The second entry of the int array returned by getNotchSize is used.
                notchSize = size[1];
            } else if (hasNotchInScreenAtXiaomi()) {
                // The 89 here and the 80 below are fixed pixel values, not scaled by density. The
                // next branch converts 27 dp instead; for example, at density 3.0 that gives 81.5,
                // which becomes 81 px.
                notchSize = 89;
            } else if (hasNotchInScreenAtOppo(activity)) {
                notchSize = 80;
            } else if (hasNotchInScreenAtVivo(activity)) {
                // 27dp
                notchSize = AbScreenUtil.dp2px(activity, 27f);
            } else {
                notchSize = 0;
            }
        }
        return notchSize;
    }

    public static int[] getNotchInScreenSizeAtHW(Context context) {
        // This {0, 0} default is what comes back when reflection fails, so reading index 1 still
        // works in that case.
        int[] ret = new int[]{0, 0};
        try {
            ClassLoader cl = context.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("getNotchSize");
            ret = (int[]) get.invoke(HwNotchSizeUtil);
        } catch (Exception e) {
            GalaLogManager.logE(e);
        }
        return ret;
    }

}
