/*
 * getString returns null for an absent key, and for every key when the config file failed to load.
 */
package com.rendario.galabasesdk.utils.dataProcessing;

import java.util.Properties;

public class PropertiesReader {
    private final Properties properties;

    public PropertiesReader(Properties properties) {
        this.properties = properties;
    }

    public String getString(String key) {
        return properties.getProperty(key);
    }
}
