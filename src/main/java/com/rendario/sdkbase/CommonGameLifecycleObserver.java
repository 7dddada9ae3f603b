/*
 * Base observer that registers the game's SDK functions each time a game activity is created,
 * after the base onCreate.
 */
package com.rendario.sdkbase;

import android.app.Activity;
import android.os.Bundle;

import com.rendario.galabasesdk.lifecycle.AbstractLifecycleObserver;

public abstract class CommonGameLifecycleObserver extends AbstractLifecycleObserver {

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        super.onCreate(activity, savedInstanceState);
        // Runs on every creation, recreation included, so registering must tolerate repeats.
        initBaseSDKFunctions();
    }

    /**
     * Registers the game's own SDK functions.
     */
    protected abstract void initBaseSDKFunctions();
}
