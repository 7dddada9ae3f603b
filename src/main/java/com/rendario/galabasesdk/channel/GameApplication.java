/*
 * Application subclass whose onCreate only runs the inherited startup unchanged.
 */
package com.rendario.galabasesdk.channel;

import com.rendario.galabasesdk.base.GalaBaseApplication;

public class GameApplication extends GalaBaseApplication {
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
