/*
 * Requests device identifiers through MdidSdkHelper and hands them to an AppIdsUpdater as a JSON
 * string. getDeviceIds starts initialization with this object as the listener. Four specific
 * return codes produce an immediate isSupport "false" result; otherwise the library calls
 * OnSupport, which adds OAID, VAID and AAID when support is reported. isSupport is stored as the
 * string "true" or "false", not as a JSON boolean.
 */
package com.rendario.galabasesdk.msasdk;

import android.content.Context;

import com.bun.miitmdid.core.IIdentifierListener;
import com.bun.miitmdid.core.MdidSdk;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.supplier.IdSupplier;
import com.rendario.galabasesdk.utils.log.GalaLogManager;

import org.json.JSONException;
import org.json.JSONObject;

public class MiitHelper implements IIdentifierListener {
    /**
     * 判断设备是否支持获取OAID
     */
    public static final String MSA_ISSUPPORT = "isSupport";
    /**
     * OAID字段
     */
    public static final String DEVICE_OAID = "OAID";
    /**
     * VAID字段
     */
    public static final String DEVICE_VAID = "VAID";
    /**
     * AAID字段
     */
    public static final String DEVICE_AAID = "AAID";
    /**
     * May be null; every delivery path checks it before calling.
     */
    private AppIdsUpdater _listener;

    public MiitHelper(AppIdsUpdater callback) {
        _listener = callback;
    }

    public void getDeviceIds(Context cxt) {
        // For any other return code nothing is sent here, and the result arrives only if the
        // library calls OnSupport.
        int errCode = CallFromReflect(cxt);
        if (errCode == 1008615
                || errCode == 1008612
                || errCode == 1008613
                || errCode == 1008611) {
            // 不支持的厂商、设备或初始化出错时，回调 isSupport 为 false
            if (_listener != null) {
                JSONObject json = new JSONObject();
                try {
                    json.put(MSA_ISSUPPORT, String.valueOf(false));
                } catch (JSONException e) {
                    GalaLogManager.LogE(GalaLogManager.getThrowableStackTrace(e));
                }
                _listener.OnIdsAvalid(json.toString());
            }
        }
        GalaLogManager.LogD("getMSADeviceIds return value: " + errCode);
    }

    // 通过 MdidSdkHelper 初始化
    private int CallFromReflect(Context context) {
        // This object is registered as the listener, so the library reports back through
        // OnSupport.
        return MdidSdkHelper.InitSdk(context, true, this);
    }

    //Direct call
    private int DirectCall(Context cxt) {
        MdidSdk sdk = new MdidSdk();
        return sdk.InitSdk(cxt, this);
    }

    @Override
    public void OnSupport(boolean isSupport, IdSupplier _supplier) {
        JSONObject json = new JSONObject();
        try {
            json.put(MSA_ISSUPPORT, String.valueOf(isSupport));
            // With no supplier, only isSupport is sent and shutDown is skipped because there is
            // nothing to close.
            if (_supplier == null) {
                if (_listener != null) {
                    _listener.OnIdsAvalid(json.toString());
                }
                return;
            }
            if (isSupport) {
                String oaid = _supplier.getOAID();
                String vaid = _supplier.getVAID();
                String aaid = _supplier.getAAID();
                json.put(DEVICE_OAID, oaid);
                json.put(DEVICE_VAID, vaid);
                json.put(DEVICE_AAID, aaid);
            }
        } catch (JSONException e) {
            GalaLogManager.LogE(GalaLogManager.getThrowableStackTrace(e));
        }
        // This also runs after a JSONException, so the supplier is still shut down and whatever
        // JSON was built is still delivered.
        _supplier.shutDown();
        if (_listener != null) {
            _listener.OnIdsAvalid(json.toString());
        }
    }

    public interface AppIdsUpdater {
        /**
         * 提供OAID
         */
        void OnIdsAvalid(String ids);
    }
}
