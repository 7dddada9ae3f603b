/*
 * Lets subclasses override onCreate selectively; CommonGameLifecycleObserver calls this empty
 * super before registering functions.
 */
package com.rendario.galabasesdk.lifecycle;

import android.app.Activity;
import android.os.Bundle;

/**
 * Base for observers that subclasses extend; it does nothing of its own.
 */
public abstract class AbstractLifecycleObserver implements GameActivityLifecycleObserver {
    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
    }
}
