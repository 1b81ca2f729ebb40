/*
 * Builds a Volley POST whose multipart body is assembled in memory. getBody writes the parts in a
 * fixed order: each param, then jsonStr, then the bitmap. Each part starts with the shared
 * boundary, and the body ends with the closing delimiter. The reply bytes are decoded as UTF-8 and
 * handed to the listener when Volley delivers the response.
 */
package com.sellerio.buyuser.zyf.net.volley;

import android.graphics.Bitmap;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.util.Map;

/**
 * multipart/form-data POST: every param as a field, jsonStr as the field "json" and the bitmap as the JPEG
 * file "file".
 */
public class MultipartRequest extends Request<String> {
    /**
     * getBodyContentType and getBody must use this same value, or the server cannot find where the
     * parts begin.
     */
    private static final String BOUNDARY = "----MultipartRequestBoundary";
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private Response.Listener<String> listener;
    private String jsonStr;
    private Bitmap bitmap;
    private Map<String, String> params;

    public MultipartRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener,
                            String jsonStr, Bitmap bitmap, Map<String, String> params) {
        super(Method.POST, url, errorListener);
        this.listener = listener;
        this.jsonStr = jsonStr;
        this.bitmap = bitmap;
        this.params = params;
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data; boundary=" + BOUNDARY;
    }

    @Override
    public byte[] getBody() {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // A null params, jsonStr or bitmap only drops its own parts. With all three null, the body
        // is just the closing delimiter line.
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                writeField(bos, e.getKey(), e.getValue());
            }
        }
        if (jsonStr != null) {
            writeField(bos, "json", jsonStr);
        }
        if (bitmap != null) {
            write(bos, "--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"image.jpg\"\r\n"
                    + "Content-Type: image/jpeg\r\n\r\n");
            // Quality 80 of 100. The JPEG bytes go straight into the same stream, between the part
            // headers and the trailing CRLF.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
            write(bos, "\r\n");
        }
        // The closing delimiter is the boundary with two extra dashes after it, which marks the
        // end of the multipart body.
        write(bos, "--" + BOUNDARY + "--\r\n");
        return bos.toByteArray();
    }

    private void writeField(ByteArrayOutputStream bos, String name, String value) {
        write(bos, "--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + name + "\"\r\n\r\n" + value + "\r\n");
    }

    private void write(ByteArrayOutputStream bos, String text) {
        // Headers and text values are all encoded as UTF-8, so a non-ASCII field value is sent as
        // multibyte sequences.
        byte[] bytes = text.getBytes(UTF8);
        bos.write(bytes, 0, bytes.length);
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        // Cache metadata comes from the response headers. The body is always decoded as UTF-8,
        // whatever charset the server declares.
        return Response.success(new String(response.data, UTF8), HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(String response) {
        listener.onResponse(response);
    }
}
