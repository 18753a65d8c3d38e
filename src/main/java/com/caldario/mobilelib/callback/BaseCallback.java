/*
 * Base callback with empty defaults. A subclass that overrides only success() still runs for
 * results passed to success(Object), because that method forwards to it and drops the result.
 */
package com.caldario.mobilelib.callback;

/**
 * Result of an asynchronous call: one success or one failure. Every method is concrete, so a
 * caller overrides only the forms it needs. success(Object) hands on to success().
 */
public abstract class BaseCallback {

    public void success(Object result) {
        success();
    }

    public void success() {
    }

    /**
     * A transport failure, usually a VolleyError.
     */
    public void failed(Object error) {
    }

    /**
     * A failure with a code: the server's errcode, or a local code.
     */
    public void failed(int code, Object error) {
    }
}
