/*
 * Builds Volley requests from one map of parameters. The REQUEST_MODULES key picks a registered
 * CommonAction, whose getActionUrl turns REQUEST_ACTION into the URL. The other non-null
 * parameters go in the query for GET, or in the form body through getParams for other methods.
 * Unless verify is false, the static VerifyInfo is appended, and it is loaded lazily through
 * VerifyInfoListener on first use. Actions and the listener are static, so they must be registered
 * before the first request is built.
 */
package com.caldario.libs.utils.volley;

import android.net.Uri;

import com.android.volley.Request;
import com.android.volley.Response;
import com.caldario.mobilelib.utils.CommonAction;

import java.util.HashMap;
import java.util.Map;

/**
 * A call to one of the app's actions. The params name the action class that was registered
 * (REQUEST_MODULES) and the action (REQUEST_ACTION), which that class turns into the URL. The
 * other params go in the query (GET, the default) or in a form body (POST, method 1). Unless it
 * is built with verify false, the session's verify info goes in the query too.
 */
public class HttpRequest extends BaseRequest {
    /**
     * Shared by every request. Registering the same module name again replaces the earlier action.
     */
    private static final Map<String, CommonAction> ACTIONS = new HashMap<>();
    private static VerifyInfo verifyInfo;
    private static VerifyInfoListener verifyInfoListener;

    private final Map<String, String> params;

    public HttpRequest(Map<String, String> params, Response.ErrorListener errorListener, ResponseCallback callback) {
        this(Request.Method.GET, true, params, errorListener, callback);
    }

    public HttpRequest(int method, Map<String, String> params, Response.ErrorListener errorListener, ResponseCallback callback) {
        this(method, true, params, errorListener, callback);
    }

    public HttpRequest(boolean verify, Map<String, String> params, Response.ErrorListener errorListener, ResponseCallback callback) {
        this(Request.Method.GET, verify, params, errorListener, callback);
    }

    private HttpRequest(int method, boolean verify, Map<String, String> params, Response.ErrorListener errorListener, ResponseCallback callback) {
        // The URL is fixed here in the constructor, so actions or verify info set later do not
        // change a request already built.
        super(method, buildUrl(method, verify, params), errorListener, callback);
        // These fields become the POST body. Volley uses getParams only for methods that send a
        // body, so a GET sends none.
        this.params = fields(params);
    }

    /**
     * A call to a full URL outside the registered actions; the subclass supplies the body.
     */
    protected HttpRequest(int method, String url, Response.ErrorListener errorListener, ResponseCallback callback) {
        super(method, url, errorListener, callback);
        // No form fields, so the subclass supplies any body itself.
        this.params = new HashMap<>();
    }

    public static void registAction(String module, CommonAction action) {
        ACTIONS.put(module, action);
    }

    public static void setVerifyInfoListener(VerifyInfoListener listener) {
        verifyInfoListener = listener;
    }

    public static void setVerifyInfo(VerifyInfo info) {
        verifyInfo = info;
    }

    /**
     * The session's verify info; when none is held, the listener is asked to load it.
     */
    public static VerifyInfo getVerifyInfo() {
        if (verifyInfo == null && verifyInfoListener != null) {
            // Asks the listener only while nothing is held. If it returns null, it is asked again
            // on the next request.
            verifyInfo = verifyInfoListener.loadVerifyInfo();
        }
        return verifyInfo;
    }

    @Override
    protected Map<String, String> getParams() {
        return params;
    }

    private static Map<String, String> fields(Map<String, String> params) {
        Map<String, String> fields = new HashMap<>();
        for (Map.Entry<String, String> e : params.entrySet()) {
            // Keys starting with REQUEST_ only steer the URL and are never sent. Null values are
            // dropped too.
            if (!e.getKey().startsWith("REQUEST_") && e.getValue() != null) {
                fields.put(e.getKey(), e.getValue());
            }
        }
        return fields;
    }

    private static String buildUrl(int method, boolean verify, Map<String, String> params) {
        String action = params.get("REQUEST_ACTION");
        CommonAction module = ACTIONS.get(params.get("REQUEST_MODULES"));
        // With no registered module, the action text itself is used as the URL.
        Uri.Builder url = Uri.parse(module == null ? action : module.getActionUrl(action)).buildUpon();
        if (method == Request.Method.GET) {
            // HashMap order decides the query order. For example, {REQUEST_MODULES: m,
            // REQUEST_ACTION: a, page: 2} gives m's URL for a, plus ?page=2.
            for (Map.Entry<String, String> e : fields(params).entrySet()) {
                url.appendQueryParameter(e.getKey(), e.getValue());
            }
        }
        VerifyInfo info = verify ? getVerifyInfo() : null;
        if (info != null) {
            // String.valueOf turns a null field into the text "null" and does not drop the
            // parameter.
            url.appendQueryParameter("client_id", String.valueOf(info.getClientId()))
                    .appendQueryParameter("access_token", String.valueOf(info.getAccessToken()))
                    .appendQueryParameter("openid", String.valueOf(info.getOpenId()))
                    .appendQueryParameter("oauth_version", String.valueOf(info.getOauthVersion()))
                    .appendQueryParameter("scope", String.valueOf(info.getScope()))
                    .appendQueryParameter("clientip", String.valueOf(info.getClientIp()))
                    .appendQueryParameter("termtype", String.valueOf(info.getTermType()));
        }
        return url.build().toString();
    }

    /**
     * Loads the saved verify info, for a process that starts with a session already signed in.
     */
    public interface VerifyInfoListener {
        VerifyInfo loadVerifyInfo();
    }
}
