// Stand-in for Mi push's client, which no registry serves; see README.
package com.xiaomi.mipush.sdk;

import java.io.Serializable;

/**
 * A push message as it arrives in the opening intent.
 */
public class MiPushMessage implements Serializable {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
