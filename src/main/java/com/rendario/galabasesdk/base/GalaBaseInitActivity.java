/*
 * Base for the launcher activity: onCreate tells a repeat launch from a first one, then calls the
 * subclass hooks in a fixed order. A repeat launch gets doWhenActivityDuplicate and is finished. A
 * first launch gets doWhenActivityNormal, initSplashData and initGame in turn. A subclass can use
 * getActivities to find its target by class-name suffix and baseStartActivity to move on to it.
 */
package com.rendario.galabasesdk.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.rendario.galabasesdk.utils.log.GalaLogManager;

/**
 * The launch activity's base: a second launch into a running task only finishes; a first one
 * prepares the splash data and starts the game.
 */
public abstract class GalaBaseInitActivity extends Activity {

    public abstract void initSplashData();

    public abstract void initGame();

    public abstract void doWhenActivityDuplicate();

    public abstract void doWhenActivityNormal();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // isTaskRoot is false when this activity sits above others in its task, so a launch into a
        // running game finishes without running the splash or game hooks again.
        if (!isTaskRoot()) {
            doWhenActivityDuplicate();
            finish();
            return;
        }
        doWhenActivityNormal();
        initSplashData();
        initGame();
    }

    /**
     * 启动目标 Activity 并关闭当前页面
     */
    public void baseStartActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
        finish();
    }

    /**
     * The manifest's activity whose class name ends with suffix; "" when none does, which
     * Class.forName rejects.
     */
    public static String getActivities(Context context, String suffix) {
        try {
            ActivityInfo[] activities = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
            if (activities != null) {
                for (ActivityInfo activity : activities) {
                    if (activity.name.endsWith(suffix)) {
                        return activity.name;
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            GalaLogManager.e(e);
        }
        return "";
    }
}
