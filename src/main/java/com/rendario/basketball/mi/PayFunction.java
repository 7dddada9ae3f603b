/*
 * Turns a JSON pay request from the game into a MiCommplatform purchase and reports the result as
 * events, while call returns an empty string. The request's order id is used as both the CP order
 * id and the CP user info. The SDK callback sends a success event that wraps the id in a
 * one-element list, or a fail event with the bare id. A JSONException while reading the request
 * sends the fail event without contacting the SDK.
 */
package com.rendario.basketball.mi;

import android.app.Activity;

import com.rendario.galabasesdk.base.interfaces.GalaSdkIFunction;
import com.rendario.galabasesdk.utils.Interaction.GalaBaseSdkInteractionHelper;
import com.rendario.galabasesdk.utils.dataProcessing.GalaPayCallBackJson;
import com.rendario.galabasesdk.utils.log.GalaLogManager;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

class PayFunction implements GalaSdkIFunction {

    @Override
    public Object call(String jsonString, Activity currentActivity) {
        // This request's order id; null in the failure event if it was never read.
        String orderId = null;
        try {
            JSONObject jsonObject = new JSONObject(jsonString);

            orderId = jsonObject.getString("orderId");

            MiBuyInfo miBuyInfo = new MiBuyInfo();
            miBuyInfo.setCpOrderId(orderId);
            miBuyInfo.setCpUserInfo(orderId);
            // currencyAmount is read as a string and divided by 100 using integer division, so
            // "600" gives 6 and "650" also gives 6.
            miBuyInfo.setAmount(Integer.parseInt(jsonObject.getString("currencyAmount")) / 100);

            // orderId is assigned more than once, so it is not effectively final; the lambda
            // captures this copy instead.
            String finalOrderId = orderId;
            MiCommplatform.getInstance().miUniPay(currentActivity, miBuyInfo, code -> {
                switch (code) {
                    case 0:
                        GalaBaseSdkInteractionHelper.dispatchEventToGame("gala_base_sdk_pay_success", GalaPayCallBackJson.Create(new ArrayList<>(Arrays.asList(finalOrderId)), null));
                        break;
                    case -18006:
                        GalaBaseSdkInteractionHelper.dispatchEventToGame("gala_base_sdk_pay_fail", finalOrderId);
                        break;
                    case -18004:
                        GalaBaseSdkInteractionHelper.dispatchEventToGame("gala_base_sdk_pay_fail", finalOrderId);
                        break;
                    case -18003:
                        GalaBaseSdkInteractionHelper.dispatchEventToGame("gala_base_sdk_pay_fail", finalOrderId);
                        break;
                    // Every non-zero code, listed or not, sends the same fail event with the order
                    // id.
                    default:
                        GalaBaseSdkInteractionHelper.dispatchEventToGame("gala_base_sdk_pay_fail", finalOrderId);
                        break;
                }
            });

        } catch (JSONException e) {
            GalaLogManager.LogE(GalaLogManager.getThrowableStackTrace(e));
            GalaBaseSdkInteractionHelper.dispatchEventToGame("gala_base_sdk_pay_fail", orderId);
        }

        return "";
    }
}
