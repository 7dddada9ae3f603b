/*
 * Loads the SDK config file from the app's assets into a Properties object wrapped in a
 * PropertiesReader. The file is read again on every call; nothing is cached.
 */
package com.rendario.galabasesdk.utils.dataProcessing;

import android.content.Context;

import com.rendario.galabasesdk.utils.log.GalaLogManager;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

public class PropertiesHelper {
    /**
     * SDK 配置文件，位于 assets
     */
    private static final String SDK_CONFIG = "gala_sdk_config.properties";

    /**
     * A missing or unreadable file is logged and gives a reader with no keys.
     */
    public static PropertiesReader getSdkConfig(Context context) {
        Properties properties = new Properties();
        // A UTF-8 Reader is used because Properties.load on an InputStream decodes ISO-8859-1.
        // try-with-resources closes the asset stream on both paths.
        try (Reader reader = new InputStreamReader(context.getAssets().open(SDK_CONFIG), StandardCharsets.UTF_8)) {
            properties.load(reader);
        } catch (IOException e) {
            GalaLogManager.e(e);
        }
        return new PropertiesReader(properties);
    }
}
