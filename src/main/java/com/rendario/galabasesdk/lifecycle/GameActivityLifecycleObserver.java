/*
 * Receives the creation of a game activity together with its saved state.
 */
package com.rendario.galabasesdk.lifecycle;

import android.app.Activity;
import android.os.Bundle;

public interface GameActivityLifecycleObserver {
    void onCreate(Activity activity, Bundle savedInstanceState);
}
