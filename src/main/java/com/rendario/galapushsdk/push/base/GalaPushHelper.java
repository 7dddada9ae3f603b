/*
 * Keeps one shared push manager and routes push events through it. A caller sets the PushManager
 * first and then calls init, which records the app package name and starts the manager; if init
 * comes before setPushManager, only the package name is stored. dispatchGetTokenResult packs the
 * push type, token, its MD5 and the package name into JSON and broadcasts it to every listener as
 * the "gala_base_get_push_token_success" event. handlePushOpenIntent has the manager parse an
 * opening intent and passes any Payload it gets to the registered listener.
 */
package com.rendario.galapushsdk.push.base;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.rendario.galabasesdk.utils.Interaction.GalaBaseSdkInteractionHelper;
import com.rendario.galabasesdk.utils.dataProcessing.StringUtil;
import com.rendario.galabasesdk.utils.log.GalaLogManager;

import org.json.JSONObject;

public class GalaPushHelper {

    public interface OnPayloadParsedListener {
        void onPayloadParsed(Payload payload);
    }

    private PushManager pushManager;
    private String packageName;
    private OnPayloadParsedListener onPayloadParsedListener;

    /**
     * Volatile is needed for the double-checked locking in getInstance, so no thread sees a partly
     * built instance.
     */
    private volatile static GalaPushHelper instance = null;

    private GalaPushHelper() {
    }

    public static GalaPushHelper getInstance() {
        if (instance == null) {
            synchronized (GalaPushHelper.class) {
                if (instance == null) {
                    instance = new GalaPushHelper();
                }
            }
        }
        return instance;
    }

    public void setPushManager(PushManager pushManager) {
        this.pushManager = pushManager;
    }

    public void init(Context context) {
        // Reading the field once keeps the null check and the call on the same manager if
        // setPushManager runs meanwhile.
        final PushManager push = this.pushManager;
        packageName = context.getPackageName();
        if (push != null) {
            push.init(context);
        }
    }

    public void dispatchGetTokenResult(PushType pushType, String token) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("sdkType", pushType.name());
            // A null or empty token is sent as "" and its md5 is also "", so the hash is never
            // computed on empty input.
            jsonObject.put("token", TextUtils.isEmpty(token) ? "" : token);
            jsonObject.put("md5", TextUtils.isEmpty(token) ? "" : StringUtil.md5Decode32(token, false));
            // If init has not run yet, packageName is null and org.json drops this key.
            jsonObject.put("packageName", packageName);
            jsonObject.put("extra", "");

            String params = jsonObject.toString();
            GalaLogManager.LogI("[推送]推送参数：" + params);
            GalaBaseSdkInteractionHelper.dispatchEventToAll("gala_base_get_push_token_success", params);
        } catch (Exception e) {
            GalaLogManager.LogE(GalaLogManager.getThrowableStackTrace(e));
        }
    }

    public void handlePushOpenIntent(Intent intent) {
        final PushManager push = this.pushManager;
        if (push != null) {
            // The listener is skipped when parsing yields null or no listener is set.
            final Payload payload = push.parsePushOpenIntent(intent);
            final OnPayloadParsedListener onPayloadParsedListener = this.onPayloadParsedListener;
            if (payload != null && onPayloadParsedListener != null) {
                onPayloadParsedListener.onPayloadParsed(payload);
            }
        }
    }

    public void setOnPayloadParsedListener(OnPayloadParsedListener onPayloadParsedListener) {
        this.onPayloadParsedListener = onPayloadParsedListener;
    }
}
