/*
 * Turns a JSON payment request into a MiBuyInfo, starts MiCommplatform's miUniPay and returns an
 * empty string before the payment ends. The listener sends pay-success to the game with the order
 * id wrapped by GalaPayCallBackJson, or pay-fail with the raw order id; code -18006 sends nothing.
 * A request that is not valid JSON, or that lacks orderId or currencyAmount, ends in pay-fail at
 * once and never reaches miUniPay.
 */
package com.rendario.galabasesdk.channel;

import android.app.Activity;
import android.util.Log;

import com.rendario.galabasesdk.base.interfaces.GalaSdkIFunction;
import com.rendario.galabasesdk.galalog.log.LogManager;
import com.rendario.galabasesdk.utils.Interaction.GalaBaseSdkInteractionHelper;
import com.rendario.galabasesdk.utils.dataProcessing.GalaPayCallBackJson;
import com.rendario.galabasesdk.utils.log.GalaLogManager;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 小米支付
 * <p>
 * 参数为 JSON：orderId 为订单号，currencyAmount 为支付金额（单位：分）。
 * 支付结果通过 GalaBaseSdkInteractionHelper 回传给游戏。
 */
public class PayFunction implements GalaSdkIFunction {
    @Override
    public Object call(String payParams, Activity activity) {
        // Declared outside the try so the JSONException handler can report it; it stays null if
        // parsing fails before orderId is read.
        String orderId =null;
        try {
            JSONObject params = new JSONObject(payParams);
            MiBuyInfo miBuyInfo = new MiBuyInfo();

            orderId = params.getString("orderId");

            miBuyInfo.setCpOrderId(orderId);
            miBuyInfo.setCpUserInfo(orderId);
            // currencyAmount is read as a string of cents and divided using integer division, so
            // "650" gives 6 and "99" gives 0.
            miBuyInfo.setAmount(Integer.parseInt(params.getString("currencyAmount")) / 100);

            // The anonymous listener can capture only an effectively final variable, and orderId
            // is reassigned above, so it gets this copy.
            String finalOrderId = orderId;
            MiCommplatform.getInstance().miUniPay(activity, miBuyInfo, new OnPayProcessListener() {
                @Override
                public void finishPayProcess(int code) {
                    switch (code) {
                        case -18006:
                            // 不做处理
                            break;
                        case 0:
                            // 支付成功，回传 orderId
                            GalaBaseSdkInteractionHelper.dispatchEventToGame("gala_base_sdk_pay_success", GalaPayCallBackJson.Create(new ArrayList<String>(Arrays.asList(finalOrderId)), null));
                            break;
                        default:
                            GalaBaseSdkInteractionHelper.dispatchEventToGame("gala_base_sdk_pay_fail", finalOrderId);
                            LogManager.platform().error("支付失败或取消支付，code: " + code, "小米登录打点");
                            break;
                    }
                }
            });

        } catch (JSONException e) {
            GalaLogManager.e(e);
            // Here orderId is null if the request was not valid JSON or had no orderId, and it
            // holds the parsed id if currencyAmount was the missing key.
            GalaBaseSdkInteractionHelper.dispatchEventToGame("gala_base_sdk_pay_fail", orderId);
            LogManager.platform().error("支付异常：" + Log.getStackTraceString(e), "小米登录打点");
        }
        return "";
    }
}
