/*
 * Base for game activities: after the platform's onCreate, it hands itself and the saved state to
 * the observer its subclass supplies.
 */
package com.rendario.sdkbase;

import android.app.Activity;
import android.os.Bundle;

import com.rendario.galabasesdk.lifecycle.GameActivityLifecycleObserver;

/**
 * The game's activity; the engine's view is not part of this build.
 */
public abstract class GameActivity extends Activity {

    protected abstract GameActivityLifecycleObserver getGameActivityLifecycleObserver();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so application-registered callbacks have already seen this
        // creation.
        getGameActivityLifecycleObserver().onCreate(this, savedInstanceState);
    }
}
