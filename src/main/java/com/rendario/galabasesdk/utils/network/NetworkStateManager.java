/*
 * Tracks cellular and Wi-Fi networks through two ConnectivityManager callbacks and lets native
 * code bind a socket to one of them. startMonitoring registers one callback per transport. On the
 * system's thread, each callback finds the network's first IPv4 address, records the network's id
 * under its transport in a shared map, and forwards the event to the single NetworkStateCallback.
 * bindSocket later reads that map to choose the network for a raw socket handle. It can only
 * succeed after onAvailable has stored an id for the requested transport and before onLost removes
 * it. One process-wide instance holds all of this state.
 */
package com.rendario.galabasesdk.utils.network;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Build;

import com.rendario.galabasesdk.utils.log.GalaLogManager;

import java.io.FileDescriptor;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 网络状态管理器。
 * 监听指定网络（蜂窝网络、WiFi）的变化，并提供网络绑定功能。
 */
public class NetworkStateManager {

    private static final String TAG = "NetworkStateManager";

    // 支持的网络类型
    private static final int NETWORK_TYPE_CELLULAR = NetworkCapabilities.TRANSPORT_CELLULAR;
    /**
     * Both values are the platform transport constants themselves, so one int serves as the
     * NetworkRequest transport, the map key, the networkType reported to NetworkStateCallback and
     * the type expected by bindSocket.
     */
    private static final int NETWORK_TYPE_WIFI = NetworkCapabilities.TRANSPORT_WIFI;

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile NetworkStateManager sInstance;

    private ConnectivityManager.NetworkCallback cellularNetworkCallback; // 蜂窝网络回调
    private ConnectivityManager.NetworkCallback wifiNetworkCallback; // WiFi网络回调

    // 存储网络类型和网络ID的映射 (written on the system's callback thread, read by bindSocket)
    private final Map<Integer, Integer> networkTypeToNetworkIdMap = new ConcurrentHashMap<>();

    // 网络状态回调接口
    private NetworkStateCallback networkStateCallback;

    /**
     * 单例模式获取实例。
     */
    public static NetworkStateManager getInstance() {
        // The unlocked check skips synchronization once the instance exists; the second check
        // inside the lock stops two racing threads from each creating one.
        if (sInstance == null) {
            synchronized (NetworkStateManager.class) {
                if (sInstance == null) {
                    sInstance = new NetworkStateManager();
                }
            }
        }
        return sInstance;
    }

    private NetworkStateManager() {
        // 私有构造函数
    }

    /**
     * 开始监听蜂窝网络和WiFi的状态。
     *
     * @param activity 上下文
     * @param callback 网络状态回调
     */
    public void startMonitoring(Activity activity, NetworkStateCallback callback) {
        // Unregister any earlier callbacks first so repeated calls never stack duplicate
        // listeners. stopMonitoring also clears networkStateCallback, so the new callback must be
        // set after this call, and before registering, so that no early event is dropped.
        stopMonitoring(activity); // 停止之前的监听器
        networkStateCallback = callback;
        registerNetworkCallback(activity, NETWORK_TYPE_CELLULAR);
        registerNetworkCallback(activity, NETWORK_TYPE_WIFI);
    }

    /**
     * 停止网络状态监听。
     *
     * @param activity 上下文
     */
    public void stopMonitoring(Activity activity) {
        // When the service is unavailable, the stored callbacks stay registered and referenced,
        // yet the listener below is still cleared, so later events are dropped.
        ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            if (cellularNetworkCallback != null) {
                connectivityManager.unregisterNetworkCallback(cellularNetworkCallback);
                cellularNetworkCallback = null;
            }
            if (wifiNetworkCallback != null) {
                connectivityManager.unregisterNetworkCallback(wifiNetworkCallback);
                wifiNetworkCallback = null;
            }
        }
        networkStateCallback = null;
    }

    /**
     * 注册网络监听。
     *
     * @param activity    上下文
     * @param networkType 网络类型（蜂窝或 WiFi）
     */
    private void registerNetworkCallback(Activity activity, int networkType) {
        // Only the two supported transports are registered; any other value returns without
        // creating or storing a callback.
        if (!isNetworkTypeValid(networkType)) {
            return;
        }

        ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return;
        }

        // The name is used only in log messages.
        final String networkTypeName = getNetworkTypeName(networkType);

        // The callback closes over networkType and connectivityManager, so each registered
        // instance serves one transport. onAvailable and onLost scan the link addresses in order,
        // report the first IPv4 host address, and report null when there is none.
        ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                LinkProperties linkProperties = connectivityManager.getLinkProperties(network);
                String inetAddress = null;
                if (linkProperties != null) {
                    for (LinkAddress linkAddress : linkProperties.getLinkAddresses()) {
                        InetAddress address = linkAddress.getAddress();
                        if (address instanceof Inet4Address) {
                            inetAddress = address.getHostAddress();
                            // The map holds one id per transport, so a later available network of
                            // the same type overwrites the earlier entry; the id is obtained by
                            // parsing Network.toString() as an integer. A network without an IPv4
                            // address leaves any existing entry unchanged and is reported with a
                            // null address.
                            if (inetAddress != null) {
                                // 记录网络类型和网络ID的映射
                                networkTypeToNetworkIdMap.put(networkType, Integer.valueOf(network.toString()));
                                GalaLogManager.i(TAG, "[" + networkTypeName + "] onAvailable, inetAddress: " + inetAddress);
                                dispatchNetworkAvailable(networkType, inetAddress);
                                return;
                            }
                        }
                    }
                }
                dispatchNetworkAvailable(networkType, inetAddress);
            }

            @Override
            public void onLost(Network network) {
                // 移除网络ID映射 (a lost network usually has no link properties left)
                networkTypeToNetworkIdMap.remove(networkType);
                // The removal above does not depend on this lookup; when no address is found, the
                // loss is still dispatched with a null address.
                LinkProperties linkProperties = connectivityManager.getLinkProperties(network);
                String inetAddress = null;
                if (linkProperties != null) {
                    for (LinkAddress linkAddress : linkProperties.getLinkAddresses()) {
                        InetAddress address = linkAddress.getAddress();
                        if (address instanceof Inet4Address) {
                            inetAddress = address.getHostAddress();
                            if (inetAddress != null) {
                                GalaLogManager.i(TAG, "[" + networkTypeName + "] onLost, inetAddress: " + inetAddress);
                                dispatchNetworkLost(networkType, inetAddress);
                                return;
                            }
                        }
                    }
                }
                dispatchNetworkLost(networkType, inetAddress);
            }
        };

        // The reference is kept so stopMonitoring can unregister it, and it is stored before
        // registration so it is in place before any event can arrive.
        if (networkType == NETWORK_TYPE_CELLULAR) {
            cellularNetworkCallback = networkCallback;
        } else if (networkType == NETWORK_TYPE_WIFI) {
            wifiNetworkCallback = networkCallback;
        }
        // The request filters only by transport, so every matching network triggers onAvailable,
        // and each one overwrites the map entry for this type.
        connectivityManager.registerNetworkCallback(new NetworkRequest.Builder().addTransportType(networkType).build(), networkCallback);
    }

    /**
     * 绑定Socket到网络。
     *
     * @param bindClientNetworkType 绑定客户端的网络类型（蜂窝或 WiFi）
     * @param socketHandle          Socket的文件描述符
     * @return true：绑定成功，false：绑定失败
     */
    public boolean bindSocket(int bindClientNetworkType, int socketHandle) {
        // 检查系统版本是否支持网络绑定
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Network.bindSocket(FileDescriptor) needs API 23, so older systems always report
            // failure.
            return false;
        }

        // 获取指定网络类型的网络ID
        Integer networkId = networkTypeToNetworkIdMap.get(bindClientNetworkType);
        if (networkId == null) {
            // 指定的网络类型不可用
            return false;
        }

        // The int handle is wrapped by writing it into FileDescriptor's private descriptor field,
        // and a Network is rebuilt from the stored id through its int constructor, both by
        // reflection. Any exception, whether from a missing hidden member or from the bind itself,
        // is logged and turned into false.
        try {
            FileDescriptor fileDescriptor = new FileDescriptor();
            Field field = FileDescriptor.class.getDeclaredField("descriptor");
            field.setAccessible(true);
            field.setInt(fileDescriptor, socketHandle);
            Constructor<Network> constructor = Network.class.getDeclaredConstructor(int.class);
            Network network = constructor.newInstance(networkId);
            network.bindSocket(fileDescriptor);
        } catch (Exception e) {
            GalaLogManager.e(e);
            return false;
        }
        // True means only that Network.bindSocket returned without throwing.
        return true;
    }

    /**
     * 获取网络类型的名称。
     *
     * @param networkType 网络类型
     * @return 网络类型名称
     */
    private String getNetworkTypeName(int networkType) {
        switch (networkType) {
            case NETWORK_TYPE_CELLULAR:
                return "cellular";
            case NETWORK_TYPE_WIFI:
                return "wifi";
            default:
                return "unknown";
        }
    }

    /**
     * 分发网络可用通知。
     *
     * @param networkType     网络类型
     * @param inetAddress     网络地址
     */
    private void dispatchNetworkAvailable(int networkType, String inetAddress) {
        // Events that arrive while no listener is set, such as after stopMonitoring, are dropped
        // rather than queued.
        if (networkStateCallback != null) {
            networkStateCallback.onAvailable(networkType, inetAddress);
        }
    }

    /**
     * 分发网络丢失通知。
     *
     * @param networkType     网络类型
     * @param inetAddress     网络地址
     */
    private void dispatchNetworkLost(int networkType, String inetAddress) {
        if (networkStateCallback != null) {
            networkStateCallback.onLost(networkType, inetAddress);
        }
    }

    /**
     * 检查网络类型是否有效。
     *
     * @param networkType 网络类型
     * @return true：有效，false：无效
     */
    private boolean isNetworkTypeValid(int networkType) {
        return networkType == NETWORK_TYPE_WIFI || networkType == NETWORK_TYPE_CELLULAR;
    }

    /**
     * The caller of startMonitoring implements this interface. Calls arrive on the
     * ConnectivityManager callback thread, and inetAddress is null when the network had no IPv4
     * address or no link properties.
     */
    public interface NetworkStateCallback {
        /**
         * 当网络可用时回调。
         *
         * @param networkType 网络类型
         * @param inetAddress 网络地址
         */
        void onAvailable(int networkType, String inetAddress);

        /**
         * 当网络丢失时回调。
         *
         * @param networkType 网络类型
         * @param inetAddress 网络地址
         */
        void onLost(int networkType, String inetAddress);
    }
}
