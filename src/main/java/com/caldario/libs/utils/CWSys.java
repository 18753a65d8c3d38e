/*
 * Keeps all the app's settings in one private SharedPreferences file, through static typed getters
 * and setters. init must run once before any other call, because every method reads the stored
 * context. Serializable objects are written with Java serialization, encoded as single-line Base64
 * and stored as strings, then decoded and deserialized on read.
 */
package com.caldario.libs.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * The app's one preferences store. Objects are kept as Base64 of their Java serialization.
 */
public final class CWSys {
    public static final String PREFS_NAME = "caldario_prefs";
    /**
     * Null until init runs, so getPreferences and every accessor throw before that.
     */
    private static Context context;

    private CWSys() {
    }

    public static void init(Context ctx) {
        // The application context outlives activities, so holding it statically keeps no activity
        // alive.
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public static SharedPreferences getPreferences() {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getSharedBoolean(String key, boolean def) {
        return getPreferences().getBoolean(key, def);
    }

    public static void setSharedBoolean(String key, boolean value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read right after a write sees the new value.
        getPreferences().edit().putBoolean(key, value).apply();
    }

    public static int getSharedInt(String key, int def) {
        return getPreferences().getInt(key, def);
    }

    public static void setSharedInt(String key, int value) {
        getPreferences().edit().putInt(key, value).apply();
    }

    public static void setSharedLong(String key, long value) {
        getPreferences().edit().putLong(key, value).apply();
    }

    public static long getSharedLong(String key, long def) {
        return getPreferences().getLong(key, def);
    }

    public static String getSharedString(String key) {
        return getSharedString(key, null);
    }

    public static String getSharedString(String key, String def) {
        return getPreferences().getString(key, def);
    }

    public static void setSharedString(String key, String value) {
        getPreferences().edit().putString(key, value).apply();
    }

    /**
     * Null removes the entry.
     */
    public static void setSharedSerializable(String key, Serializable value) throws IOException {
        // The remove lets a later read return null, the same answer as for a key never set.
        if (value == null) {
            getPreferences().edit().remove(key).apply();
            return;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        out.writeObject(value);
        // Closing flushes the stream's buffered bytes into bytes. Reading toByteArray before this
        // could leave the data incomplete.
        out.close();
        // NO_WRAP writes one line without line breaks, and the decoder below uses the same flag.
        getPreferences().edit().putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP)).apply();
    }

    /**
     * Null when nothing is stored under the key.
     */
    public static Object getSharedSerializable(String key) throws IOException, ClassNotFoundException {
        String text = getPreferences().getString(key, null);
        if (text == null) {
            return null;
        }
        // Throws ClassNotFoundException if the stored class no longer exists, and
        // InvalidClassException if its serialVersionUID changed.
        ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.NO_WRAP)));
        try {
            return in.readObject();
        } finally {
            in.close();
        }
    }
}
