/*
 * Builds and queues the e-paper HTTP requests; nothing is returned, and results arrive later on
 * the BaseCallback. Each method puts REQUEST_MODULES (the EpaperUrls class name) and
 * REQUEST_ACTION (one EpaperUrls constant) in a parameter map, adds its own fields, and wraps the
 * map in a request. That request gets an ErrorForwarder for network errors and a ResultForwarder
 * for replies, both on the same callback. The method then sets response data type 2 plus a reply
 * class or Type, and hands the request to RequestManager's shared instance.
 */
package com.caldario.epaper.modules.epaper.dao;

import com.android.volley.Request;
import com.caldario.epaper.modules.scan.bean.EpaperQRInfo;
import com.caldario.libs.utils.volley.HttpRequest;
import com.caldario.mobilelib.callback.BaseCallback;
import com.caldario.mobilelib.utils.RequestManager;

import java.util.HashMap;
import java.util.Map;

public class EpaperRequests {
    /**
     * Asks for one page of a school's products for one service. page and pageSize are sent as
     * given, with no range check.
     */
    public static void fetchServiceProducts(long schoolId, long serviceId, int page, int pageSize, final BaseCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("REQUEST_MODULES", EpaperUrls.class.getName());
        params.put("REQUEST_ACTION", EpaperUrls.SERVICE_PRODUCTS_URL);
        // Numbers go as decimal text, so serviceId 42 becomes "42".
        params.put("schoolId", schoolId + "");
        params.put("serviceId", serviceId + "");
        params.put("page", page + "");
        params.put("pageSize", pageSize + "");
        // Both forwarders wrap the same callback, so it hears network errors through
        // failed(VolleyError) and server-side failures through failed(code, message).
        HttpRequest request = new HttpRequest(params, new ErrorForwarder(callback), new ResultForwarder(callback));

        // Every request in this class sets the same data type 2 before the reply class or Type is
        // chosen.
        request.setResponseDataType(2);
        // Replies with a generic shape take a Type from a TypeToken. Single-class replies below
        // use setResponseClazz instead.
        request.setResponseType(new EpaperInfoPagingType().getType());
        RequestManager.getInstance().addRequest(request);
    }

    /**
     * packageId and cId go into the map unchanged, so a null stays null here rather than becoming
     * the text "null" as the converted numbers would.
     */
    public static void fetchCatalogues(String packageId, String cId, Object tag, final BaseCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("REQUEST_MODULES", EpaperUrls.class.getName());
        params.put("REQUEST_ACTION", EpaperUrls.CATALOGUES_URL);
        params.put("packageId", packageId);
        params.put("cId", cId);
        HttpRequest request = new HttpRequest(params, new ErrorForwarder(callback), new ResultForwarder(callback));

        request.setResponseDataType(2);
        request.setResponseType(new CatalogueListType().getType());
        // Only this method and uploadChunk's counterpart pass a tag to addRequest; the rest use
        // the one-argument overload.
        RequestManager.getInstance().addRequest(request, tag);
    }

    /**
     * Pages through a brand's works, and the reply is read with the Type from MyWorkPagingType.
     */
    public static void fetchUserWorks(int brandId, int page, int pageSize, final BaseCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("REQUEST_MODULES", EpaperUrls.class.getName());
        params.put("REQUEST_ACTION", EpaperUrls.USER_WORKS_URL);
        params.put("brandId", brandId + "");
        params.put("page", page + "");
        params.put("pageSize", pageSize + "");
        HttpRequest request = new HttpRequest(params, new ErrorForwarder(callback), new ResultForwarder(callback));

        request.setResponseDataType(2);
        request.setResponseType(new MyWorkPagingType().getType());
        RequestManager.getInstance().addRequest(request);
    }

    /**
     * All ids travel in one workIds string, in whatever format the caller built.
     */
    public static void setWorksRead(String workIds, final BaseCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("REQUEST_MODULES", EpaperUrls.class.getName());
        params.put("REQUEST_ACTION", EpaperUrls.SET_READ_URL);
        // String concatenation turns a null workIds into the text "null".
        params.put("workIds", workIds + "");
        HttpRequest request = new HttpRequest(params, new ErrorForwarder(callback), new ResultForwarder(callback));

        request.setResponseDataType(2);
        // The reply body is read as a single Integer.
        request.setResponseClazz(Integer.class);
        RequestManager.getInstance().addRequest(request);
    }

    /**
     * Sends the same two fields as fetchCatalogues but to the catalogue info action, and reads one
     * EpaperQRInfo object instead of a list.
     */
    public static void fetchQrInfo(String packageId, String cId, final BaseCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("REQUEST_MODULES", EpaperUrls.class.getName());
        params.put("REQUEST_ACTION", EpaperUrls.CATALOGUE_INFO_URL);
        params.put("packageId", packageId);
        params.put("cId", cId);
        HttpRequest request = new HttpRequest(params, new ErrorForwarder(callback), new ResultForwarder(callback));

        request.setResponseDataType(2);
        request.setResponseClazz(EpaperQRInfo.class);
        RequestManager.getInstance().addRequest(request);
    }

    public static void submitWork(String json, final BaseCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("REQUEST_MODULES", EpaperUrls.class.getName());
        params.put("REQUEST_ACTION", EpaperUrls.SUBMIT_WORK_URL);
        // json is handed to StringBodyRequest as the body,
        // and params carry only module and action.
        HttpRequest request = new StringBodyRequest(Request.Method.POST, params
                , new ErrorForwarder(callback)
                , new ResultForwarder(callback), json);

        request.setResponseDataType(2);
        // The submit reply is kept as a raw String for the callback.
        request.setResponseClazz(String.class);
        RequestManager.getInstance().addRequest(request);
    }

    /**
     * Sends doWorkId through a PlainRequest rather than a bare HttpRequest, and the reply comes
     * back as a String.
     */
    public static void coverOldWork(String doWorkId, final BaseCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("REQUEST_MODULES", EpaperUrls.class.getName());
        params.put("REQUEST_ACTION", EpaperUrls.COVER_UNIT_TEST_STATUS_URL);
        params.put("doWorkId", doWorkId);
        HttpRequest request = new PlainRequest(params, new ErrorForwarder(callback), new ResultForwarder(callback));

        request.setResponseDataType(2);
        request.setResponseClazz(String.class);
        RequestManager.getInstance().addRequest(request);
    }
}
