/*
 * Wraps one Volley request queue held in static state: getInstance stores the context, creates the
 * queue on first use and resets retry count, timeout and backoff to fixed defaults. The request
 * methods build JSON, string or multipart requests whose listeners pass results to a
 * ResultCallback along with the caller's request code, and all of them enqueue through
 * addRequestWithTag, which tags the request and applies the current retry policy. Images are shown
 * through Universal Image Loader, and downloadBitmap fetches one synchronously over
 * HttpURLConnection. Requests depend on the context stored by getInstance for the queue and the
 * loading dialog.
 */
package com.sellerio.buyuser.zyf.net.volley;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.sellerio.buyuser.utils.HkDialogLoading;
import com.sellerio.buyuser.zyf.callback.ResultCallback;
import com.sellerio.buyuser.zyf.net.volley.image.ImageLoadListener;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import org.json.JSONObject;

// 让别人用我的帮助类，要配置一些信息，提供一些方法
public class VolleyHelper {

    /**
     * Latest context given to getInstance; the queue is built from the first one and every loading
     * dialog from the current one.
     */
    private static Context context;

    private static VolleyHelper instance;

    /**
     * Created and started once, then shared by every request from every caller.
     */
    private static RequestQueue requestQueue;

    // 全局超时时间
    private static int timeout;

    // 全局请求重试次数
    private static int retryCount;

    // 公式
    private static float backoffMultiplier;

    private static int STATUS_IDLE = 0;

    private static int STATUS_ACTIVE = 1;

    /**
     * 初始化request队列
     */
    public static synchronized VolleyHelper getInstance(Context context) {
        if (instance == null) {
            instance = new VolleyHelper();
        }

        // Replaced on each call, so dialogs open on whichever context called most recently.
        VolleyHelper.context = context;

        // 确保requestQueue永远不为空
        getRequestQueue();
        // These run on every call, so values changed through the setters revert to one retry, a
        // 6000 ms timeout and a 0.1 backoff whenever getInstance is called again.
        setRetryCount(1);
        setTimeout(6000);
        setBackoffMultiplier(0.1f);
        return instance;
    }

    private static RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            Log.i("wanglx", "mRequestQueue == null:" + requestQueue);
            requestQueue = Volley.newRequestQueue(context);
            requestQueue.start();
        }
        Log.i("wanglx", "mRequestQueue != null:" + requestQueue);
        return requestQueue;
    }

    public static int getTimeout() {
        return timeout;
    }

    public static void setTimeout(int timeout) {
        VolleyHelper.timeout = timeout;
    }

    public static int getRetryCount() {
        return retryCount;
    }

    public static void setRetryCount(int retryCount) {
        VolleyHelper.retryCount = retryCount;
    }

    public static float getBackoffMultiplier() {
        return backoffMultiplier;
    }

    public static void setBackoffMultiplier(float backoffMultiplier) {
        VolleyHelper.backoffMultiplier = backoffMultiplier;
    }

    /**
     * 添加到队列中
     *
     * @param request 请求
     * @param tag tag类型
     * @param <T> T类型
     */
    public <T> void addRequestWithTag(Request<T> request, String tag) {
        // An empty or null tag becomes VolleyLog, so untagged requests share one tag that the
        // queue's cancelAll can target together.
        request.setTag(TextUtils.isEmpty(tag) ? "VolleyLog" : tag);
        // The policy is read from the static settings at enqueue time, so setter changes reach
        // only requests added afterwards.
        setRetryPolicy(request);
        Log.i("wanglx", "addToRequestQueue:" + getRequestQueue());
        getRequestQueue().add(request);
    }

    /**
     * 添加到队列中
     *
     * @param request 请求
     * @param <T> T类型
     */
    public <T> void addRequest(Request<T> request) {
        this.addRequestWithTag(request, "");
    }

    /**
     * 设置参数
     *
     * @param request 请求
     * @param <T> T类型
     */
    public <T> void setRetryPolicy(Request<T> request) {
        // With the defaults, the first attempt waits 6000 ms; after a timeout Volley retries once
        // with 6000 + 6000 × 0.1 = 6600 ms, then reports the error.
        request.setRetryPolicy(new DefaultRetryPolicy(getTimeout(), getRetryCount(), getBackoffMultiplier()));
    }

    /**
     * 显示图片
     *
     * @param imageURL 图片链接
     * @param imageView 图片
     */
    public static void displayImage(String imageURL, ImageView imageView) {
        // A new listener is made per call, but the set of already-faded URIs is shared, so only an
        // image's first load fades in.
        ImageLoader.getInstance().displayImage(imageURL, imageView, new ImageLoadListener());
    }

    /**
     * 上传文件
     *
     * @param jsonRequest json封装格式
     * @param callback 回调函数
     * @param requestCode 请求码
     */
    public void uploadFile(final JSONObject jsonRequest, final ResultCallback<Object> callback, final int requestCode) {
        // Goes through requestJson, so the upload also shows the loading dialog and uses the
        // default tag.
        this.requestJson(Request.Method.POST, "https://www.shop.example/UploadFile.aspx", jsonRequest, callback, requestCode);
    }

    /**
     * 网络请求
     *
     * @param httpMethodType 请求方式
     * @param url 链接
     * @param jsonRequest json封装格式
     * @param callback 回调函数
     * @param requestCode 请求码
     */
    public void requestJson(final int httpMethodType, final String url, final JSONObject jsonRequest, final ResultCallback<Object> callback, final int requestCode) {
        // The empty tag is replaced by the default one when the request is queued.
        this.requestJsonWithDialog(httpMethodType, url, jsonRequest, callback, requestCode, "");
    }

    /**
     * 网络请求加加载动画
     *
     * @param httpMethodType 请求方式
     * @param url 链接
     * @param jsonRequest json封装格式
     * @param callback 回调函数
     * @param requestCode 请求码
     */
    public void requestJsonWithDialog(final int httpMethodType, final String url, final JSONObject jsonRequest, final ResultCallback<Object> callback, final int requestCode, String tag) {
        // 加载等待框
        final HkDialogLoading loadingDialog = new HkDialogLoading(VolleyHelper.context);
        Log.i("shopcar", "dialog:" + loadingDialog);
        // Shown before the request is queued; both listeners close it once the callback has run.
        loadingDialog.show();
        ProgressHelper.show();
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(httpMethodType, url, jsonRequest, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                if (null != jsonObject) {
                    String code = jsonObject.optString("code");
                    Log.i("wanglx", "jsonObject:" + jsonObject.toString());
                    // Success needs the code field to equal the string "0"; it passes the whole
                    // JSONObject, while failure passes only the message text, empty when absent.
                    if ("0".equals(code)) {
                        callback.onSuccess(jsonObject, requestCode);
                    } else {
                        callback.onFailure(jsonObject.optString("message"), requestCode);
                    }
                    // The isShowing check avoids closing a dialog that is already gone.
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                        loadingDialog.cancel();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.i("wanglx", "volleyError.getMessage:" + volleyError.getMessage());
                // Transport failures pass the VolleyError itself rather than a String, so
                // onFailure receivers must check the type of errorMsg.
                callback.onFailure(volleyError, requestCode);
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                    loadingDialog.cancel();
                }
            }
        });

        this.addRequestWithTag(jsonObjectRequest, tag);
    }

    /**
     * 用来处理网络请求返回为String类型
     *
     * @param url
     * @param callback
     * @param requestCode
     */
    public void requestString(final String url, final ResultCallback<Object> callback, final int requestCode) {
        // Plain GET with no loading dialog and the default tag.
        this.requestStringWithTag(url, callback, "", requestCode);
    }

    public void requestStringWithTag(final String url, final ResultCallback<Object> callback, String tag, final int requestCode) {
        ProgressHelper.show();
        // With no method argument this is a GET request. An empty body produces no callback, and
        // errors are logged and passed to onFailure.
        StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String responseData) {

                if (!TextUtils.isEmpty(responseData)) {
                    callback.onSuccess(responseData, requestCode);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

                Log.i("wanglx", "error:" + volleyError.toString());
                callback.onFailure(volleyError, requestCode);
            }
        });
        this.addRequestWithTag(stringRequest, tag);
    }

    /**
     * 上传图片
     *
     * @param url
     * @param callback
     * @param jsonStr
     * @param filesDir
     * @param params
     * @param requestCode
     */
    public void uploadMultipart(String url, ResultCallback<Object> callback, final String jsonStr, final Bitmap filesDir, Map<String, String> params, int requestCode) {
        this.uploadMultipartWithTag(url, callback, jsonStr, filesDir, params, "", requestCode);
    }

    /**
     * No loading dialog is shown here; the JSON text, bitmap and form fields are handed unchanged
     * to MultipartRequest.
     */
    public void uploadMultipartWithTag(String url, ResultCallback<Object> callback, final String jsonStr, final Bitmap filesDir, Map<String, String> params, String tag, int requestCode) {

        // As with requestString, an empty response never reaches the callback.
        MultipartRequest multipartRequest = new MultipartRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                if (!TextUtils.isEmpty(response)) {
                    callback.onSuccess(response, requestCode);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onFailure(error, requestCode);
            }
        }, jsonStr, filesDir, params);

        this.addRequestWithTag(multipartRequest, tag);
    }

    /**
     * Runs synchronously, so it must be called off the main thread, where Android refuses network
     * access; any failure is logged and yields null.
     */
    public Bitmap downloadBitmap(String url) {
        Bitmap bitmap = null;
        HttpURLConnection conn = null;
        InputStream in = null;
        try {
            URL pictureUrl = new URL(url);
            conn = (HttpURLConnection) pictureUrl.openConnection();
            // Only connecting is limited to 6000 ms; reading has no timeout set here.
            conn.setConnectTimeout(6000);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            in = conn.getInputStream();
            // decodeStream returns null when the bytes are not a decodable image.
            bitmap = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Cleanup runs on both success and failure; a failed close is only logged.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
        return bitmap;
    }
}
