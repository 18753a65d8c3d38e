/*
 * Sits between EpaperManager's raw file read and the caller: success receives the file text,
 * parses it with Gson into type and forwards either the object or error_file. Both failure forms
 * are passed through unchanged, and every path does nothing when the caller gave no callback.
 */
package com.caldario.epaper.modules.epaper.dao;

import com.caldario.epaper.StringIds;
import com.caldario.mobilelib.callback.BaseCallback;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * Turns the text of a file read by EpaperManager into an object of the given type and hands it to
 * the caller's callback. Text that does not parse, or parses to nothing, fails with error_file.
 */
class TypedFileCallback extends BaseCallback {
    final EpaperManager manager;
    final BaseCallback callback;
    final Type type;

    TypedFileCallback(EpaperManager manager, BaseCallback callback, Type type) {
        this.manager = manager;
        this.callback = callback;
        this.type = type;
    }

    @Override
    public void success(Object text) {
        // With no caller callback there is nothing to deliver, so parsing is skipped.
        if (callback == null) {
            return;
        }
        Object result;
        try {
            // Gson returns null for null or empty text instead of throwing, so that case joins a
            // parse error at the null check.
            result = new Gson().fromJson((String) text, type);
        } catch (JsonParseException e) {
            e.printStackTrace();
            result = null;
        }
        // Covers both a parse error and text that parsed to nothing; the caller sees one
        // error_file failure for either.
        if (result == null) {
            callback.failed(StringIds.error_file);
        } else {
            callback.success(result);
        }
    }

    @Override
    public void failed(Object error) {
        if (callback != null) {
            callback.failed(error);
        }
    }

    @Override
    public void failed(int code, Object error) {
        if (callback != null) {
            callback.failed(code, error);
        }
    }
}
