/*
 * Adapts the MiPush client to the PushManager interface. init registers with the app id and key
 * read from the SDK config. isSupport accepts only Xiaomi or Redmi devices that report a MIUI
 * version. parsePushOpenIntent turns the MiPushMessage carried by an opening intent into a
 * Payload.
 */
package com.rendario.galapushsdk.push.mi;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.rendario.galabasesdk.utils.dataProcessing.PropertiesHelper;
import com.rendario.galabasesdk.utils.dataProcessing.PropertiesReader;
import com.rendario.galabasesdk.utils.log.GalaLogManager;
import com.rendario.galapushsdk.push.base.Payload;
import com.rendario.galapushsdk.push.base.PushManager;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushMessage;

import java.io.Serializable;
import java.lang.reflect.Method;

import org.json.JSONObject;

public class MiPushManager implements PushManager {

    /**
     * 初始化小米推送
     */
    @Override
    public void init(Context context) {
        PropertiesReader sdkConfig = PropertiesHelper.getSdkConfig(context);
        MiPushClient.registerPush(context, sdkConfig.getString("gala_base_push_xiaomi_appid"), sdkConfig.getString("gala_base_push_xiaomi_appkey"));
    }

    /**
     * 获取是否支持小米推送
     */
    @Override
    public boolean isSupport(Context context) {
        // Lowercasing makes the brand and manufacturer checks case-insensitive.
        String brand = Build.BRAND.toLowerCase();
        String manufacturer = Build.MANUFACTURER.toLowerCase();
        if (manufacturer.equals("xiaomi") || brand.contains("xiaomi") || brand.contains("redmi")) {
            try {
                // SystemProperties is read through reflection. A non-empty MIUI version code
                // counts as support; a failed lookup falls through to false.
                Class<?> spClz = Class.forName("android.os.SystemProperties");
                Method method = spClz.getMethod("get", String.class);
                String code = (String) method.invoke(spClz, "ro.miui.ui.version.code");
                return !TextUtils.isEmpty(code);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * 解析推送通知
     */
    @Override
    public Payload parsePushOpenIntent(Intent intent) {
        if (intent != null) {
            // Any extra under "key_message" that is not a MiPushMessage, or a null intent, yields
            // null.
            Serializable message = intent.getSerializableExtra("key_message");
            if (message instanceof MiPushMessage) {
                MiPushMessage mPushMessage = (MiPushMessage) message;
                String content = mPushMessage.getContent();
                Payload payload = new Payload();
                try {
                    // The content must be a JSON object with a string "ops_receipt_properties";
                    // for example {"ops_receipt_properties":"abc"} gives a payload holding "abc".
                    // Bad JSON or a missing field is logged, and null is returned.
                    JSONObject dataBean = new JSONObject(content);
                    payload.setOpsReceiptProperties(dataBean.getString("ops_receipt_properties"));
                    return payload;
                } catch (Exception e) {
                    GalaLogManager.LogE(GalaLogManager.getThrowableStackTrace(e));
                }
            }
        }
        return null;
    }
}
