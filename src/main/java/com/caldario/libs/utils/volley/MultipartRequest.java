/*
 * Builds a multipart/form-data POST body from parts added before the request is sent. addPart and
 * addFilePart append Part records to one list. getBody walks that list in insertion order and
 * writes each part as a boundary line, a Content-Disposition header, an optional Content-Type
 * header, a blank line, the raw bytes and a CRLF, then closes with the boundary followed by two
 * dashes. getBodyContentType announces the same per-instance boundary, so the header and the body
 * must come from the same object.
 */
package com.caldario.libs.utils.volley;

import com.android.volley.Request;
import com.android.volley.Response;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * A POST whose body is multipart/form-data: text parts and file parts, in the order added. The
 * reply goes to the ResponseCallback like any BaseRequest.
 */
public class MultipartRequest extends BaseRequest {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    /**
     * Four dashes plus the 32 hex digits of a random UUID with its dashes removed, fixed for the
     * life of this request so the header and the body agree.
     */
    private final String boundary = "----" + UUID.randomUUID().toString().replace("-", "");
    private final List<Part> parts = new ArrayList<>();

    public MultipartRequest(String url, Response.ErrorListener errorListener, ResponseCallback callback) {
        super(Request.Method.POST, url, errorListener, callback);
    }

    public void addPart(String name, String value) {
        // A null value becomes an empty part rather than being dropped. The text is sent as UTF-8
        // bytes with no Content-Type line, and two parts with the same name are both sent.
        parts.add(new Part(name, null, null, value == null ? new byte[0] : value.getBytes(UTF8)));
    }

    public void addFilePart(String name, String fileName, String contentType, byte[] data) {
        parts.add(new Part(name, fileName, contentType, data == null ? new byte[0] : data));
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data; boundary=" + boundary;
    }

    @Override
    public byte[] getBody() {
        // The body is rebuilt on every call, so a part added after an earlier call appears in the
        // next one.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            for (Part part : parts) {
                StringBuilder head = new StringBuilder("--").append(boundary).append("\r\n")
                        .append("Content-Disposition: form-data; name=\"").append(part.name).append('"');
                // Only file parts carry a filename, and only parts with a content type get a
                // Content-Type line.
                if (part.fileName != null) {
                    head.append("; filename=\"").append(part.fileName).append('"');
                }
                head.append("\r\n");
                if (part.contentType != null) {
                    head.append("Content-Type: ").append(part.contentType).append("\r\n");
                }
                head.append("\r\n");
                out.write(head.toString().getBytes(UTF8));
                out.write(part.data);
                out.write("\r\n".getBytes(UTF8));
            }
            // The closing delimiter; with no parts the whole body is this single line.
            out.write(("--" + boundary + "--\r\n").getBytes(UTF8));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return out.toByteArray();
    }

    private static final class Part {
        final String name;
        final String fileName;
        final String contentType;
        final byte[] data;

        Part(String name, String fileName, String contentType, byte[] data) {
            this.name = name;
            this.fileName = fileName;
            this.contentType = contentType;
            this.data = data;
        }
    }
}
