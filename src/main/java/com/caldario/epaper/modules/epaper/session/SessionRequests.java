/*
 * Talks to the speech session service over Volley. createSession POSTs to the sessions base URL,
 * updateSession PUTs and fetchSession GETs at the base plus a session id, and uploadChunk sends
 * bytes as a multipart request to a per-chunk URL. Every reply body ends in parseResponse, which
 * turns the JSON "errno" field into success with the whole JSONObject or failed with a code.
 * Transport errors bypass it through ErrorForwarder.
 */
package com.caldario.epaper.modules.epaper.session;

import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request.Method;
import com.android.volley.toolbox.StringRequest;
import com.caldario.epaper.modules.epaper.dao.ErrorForwarder;
import com.caldario.libs.utils.volley.HttpRequest;
import com.caldario.libs.utils.volley.MultipartRequest;
import com.caldario.mobilelib.callback.BaseCallback;
import com.caldario.mobilelib.utils.RequestManager;

import org.json.JSONException;
import org.json.JSONObject;

public class SessionRequests {
    public static void createSession(String body, SessionCallback callback) {
        // callback is passed both to the error listener and to the request itself.
        StringRequest req = new CreateSessionRequest(
                Method.POST
                , "http://edugz.hivoice.cn:8088/sessions/"
                , new CreateCallback(callback)
                , new ErrorForwarder(callback)
                , callback
                , body
        );
        // Under Volley's DefaultRetryPolicy the first try gets 20000 ms and there is one retry.
        // With multiplier 1.0, the retry's timeout grows to 20000 + 20000 × 1.0 = 40000 ms.
        req.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1.0f));
        RequestManager.getInstance().addRequest(req);
    }

    /**
     * sessionId is appended by concatenation, so a null id yields a path ending in "null".
     */
    public static void updateSession(String body, String sessionId, BaseCallback callback) {
        HttpRequest req = new UpdateSessionRequest(
                Method.PUT
                , "http://edugz.hivoice.cn:8088/sessions/" + sessionId
                , new ErrorForwarder(callback)
                , new UpdateCallback(callback)
                , body
        );
        req.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1.0f));
        RequestManager.getInstance().addRequest(req);
    }

    /**
     * A GET that still hands body to FetchSessionRequest; its reply goes through FetchCallback to
     * parseResponse.
     */
    public static void fetchSession(String body, String sessionId, BaseCallback callback) {
        HttpRequest req = new FetchSessionRequest(
                Method.GET
                , "http://edugz.hivoice.cn:8088/sessions/" + sessionId
                , new ErrorForwarder(callback)
                , new FetchCallback(callback)
                , body
        );
        req.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1.0f));
        RequestManager.getInstance().addRequest(req);
    }

    // Reports -1 when "errno" is missing, -2 on invalid JSON and -3 on an empty response.
    static void parseResponse(String response, BaseCallback callback) {
        if (!TextUtils.isEmpty(response)) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.has("errno")) {
                    // getInt throws JSONException when errno is not numeric, which lands in the -2
                    // branch.
                    int errno = jsonObject.getInt("errno");
                    if (errno == 0) {
                        // success receives the whole parsed object, not a single field, so callers
                        // read their own keys from it.
                        callback.success(jsonObject);
                    } else {
                        // When "error" is absent the message is "", so {"errno":5} reports
                        // failed(5, "").
                        String err = jsonObject.has("error") ? jsonObject.getString("error") : "";
                        callback.failed(errno, err);
                    }
                } else {
                    callback.failed(-1, null);
                }
            } catch (JSONException e) {
                callback.failed(-2, null);
            }
        } else {
            callback.failed(-3, null);
        }
    }

    /**
     * chunkId is the part "id" of the upload; index picks the chunk URL.
     */
    public static void uploadChunk(String chunkId, String sessionId, int index, byte[] data, Object tag, BaseCallback callback) {
        MultipartRequest request = new UploadChunkRequest(
                SessionUrls.buildChunkUrl(sessionId, index)
                , data
                , new ErrorForwarder(callback)
                , new UploadCallback(callback)
                , chunkId
        );

        // One retry with a 60000 ms first timeout and multiplier 1.0, so the retry waits up to
        // 120000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.f));
        RequestManager.getInstance().addRequest(request, tag);
    }


}
