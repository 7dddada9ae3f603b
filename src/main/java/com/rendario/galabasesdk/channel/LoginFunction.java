/*
 * Starts the MiCommplatform login flow and reports the outcome through
 * GalaBaseSdkInteractionHelper. call records the user's agreement, launches miLogin with a
 * listener and returns an empty string at once; the result arrives later in finishLoginProcess. On
 * success it sends the uid, the session id and the channel tag "MI" as a JSON string under the
 * login-success event. Any other code except -18006 sends login-fail with null data and writes a
 * platform error log.
 */
package com.rendario.galabasesdk.channel;

import android.app.Activity;
import android.util.Log;

import com.rendario.galabasesdk.base.interfaces.GalaSdkIFunction;
import com.rendario.galabasesdk.galalog.log.LogManager;
import com.rendario.galabasesdk.utils.Interaction.GalaBaseSdkInteractionHelper;
import com.rendario.galabasesdk.utils.log.GalaLogManager;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 小米 SDK 登录，登录成功时将小米用户 ID 和 session 返回到游戏
 */
public class LoginFunction implements GalaSdkIFunction {
    @Override
    public Object call(String params, Activity activity) {

        // 每次登录前确认用户已同意 SDK 条款
        MiCommplatform.getInstance().onUserAgreed(activity);

        // miLogin reports through the listener, so the value call returns never carries the login
        // result.
        MiCommplatform.getInstance().miLogin(activity, new OnLoginProcessListener() {
            @Override
            public void finishLoginProcess(int code, MiAccountInfo accountInfo) {
                switch (code) {
                    // For code -18006 no event is dispatched and nothing is logged, so listeners
                    // hear nothing from this attempt.
                    case -18006:
                        // 不处理
                        break;
                    case 0:
                        // 登录成功
                        JSONObject loginResult = new JSONObject();
                        try {
                            loginResult.put("uid", accountInfo.getUid());
                            loginResult.put("session", accountInfo.getSessionId());
                            loginResult.put("sdkChannelName", "MI");
                            GalaBaseSdkInteractionHelper.dispatchEventToAll("gala_base_sdk_login_success", loginResult.toString());
                        } catch (JSONException e) {
                            GalaLogManager.e(e);
                            // If building the JSON fails, a success code still ends as a single
                            // login-fail event, so listeners get an answer either way.
                            LogManager.platform().error(("小米 SDK 登录成功，miAccountInfo: " + accountInfo + "，但是构造 JSONObject 出现异常：" + Log.getStackTraceString(e)), "小米登录打点");

                            GalaBaseSdkInteractionHelper.dispatchEventToAll("gala_base_sdk_login_fail", null);
                        }
                        break;
                    default:
                        // 登录失败或取消登录
                        GalaBaseSdkInteractionHelper.dispatchEventToAll("gala_base_sdk_login_fail", null);
                        LogManager.platform().error(("登录失败或取消登录，code: " + code + ", miAccountInfo: " + accountInfo), "小米登录打点");
                        break;
                }
            }
        });
        // The same empty string comes back whatever happens; callers must wait for the dispatched
        // event.
        return "";
    }
}
