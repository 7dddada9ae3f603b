/*
 * Launch activity that leaves the splash, duplicate and normal hooks empty and starts GameEntry
 * from initGame.
 */
package com.rendario.basketball.mi;

import com.rendario.galabasesdk.base.GalaBaseInitActivity;

public class InitActivity extends GalaBaseInitActivity {
    @Override
    public void initSplashData() {
    }

    @Override
    public void initGame() {
        baseStartActivity(GameEntry.class);
    }

    @Override
    public void doWhenActivityDuplicate() {

    }

    @Override
    public void doWhenActivityNormal() {

    }
}
