/*
 * Sends a JSON string as an HTTP POST body on a background AsyncTask and reports the response
 * text, or a failure, to a CallBackData on the UI thread. post does this behind a loading dialog
 * and shopPost without one. Both queue onto AsyncTask's process-wide serial executor, so they run
 * one at a time with other serially executed tasks. A Handler message delayed by 5 seconds acts as
 * a timeout: if no result has arrived by then, the callback gets onFailure and the task is
 * cancelled. A result that arrives first removes that message. Both paths share the json, callBack
 * and flag fields of one instance.
 */
package com.sellerio.buyuser.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

@SuppressLint("NewApi")
public class HttpUtilsText {
    /**
     * Request body read by doInBackground; set before the task starts.
     */
    String json;
    CallBackData callBack;
    /**
     * Last response text. Empty or null means no answer yet, which the timeout branches check
     * before reporting failure.
     */
    String flag = "";

    /**
     * Created anew on each post from the caller's context; shopPost never touches it.
     */
    HkDialogLoading dialogLoading;

    public void post(Context context, String url, String json,
                     CallBackData callBack) {

        dialogLoading = new HkDialogLoading(context);
        // Cleared so a response to an earlier request on this instance cannot suppress this
        // request's timeout.
        flag = "";
        this.json = json;
        this.callBack = callBack;
        myAsy = new MyAsy();
        myAsy.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, url);

    }

    public void shopPost(Context context, String url, String json,
                     CallBackData callBack) {

        flag = "";
        this.json = json;
        this.callBack = callBack;
        myShopAsy = new MyShopAsy();
        myShopAsy.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, url);

    }

    MyAsy myAsy;
    MyShopAsy myShopAsy;

    public interface CallBackData {
        public void onSuccess(String data);

        public void onFailure();
    }

    /**
     * Bound to the Looper of the thread that constructs the instance, normally the main thread,
     * which is where the callbacks then run.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            // Timeout for post: fires 5 seconds after onPreExecute unless onPostExecute removed it
            // first.
            if (msg.what == 0) {
                if (flag == null || flag.equals("")) {
                    if (dialogLoading != null && dialogLoading.isShowing()) {
                        dialogLoading.cancel();
                    }
                    callBack.onFailure();
                    if (myAsy != null
                            && myAsy.getStatus() != AsyncTask.Status.FINISHED) {
                        // Cancelling makes AsyncTask skip onPostExecute, so a late response does
                        // not call the callback a second time.
                        myAsy.cancel(true);
                    }
                }
            } else if (msg.what == 1) {
                flag = msg.obj.toString();
                if (dialogLoading != null && dialogLoading.isShowing()) {
                    dialogLoading.cancel();
                }
                callBack.onSuccess(flag);
                handler.removeMessages(0);
            }else if (msg.what == 3) {
                // Same timeout for shopPost, with no dialog to close.
                if (flag == null || flag.equals("")) {
                    callBack.onFailure();
                    if (myShopAsy != null
                            && myShopAsy.getStatus() != AsyncTask.Status.FINISHED) {
                        myShopAsy.cancel(true);
                    }
                }
            } else if (msg.what == 4) {
                flag = msg.obj.toString();

                callBack.onSuccess(flag);
                handler.removeMessages(3);
            }
        };
    };

    class MyAsy extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (dialogLoading.isShowing()) {
                dialogLoading.cancel();
            }
            dialogLoading.show();
            // onPreExecute runs inside executeOnExecutor, so the timer starts at submission and
            // time spent queued behind other serial tasks counts toward the 5 seconds.
            handler.sendEmptyMessageDelayed(0, 5000);
        }

        @Override
        protected String doInBackground(String... params) {
            OutputStream os = null;
            InputStream is = null;
            // Stays null on an exception or a non-200 status.
            String result = null;
            try {
                URL url = new URL(params[0]);
                HttpURLConnection conn = (HttpURLConnection) url
                        .openConnection();
                // Connect and read timeouts of 5 seconds each can together outlast the 5-second
                // handler timer, which then reports failure first.
                conn.setConnectTimeout(5000);
                conn.setReadTimeout(5000);
                conn.setDoOutput(true);
                conn.setRequestMethod("POST");
                conn.setRequestProperty("ser-Agent", "Fiddler");
                conn.setRequestProperty("Content-Type", "application/json");
                os = conn.getOutputStream();
                // getBytes uses the platform default charset, which is UTF-8 on Android.
                os.write(json.getBytes());
                os.close();
                if (conn.getResponseCode() == 200) {
                    is = conn.getInputStream();
                    result = NetUtils.readString(is);
                }
            } catch (Exception e) {
                // finally still runs after this return, closing whichever streams were opened.
                return result;
            } finally {
                if (os != null) {
                    try {
                        os.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return result;
        }

        @Override
        protected final void onPostExecute(String result) {
            super.onPostExecute(result);
            // Storing the result marks the request as answered for the handler's timeout check.
            flag = result;
            if (dialogLoading.isShowing()) {
                dialogLoading.cancel();
            }
            // A failed request (null) goes to onFailure.
            if (result == null) callBack.onFailure(); else callBack.onSuccess(result);
            // Removing the pending timeout keeps onFailure from following a delivered result.
            handler.removeMessages(0);
        }
    }

    /**
     * Same request as MyAsy but with no dialog, timing out through message 3.
     */
    class MyShopAsy extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Starts the 5-second timeout; the handler's what 3 branch reports failure if flag is
            // still empty.
            handler.sendEmptyMessageDelayed(3, 5000);
        }

        @Override
        protected String doInBackground(String... params) {
            OutputStream os = null;
            InputStream is = null;
            String result = null;
            try {
                URL url = new URL(params[0]);
                HttpURLConnection conn = (HttpURLConnection) url
                        .openConnection();
                conn.setConnectTimeout(5000);
                conn.setReadTimeout(5000);
                conn.setDoOutput(true);
                conn.setRequestMethod("POST");
                conn.setRequestProperty("ser-Agent", "Fiddler");
                conn.setRequestProperty("Content-Type", "application/json");
                os = conn.getOutputStream();
                os.write(json.getBytes());
                os.close();
                if (conn.getResponseCode() == 200) {
                    is = conn.getInputStream();
                    result = NetUtils.readString(is);
                }
            } catch (Exception e) {
                return result;
            } finally {
                if (os != null) {
                    try {
                        os.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return result;
        }

        @Override
        protected final void onPostExecute(String result) {
            super.onPostExecute(result);
            flag = result;

            // null on an exception or a non-200 status, as in MyAsy.
            if (result == null) callBack.onFailure(); else callBack.onSuccess(result);
            // Drops the pending timeout so the callback fires only once.
            handler.removeMessages(3);
        }
    }
}
