/*
 * Static hook that passes a caller-assigned Application to the base SDK's initializer; application
 * must be set before onCreate is called.
 */
package com.rendario.galabasesdk.channel;

import android.app.Application;

import com.rendario.galabasesdk.base.GalaBaseApplication;

public class GameApplicationLifecycle {
    public static Application application;

    public static void onCreate() {
        GalaBaseApplication.initGalaBaseApplication(application);
    }
}
