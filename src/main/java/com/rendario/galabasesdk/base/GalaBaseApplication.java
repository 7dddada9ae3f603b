/*
 * Connects the channel's lifecycle observer to the app without compiling against the channel.
 * onCreate hands the application to initGalaBaseApplication, which builds the observer from its
 * class name and registers callbacks that forward each created GameActivity to it. If loading,
 * construction or the cast fails, the error is logged and nothing is registered.
 */
package com.rendario.galabasesdk.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.rendario.galabasesdk.lifecycle.AbstractLifecycleObserver;
import com.rendario.galabasesdk.utils.log.GalaLogManager;
import com.rendario.sdkbase.GameActivity;

public class GalaBaseApplication extends Application {
    /**
     * The channel's observer, found by name since the base SDK does not depend on the channel.
     */
    private static final String CHANNEL_OBSERVER = "com.rendario.galabasesdk.channel.SdkLifecycleObserver";

    @Override
    public void onCreate() {
        super.onCreate();
        initGalaBaseApplication(this);
    }

    /**
     * Runs the channel's observer for every game activity created; without the channel it only logs.
     */
    public static void initGalaBaseApplication(Application application) {
        final AbstractLifecycleObserver observer;
        try {
            // Needs a public no-argument constructor. A class that is not an
            // AbstractLifecycleObserver fails the cast, and the catch takes that case too.
            observer = (AbstractLifecycleObserver) Class.forName(CHANNEL_OBSERVER).getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            GalaLogManager.e(e);
            return;
        }
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // The launcher and other activities are skipped. This runs from within the
                // activity's super.onCreate, before GameActivity calls its own observer. So any
                // same-named functions that observer registers afterwards replace the channel's.
                if (activity instanceof GameActivity) {
                    observer.onCreate(activity, savedInstanceState);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
