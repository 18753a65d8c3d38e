package com.caldario.epaper.modules.epaper.session;

import com.caldario.mobilelib.callback.BaseCallback;

public class SessionManager {
    private static SessionManager instance;

    private SessionManager() {
    }

    /**
     * Lazy singleton. The unlocked check skips locking once the instance exists, and
     * createInstance checks again under the lock so racing first calls build only one instance.
     */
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

    public void createSession(String body, SessionCallback user) {
        SessionRequests.createSession(body, user);
    }

    public void updateSession(String body, String sessionId, BaseCallback user) {
        SessionRequests.updateSession(body, sessionId, user);
    }

    public void fetchSession(String body, String sessionId, BaseCallback user) {
        SessionRequests.fetchSession(body, sessionId, user);
    }

    public void uploadChunk(String chunkId, String sid, int index, byte[] data, Object tag, BaseCallback user) {
        SessionRequests.uploadChunk(chunkId, sid, index, data, tag, user);
    }

    /**
     * Clears the shared instance so the next getInstance builds a new one. References already held
     * keep working, since every method only delegates.
     */
    public void release() {
        instance = null;
    }
}
