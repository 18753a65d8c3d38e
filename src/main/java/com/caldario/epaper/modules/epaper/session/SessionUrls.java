/*
 * Supplies the session service URLs. getActionUrl returns the sessions base URL as is and defers
 * other keys to AppConfig, while buildChunkUrl gives base + id + "/chunks/" + index, e.g. "s1", 3
 * gives base + "s1/chunks/3".
 */
package com.caldario.epaper.modules.epaper.session;

import com.caldario.epaper.util.AppConfig;

/**
 * URLs of the speech session service.
 */
public class SessionUrls extends AppConfig {
    @Override
    public String getActionUrl(String api) {
        if (api.equals("http://edugz.hivoice.cn:8088/sessions/")) {
            return "http://edugz.hivoice.cn:8088/sessions/";
        }
        return super.getActionUrl(api);
    }

    public static String buildChunkUrl(String sessionId, int chunkIndex) {
        return "http://edugz.hivoice.cn:8088/sessions/" + sessionId + "/chunks/" + chunkIndex;
    }
}
