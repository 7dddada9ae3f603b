/*
 * Lifecycle observer that, each time an activity is created, binds four event names in
 * GalaBaseSdkManager to new function objects. Calls made by name then reach the login and pay code
 * above, the base user-info function and ExitFunction. Since registration overwrites an existing
 * name, repeated onCreate calls swap in fresh instances instead of adding entries.
 */
package com.rendario.galabasesdk.channel;

import android.app.Activity;
import android.os.Bundle;

import com.rendario.galabasesdk.base.GalaBaseSdkManager;
import com.rendario.galabasesdk.base.functions.BaseUpdateUserInfoFunction;
import com.rendario.galabasesdk.lifecycle.AbstractLifecycleObserver;

/**
 * Registers the login, pay, user-info and exit functions whenever the game's activity is created.
 */
public class SdkLifecycleObserver extends AbstractLifecycleObserver {

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        // super runs first, so the base observer's own creation handling finishes before the
        // functions are registered.
        super.onCreate(activity, savedInstanceState);
        initFunctions();
    }

    /**
     * 通过 GalaBaseSdkManager#putAndCoverGalaBaseSdkFunction2Map 注册各 SDK 方法，已存在的同名方法会被覆盖
     */
    private void initFunctions() {
        /******* 调用 SDK 方法 *******/
        // 添加登录方法
        GalaBaseSdkManager.getGalaBaseSdkManagerInstance().putAndCoverGalaBaseSdkFunction2Map("gala_base_sdk_login", new LoginFunction());

        // 添加支付方法
        GalaBaseSdkManager.getGalaBaseSdkManagerInstance().putAndCoverGalaBaseSdkFunction2Map("gala_base_sdk_pay", new PayFunction());

        // 添加更新用户信息方法
        GalaBaseSdkManager.getGalaBaseSdkManagerInstance().putAndCoverGalaBaseSdkFunction2Map("gala_base_sdk_update_userinfo", new BaseUpdateUserInfoFunction());

        // 添加退出登录方法
        GalaBaseSdkManager.getGalaBaseSdkManagerInstance().putAndCoverGalaBaseSdkFunction2Map("gala_base_sdk_exit", new ExitFunction());
    }
}
