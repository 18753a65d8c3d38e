/*
 * Encodes the JSON body shared by the session requests.
 */
package com.caldario.epaper.modules.epaper.session;

import java.io.UnsupportedEncodingException;

/**
 * The UTF-8 bytes of a session request body; no body sends nothing.
 */
final class SessionBody {
    /**
     * No instances: only the static helper is used.
     */
    private SessionBody() {
    }

    static byte[] bytes(String body) {
        if (body == null) {
            return null;
        }
        try {
            return body.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this default-charset
            // fallback only satisfies the checked exception.
            return body.getBytes();
        }
    }
}
