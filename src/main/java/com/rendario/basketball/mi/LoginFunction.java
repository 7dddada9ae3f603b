/*
 * Starts a MiCommplatform login from the given activity and reports the outcome to the game as
 * events, not through the return value. The jsonString argument is ignored and call returns an
 * empty string. The listener sends a success event carrying a JSON object of userId and token, or
 * a fail event; cancellation and an in-progress login send nothing.
 */
package com.rendario.basketball.mi;

import android.app.Activity;

import com.rendario.galabasesdk.base.interfaces.GalaSdkIFunction;
import com.rendario.galabasesdk.utils.Interaction.GalaBaseSdkInteractionHelper;
import com.rendario.galabasesdk.utils.log.GalaLogManager;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginFunction implements GalaSdkIFunction {
    @Override
    public Object call(String jsonString, Activity currentActivity) {

        // The outcome is delivered to finishLoginProcess, not returned by miLogin.
        MiCommplatform.getInstance().miLogin(currentActivity, new OnLoginProcessListener() {
            @Override
            public void finishLoginProcess(int code, MiAccountInfo miAccountInfo) {
                switch (code) {
                    case 0: // 登录成功
                        String uid = miAccountInfo.getUid();
                        String sessionId = miAccountInfo.getSessionId();

                        JSONObject object = new JSONObject();
                        try {
                            // Example: a uid of "42" and a sessionId of "s1" give
                            // {"userId":"42","token":"s1"}; uid + "" turns a null uid into "null".
                            // A JSONException is only logged, so the event is still sent.
                            object.put("userId", uid + "");
                            object.put("token", sessionId);
                        } catch (JSONException e) {
                            GalaLogManager.e(e);
                        }

                        GalaBaseSdkInteractionHelper.dispatchEventToGame("gala_base_sdk_login_success", object.toString());

                        break;
                    case -102: // 登录失败
                        GalaBaseSdkInteractionHelper.dispatchEventToGame("gala_base_sdk_login_fail");
                        GalaLogManager.i("小米", "小米账号登录失败 code:" + code);
                        break;
                    case -12: // 取消登录
                        break;
                    case -18006: // 登录操作正在进行中
                        break;
                    // Any other code is handled like -102: a fail event plus an info log that
                    // includes the code.
                    default:
                        GalaBaseSdkInteractionHelper.dispatchEventToGame("gala_base_sdk_login_fail");
                        GalaLogManager.i("小米", "小米账号登录失败 code:" + code);
                        break;
                }

            }
        });

        return "";
    }
}
