/*
 * Sets up a Volley request whose reply is decoded as text using the charset of the response
 * headers. On delivery, the raw text always goes to success(String) first. If the text is a JSON
 * object with a "ret" key, its data is decoded and success(data, ret, errcode, errdesc) follows.
 * With responseDataType 2 and a response type or class, data is decoded by Gson. Otherwise it is
 * given as text. VerifyInfo holds the OAuth fields that HttpRequest adds to its URLs.
 */
package com.caldario.libs.utils.volley;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;

/**
 * A request whose reply is text. The raw text goes to ResponseCallback.success(String); a reply
 * in the envelope {ret, errcode, errdesc, data} also goes to success(data, ret, errcode, errdesc),
 * with data decoded into the response type or class when one is set, else as its JSON text.
 */
public abstract class BaseRequest extends Request<String> {
    /**
     * Gson instances hold no per-call state, so every request shares this one.
     */
    private static final Gson GSON = new Gson();

    private final ResponseCallback callback;
    /**
     * 0 by default, which gives the data as text whatever class or type is set.
     */
    private int responseDataType;
    private Class<?> responseClazz;
    private Type responseType;

    protected BaseRequest(int method, String url, Response.ErrorListener errorListener, ResponseCallback callback) {
        super(method, url, errorListener);
        this.callback = callback;
    }

    /**
     * 2: data is decoded with Gson into the response type or class.
     */
    public void setResponseDataType(int responseDataType) {
        this.responseDataType = responseDataType;
    }

    public void setResponseClazz(Class<?> responseClazz) {
        this.responseClazz = responseClazz;
    }

    public void setResponseType(Type responseType) {
        this.responseType = responseType;
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String text;
        try {
            // Uses the charset named in Content-Type, or UTF-8 when none is named.
            text = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            // An unknown charset name falls back to the platform default charset.
            text = new String(response.data);
        }
        // Volley caches the reply by these headers, so a cached reply is decoded again through
        // deliverResponse.
        return Response.success(text, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(String text) {
        if (callback == null) {
            return;
        }
        // Runs before any envelope check, so an envelope reply reaches both success methods, raw
        // text first.
        callback.success(text);
        JsonObject envelope;
        try {
            JsonElement root = JsonParser.parseString(text);
            // A JSON array, a bare value or an object without "ret" ends after the raw-text
            // callback, with no error.
            if (!root.isJsonObject() || !root.getAsJsonObject().has("ret")) {
                return;
            }
            envelope = root.getAsJsonObject();
        } catch (RuntimeException e) {
            return;
        }
        Object data;
        try {
            data = decode(envelope.get("data"));
        } catch (RuntimeException e) {
            // A data part that does not fit the set type is reported once as error(-1). The
            // envelope success is then skipped.
            callback.error(-1, e.getMessage());
            return;
        }
        callback.success(data, intOf(envelope, "ret"), intOf(envelope, "errcode"), stringOf(envelope, "errdesc"));
    }

    private Object decode(JsonElement data) {
        // A missing "data" key or a JSON null yields null data, not an error.
        if (data == null || data.isJsonNull()) {
            return null;
        }
        // A set type wins over a set class, so generic targets such as lists can be decoded.
        if (responseDataType == 2 && responseType != null) {
            return GSON.fromJson(data, responseType);
        }
        if (responseDataType == 2 && responseClazz != null) {
            if (responseClazz == String.class) {
                // Asking for String gives the same text as the default branch, and Gson is not
                // used.
                return data.isJsonPrimitive() ? data.getAsString() : data.toString();
            }
            return GSON.fromJson(data, responseClazz);
        }
        // A primitive gives its plain value, so "abc" stays abc and 5 gives "5". An object gives
        // its JSON text, so {"a":1} gives {"a":1}.
        return data.isJsonPrimitive() ? data.getAsString() : data.toString();
    }

    private static int intOf(JsonObject o, String key) {
        JsonElement e = o.get(key);
        // A missing or null key gives 0. A numeric string such as "1" also reads as 1 through
        // getAsInt.
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    private static String stringOf(JsonObject o, String key) {
        JsonElement e = o.get(key);
        // A number such as 3 comes back as the text "3".
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /**
     * Receives a reply. Override success(String) for the raw text, or the four-argument form for
     * an envelope reply; error reports a reply that could not be decoded.
     */
    public abstract static class ResponseCallback {
        public void success(Object data, int ret, int errcode, String errdesc) {
        }

        public void success(String json) {
        }

        public abstract void error(int errorType, String errMsg);
    }

    /**
     * The signed-in session's OAuth credentials, sent with every authorised request.
     */
    public static class VerifyInfo implements Serializable {
        /**
         * A fixed id keeps saved credentials readable after compatible changes to the class.
         */
        private static final long serialVersionUID = 1L;
        private String clientId;
        private String accessToken;
        private String openId;
        private String oauthVersion;
        private String scope;
        private String clientIp;
        private String tokenType;
        private String refreshToken;
        private String expiresIn;
        private int termType;

        public String getClientId() {
            return clientId;
        }

        public void setClientId(String clientId) {
            this.clientId = clientId;
        }

        public String getAccessToken() {
            return accessToken;
        }

        public void setAccessToken(String accessToken) {
            this.accessToken = accessToken;
        }

        public String getOpenId() {
            return openId;
        }

        public void setOpenId(String openId) {
            this.openId = openId;
        }

        public String getOauthVersion() {
            return oauthVersion;
        }

        public void setOauthVersion(String oauthVersion) {
            this.oauthVersion = oauthVersion;
        }

        public String getScope() {
            return scope;
        }

        public void setScope(String scope) {
            this.scope = scope;
        }

        public String getClientIp() {
            return clientIp;
        }

        public void setClientIp(String clientIp) {
            this.clientIp = clientIp;
        }

        /**
         * tokenType, refreshToken and expiresIn have setters only. HttpRequest adds the other
         * fields, plus termType, to its URLs.
         */
        public void setTokenType(String tokenType) {
            this.tokenType = tokenType;
        }

        public void setRefreshToken(String refreshToken) {
            this.refreshToken = refreshToken;
        }

        public void setExpiresIn(String expiresIn) {
            this.expiresIn = expiresIn;
        }

        public int getTermType() {
            return termType;
        }

        public void setTermType(int termType) {
            this.termType = termType;
        }
    }
}
