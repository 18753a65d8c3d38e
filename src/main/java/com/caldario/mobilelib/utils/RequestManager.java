/*
 * Keeps a single Volley request queue behind a lazily made singleton. init must run before the
 * first request, because the queue is created from the stored context. Calling init again stops
 * the live queue, and the next addRequest builds a fresh one from the new context.
 */
package com.caldario.mobilelib.utils;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The app's one Volley queue, made on first use with the context given to init.
 */
public final class RequestManager {
    private static RequestManager instance;
    private static Context context;
    private RequestQueue queue;

    private RequestManager() {
    }

    /**
     * A new context starts a new queue; the old one is stopped.
     */
    public static synchronized void init(Context ctx) {
        // The application context is kept when there is one, so the queue holds no activity.
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        if (instance != null && instance.queue != null) {
            instance.queue.stop();
            instance.queue = null;
        }
    }

    public static synchronized RequestManager getInstance() {
        if (instance == null) {
            instance = new RequestManager();
        }
        return instance;
    }

    /**
     * Creates the queue on demand, so a queue that init stopped is replaced on the next request.
     */
    private synchronized RequestQueue queue() {
        if (queue == null) {
            queue = Volley.newRequestQueue(context);
        }
        return queue;
    }

    public void addRequest(Request<?> request) {
        queue().add(request);
    }

    public void addRequest(Request<?> request, Object tag) {
        request.setTag(tag);
        queue().add(request);
    }
}
