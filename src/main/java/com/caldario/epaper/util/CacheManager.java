/*
 * Wraps CWSys's serialized preferences with an optional per-user key suffix. get answers through
 * the callback before it returns, on the caller's thread.
 */
package com.caldario.epaper.util;

import com.caldario.libs.utils.CWSys;
import com.caldario.mobilelib.callback.BaseCallback;

import java.io.IOException;
import java.io.Serializable;

/**
 * Objects kept in the preferences store. A key is per user, the signed-in user's suffix added to
 * it, unless perUser is false. A read answers success(value), or failed(NOT_FOUND, key) when
 * nothing is stored.
 */
public class CacheManager {
    public static final int NOT_FOUND = 1;
    private static final CacheManager INSTANCE = new CacheManager();

    public static CacheManager getInstance() {
        return INSTANCE;
    }

    /**
     * "_" and the signed-in user's id, or "" for a key shared by all users.
     */
    public String getKeySuffix(boolean perUser) {
        // With user 42 signed in, "class" becomes "class_42"; when no user id is stored, the
        // default 0 gives "class_0".
        return perUser ? "_" + CWSys.getSharedLong("SHARE_PRE_CURR_LOGIN_USER", 0) : "";
    }

    public void get(String key, BaseCallback callback) {
        get(key, callback, true);
    }

    public void get(String key, BaseCallback callback, boolean perUser) {
        Object value = null;
        try {
            value = CWSys.getSharedSerializable(key + getKeySuffix(perUser));
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
        }
        if (value != null) {
            callback.success(value);
        } else {
            // The key passed to failed is the one given, without the suffix.
            callback.failed(NOT_FOUND, key);
        }
    }

    public void put(String key, Serializable value) {
        put(key, value, true);
    }

    /**
     * Null removes the entry.
     */
    public void put(String key, Serializable value, boolean perUser) {
        try {
            CWSys.setSharedSerializable(key + getKeySuffix(perUser), value);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
