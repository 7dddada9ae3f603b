/*
 * Launch activity that, when the base class asks it to start the game, looks up the game entry
 * activity class by name and starts it; the splash and activity-state hooks do nothing.
 */
package com.rendario.galabasesdk.channel;

import com.rendario.galabasesdk.base.GalaBaseInitActivity;
import com.rendario.galabasesdk.utils.log.GalaLogManager;

public class InitActivity extends GalaBaseInitActivity {
    @Override
    public void initGame() {
        try {
            // The class name comes from getActivities with the ".GameEntry" suffix; if no such
            // class exists, the error is only logged and no activity is started.
            final Class<?> cls = Class.forName(getActivities(this, ".GameEntry"));
            baseStartActivity(cls);
        } catch (ClassNotFoundException e) {
            GalaLogManager.e(e);
        }
    }

    @Override
    public void initSplashData() {
    }

    @Override
    public void doWhenActivityNormal() {
    }

    @Override
    public void doWhenActivityDuplicate() {
    }
}
