/*
 * Static helpers for Apache HttpClient requests. They build a GET URL from query parameters, set
 * default headers plus any caller headers, build an OAuth-style query string from a VerifyInfo,
 * and detect and inflate GZIP response bodies. Requests ask for GZIP through Accept-Encoding, so a
 * caller can pass response headers to isGZIP and, when it returns true, pass the body to unGZIP.
 * The class keeps no state.
 */
package com.caldario.libs.utils.volley;

import org.apache.http.HttpMessage;
import org.apache.http.client.methods.HttpGet;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Map;
import java.util.zip.GZIPInputStream;

public class HttpHelper {
	public static boolean isGZIP(Map<String, String> responseHeaders) {
		boolean gzip = false;
		String contentEncoding = responseHeaders.get("Content-Encoding");
		// A missing Content-Encoding header gives false, and the case-insensitive match accepts
		// both "gzip" and "GZIP".
		if ((contentEncoding != null) && contentEncoding.equalsIgnoreCase("GZIP")) {
			gzip = true;
		}
		return gzip;

	}

	public static byte[] unGZIP(byte[] arr) {
		byte[] responseBytes = null;
		// Any failure, such as input that is not GZIP data, is caught and printed, and null is
		// returned, so callers must check for null.
		try {
			ByteArrayInputStream in = new ByteArrayInputStream(arr);
			GZIPInputStream gInputStream = new GZIPInputStream(in);
			byte[] buffer = new byte[1024];
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			while (true) {
				int nRead = gInputStream.read(buffer, 0, buffer.length);
				if (nRead == -1) {
					break;
				} else {
					bos.write(buffer, 0, nRead);
				}
			}
			responseBytes = bos.toByteArray();
			bos.flush();
			bos.close();
			gInputStream.close();
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return responseBytes;
	}

	public static String concatUrl(Map<String, String> params, String url) {
		if (params == null || params.isEmpty())
			return url;

		StringBuilder param = new StringBuilder();

		int i = 0;

		for (Map.Entry<String, String> entry : params.entrySet()) {
			// Example: url "a?" with {x=1, y=2} gives "a?x=1&y=2", but url "a" gives "a&x=1&y=2".
			// Keys and values are appended without encoding, in the map's iteration order.
			if (i != 0 || !url.endsWith("?"))
				param.append("&");
			param.append(entry.getKey()).append("=").append(entry.getValue());
			i++;
		}
		return url + param.toString();
	}

	public static String getVerifyStr(BaseRequest.VerifyInfo verifyInfo) {
		String verifyStr = "";
		if (verifyInfo != null) {
			StringBuilder param = new StringBuilder();
			// The result starts with "?", so it can only begin a query string.
			param.append("?client_id=").append(verifyInfo.getClientId())
					.append("&access_token=")
					.append(verifyInfo.getAccessToken()).append("&openid=")
					.append(verifyInfo.getOpenId()).append("&oauth_version=")
					.append(verifyInfo.getOauthVersion()).append("&scope=")
					.append(verifyInfo.getScope()).append("&clientip=")
					.append(verifyInfo.getClientIp()).append("&termtype=")
					.append(verifyInfo.getTermType());
			verifyStr = param.toString();
		}
		return verifyStr;
	}

	/**
	 * get 请求
	 */
	public static HttpGet getGetConnection(Map<String, String> data,
			String urlpath, Map<String, String> requestHead) {

		String path = "" + concatUrl(data, urlpath);

		HttpGet request = null;

		if (path != null) {
			request = new HttpGet(path);

			initRequest(request, requestHead);
		}

		return request;
	}

	/**
	 * 初始化请求
	 */
	public static void initRequest(HttpMessage request,
			Map<String, String> requestHead) {
		request.setHeader("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
		request.addHeader("Charset", "UTF-8");
		request.setHeader("User-Agent", (new StringBuffer())
				.append("Mozilla/4.0 (compatible; MSIE 8.0; Windows NT 5.2; Trident/4.0; .NET CLR 1.1.4322; ")
				.append(".NET CLR 2.0.50727; .NET CLR 3.0.04506.30; .NET CLR 3.0.4506.2152; .NET CLR 3.5.30729)")
				.toString());
		request.addHeader("Accept-Encoding", "GZIP, deflate");

		// Caller headers are added after the defaults, so a repeated name gets a second value
		// rather than replacing the default.
		if (requestHead != null) {
			for (String key : requestHead.keySet()) {
				request.addHeader(key, requestHead.get(key));
			}
		}
	}
}
