/*
 * Builds the pay-success event's JSON text; a failed put is logged and the partial object is still
 * returned.
 */
package com.rendario.galabasesdk.utils.dataProcessing;

import com.rendario.galabasesdk.utils.log.GalaLogManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The pay-success event's JSON: {"orderIds": [...], "extra": ...}; a null extra is left out.
 */
public class GalaPayCallBackJson {

    public static String Create(ArrayList<String> orderIds, String extra) {
        JSONObject json = new JSONObject();
        try {
            json.put("orderIds", new JSONArray(orderIds));
            // JSONObject.put with null removes the key, so orderIds ["A1"] with a null extra gives
            // {"orderIds":["A1"]}.
            json.put("extra", extra);
        } catch (JSONException e) {
            GalaLogManager.e(e);
        }
        return json.toString();
    }
}
