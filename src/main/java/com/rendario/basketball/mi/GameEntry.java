/*
 * Game activity that, after the base setup in onCreate, reports the user's agreement to the
 * MiCommplatform singleton, and supplies a lifecycle observer whose setup hook registers the
 * login, exit and pay functions under string keys in the shared GalaBaseSdkManager map.
 */
package com.rendario.basketball.mi;

import android.os.Bundle;

import com.rendario.galabasesdk.base.GalaBaseSdkManager;
import com.rendario.galabasesdk.channel.ExitFunction;
import com.rendario.galabasesdk.lifecycle.GameActivityLifecycleObserver;
import com.rendario.sdkbase.CommonGameLifecycleObserver;
import com.rendario.sdkbase.GameActivity;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

public class GameEntry extends GameActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        MiCommplatform.getInstance().onUserAgreed(this);
    }

    @Override
    protected GameActivityLifecycleObserver getGameActivityLifecycleObserver() {
        // A new anonymous observer is built on each call, and its only override is
        // initBaseSDKFunctions.
        return new CommonGameLifecycleObserver() {
            @Override
            protected void initBaseSDKFunctions() {
                // Login and pay map to this package's own classes, while exit maps to the base
                // library's ExitFunction.
                GalaBaseSdkManager.getGalaBaseSdkManagerInstance().putAndCoverGalaBaseSdkFunction2Map("gala_base_sdk_login", new LoginFunction());
                GalaBaseSdkManager.getGalaBaseSdkManagerInstance().putAndCoverGalaBaseSdkFunction2Map("gala_base_sdk_exit", new ExitFunction());
                GalaBaseSdkManager.getGalaBaseSdkManagerInstance().putAndCoverGalaBaseSdkFunction2Map("gala_base_sdk_pay", new PayFunction());
            }
        };
    }
}
