/*
 * A lazily built singleton that forwards each session call unchanged to SessionRequests' static
 * methods. getInstance checks for null, then createInstance repeats the check inside a
 * synchronized method before constructing. release only clears the static field, so the next
 * getInstance builds a new instance; no request state is held here.
 */
package com.caldario.epaper.modules.epaper.session;

import com.caldario.mobilelib.callback.BaseCallback;

public class SessionManager {
    private static SessionManager instance;

    private SessionManager() {
    }

    public static SessionManager getInstance() {
        if (instance == null) {
            createInstance();
        }
        return instance;
    }

    private static synchronized void createInstance() {
        if (instance == null) {
            instance = new SessionManager();
        }
    }

    public void createSession(String body, SessionCallback callback) {
        SessionRequests.createSession(body, callback);
    }

    public void updateSession(String body, String sessionId, BaseCallback callback) {
        SessionRequests.updateSession(body, sessionId, callback);
    }

    public void fetchSession(String body, String sessionId, BaseCallback callback) {
        SessionRequests.fetchSession(body, sessionId, callback);
    }

    public void uploadChunk(String chunkId, String sessionId, int index, byte[] data, Object tag, BaseCallback callback) {
        SessionRequests.uploadChunk(chunkId, sessionId, index, data, tag, callback);
    }

    public void release() {
        instance = null;
    }
}
