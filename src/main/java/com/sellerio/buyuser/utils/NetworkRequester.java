/*
 * POSTs a JSON body to a URL on an AsyncTask and reports the response body, or a failure, to a
 * ResultCallback. request and requestWithDialogFlag first check connectivity, then run a
 * DialogRequestTask, which has an optional loading dialog and a per-task timeout message.
 * sendRequest runs a TimedRequestTask with no check and no dialog. The tasks and the handler share
 * the result, callback, requestBody and loadingDialog fields. Both kinds run on
 * AsyncTask.SERIAL_EXECUTOR, one at a time in submission order.
 */
package com.sellerio.buyuser.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 网络请求类(异步) 
 */
@SuppressLint("NewApi")
public class NetworkRequester {
	HkDialogLoading loadingDialog;
	ResultCallback callback;
	boolean showDialog;
	/**
	 * Holds the last delivered body, or null, and both task types write it. The type 3 timeout
	 * treats null or empty as no answer.
	 */
	String result ="";
	String requestBody;
	DialogRequestTask dialogTask;
	TimedRequestTask timeoutTask;
	/**
	 * Handler() binds to the creating thread's Looper, so this object must be built on a thread
	 * that has one. Message 0 is a DialogRequestTask timeout and message 3 a TimedRequestTask
	 * timeout. Messages 1 and 4 deliver a body carried in msg.obj.
	 */
	Handler handler= new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				// A timeout counts as a failure only while its task has not finished. deliverResult
				// removes that task's timeout when it delivers.
				DialogRequestTask task = (DialogRequestTask) msg.obj;
				if (task.getStatus() != AsyncTask.Status.FINISHED) {
					if(loadingDialog!=null&&loadingDialog.isShowing()){
						loadingDialog.dismiss();
					}
					task.cb.onFailure();
					if (task.getStatus() != AsyncTask.Status.FINISHED) {
						// A cancelled AsyncTask gets onCancelled instead of onPostExecute, so
						// deliverResult does not also call back for this task.
						task.cancel(true);
					}
					
				}
			} else if (msg.what == 1) {
				result = msg.obj.toString();
				if(loadingDialog!=null&&loadingDialog.isShowing())
				loadingDialog.dismiss();
				callback.onSuccess(result);
				// Removes every pending type 0 timeout, not just the one for a single task.
				handler.removeMessages(0);
			} else if (msg.what == 3) {
				if (result == null || result.equals("")) {
					callback.onFailure();
					if (timeoutTask != null
							&& timeoutTask.getStatus() != AsyncTask.Status.FINISHED) {
						timeoutTask.cancel(true);
					}
					
				}
			} else if (msg.what == 4) {
				result = msg.obj.toString();
				callback.onSuccess(result);
				handler.removeMessages(3);
			}

		}
	};

	class DialogRequestTask extends AsyncTask<String, Void, String> {
		/**
		 * These are copied when the task is constructed, so a later request that overwrites the
		 * outer fields does not change what this task sends or whom it notifies.
		 */
		final String body = requestBody;
		final ResultCallback cb = callback;

		@Override
		protected String doInBackground(String... params) {
			return sendRequest(params);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if(loadingDialog!=null&&showDialog)
		    loadingDialog.show();
			// The 5000 ms clock starts here, inside executeOnExecutor, so time spent queued behind
			// earlier serial tasks counts toward it.
			handler.sendMessageDelayed(handler.obtainMessage(0, this), 5000);
		}

		@Override
		protected void onPostExecute(String result) {
			deliverResult(result);
		}

		/**
		 * Returns the response body for HTTP 200. Any other status or any exception gives null.
		 */
		protected String sendRequest(String... params) {
			OutputStream os = null;
			InputStream is = null;
			String msg = null;
			try {
				HttpURLConnection conn = (HttpURLConnection) new URL(params[0])
						.openConnection();
				// These limits apply to connecting and to each read separately, while the 5000 ms
				// handler timeout covers the whole task.
				conn.setConnectTimeout(5000);
				conn.setReadTimeout(5000);
				conn.setDoOutput(true);
				conn.setRequestMethod("POST");
				conn.setRequestProperty("ser-Agent", "Fiddler");
				conn.setRequestProperty("Content-Type", "application/json");

				os = conn.getOutputStream();
				os.write(body.getBytes());
				os.close();

				if (conn.getResponseCode() == 200) {
					is = conn.getInputStream();
					msg = StreamUtils.readString(is);
				}
			} catch (Exception e) {
				// 请求失败时返回null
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
			return msg;
		}

		/**
		 * Stores the result for the timeout check. onSuccess gets the body as is; a failed
		 * request (null from sendRequest) goes to onFailure.
		 */
		protected final void deliverResult(String result) {
			super.onPostExecute(result);
			NetworkRequester.this.result = result;
			if (result == null) cb.onFailure(); else cb.onSuccess(result);
			if(loadingDialog!=null&&loadingDialog.isShowing())
				loadingDialog.dismiss();
			// Removes only the timeout message whose obj is this task, leaving the timeouts of
			// other queued tasks in place.
			handler.removeMessages(0, this);
		}
	}

	class TimedRequestTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			return sendRequest(params);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Posted with no obj. deliverResult clears every pending type 3 message at once.
			handler.sendEmptyMessageDelayed(3, 5000);
		}

		@Override
		protected void onPostExecute(String result) {
			deliverResult(result);
		}

		protected String sendRequest(String... params) {
			OutputStream os = null;
			InputStream is = null;
			String msg = null;
			try {
				HttpURLConnection conn = (HttpURLConnection) new URL(params[0])
						.openConnection();
				conn.setConnectTimeout(5000);
				conn.setReadTimeout(5000);
				conn.setDoOutput(true);
				conn.setRequestMethod("POST");
				conn.setRequestProperty("ser-Agent", "Fiddler");
				conn.setRequestProperty("Content-Type", "application/json");

				os = conn.getOutputStream();
				// Reads the outer requestBody when the background work runs, so it sends whatever
				// the most recent call stored there.
				os.write(requestBody.getBytes());
				os.close();

				if (conn.getResponseCode() == 200) {
					is = conn.getInputStream();
					msg = StreamUtils.readString(is);
				}
			} catch (Exception e) {
				// 请求失败时返回null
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
			return msg;
		}

		protected final void deliverResult(String result) {
			super.onPostExecute(result);
			NetworkRequester.this.result = result;
			if (result == null) callback.onFailure(); else callback.onSuccess(result);
			handler.removeMessages(3);
		}
	}

	

	public void request(Context context, String url, String requestBody,
			ResultCallback callback) {
		showDialog= true;
		// When offline, only a toast is shown and the callback is never called.
		if(!NetworkUtils.isNetworkAvailable(context)){
			ToastUtils.show(context, "`亲，网络出现问题啦，请检查一下网络。");
			return ;
		}
		if (loadingDialog == null)
			loadingDialog = new HkDialogLoading(context);
		Log.i("devlog", "dialogLoading:"+loadingDialog);
		this.requestBody = requestBody;
		this.callback = callback;
		dialogTask = new DialogRequestTask();
		dialogTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR,url);
	}
	public void requestWithDialogFlag(Context context, String url, String requestBody,boolean showDialog,
			ResultCallback callback) {
		this.showDialog= showDialog;
		if(!NetworkUtils.isNetworkAvailable(context)){
			ToastUtils.show(context, "`亲，网络出现问题啦，请检查一下网络。");
			return ;
		}
		// The loading dialog is created only when it will be shown, and one made by an earlier
		// call is kept.
		if (loadingDialog == null&&this.showDialog)
			loadingDialog = new HkDialogLoading(context);
		Log.i("devlog", "dialogLoading:"+loadingDialog);
		this.requestBody = requestBody;
		this.callback = callback;
		dialogTask = new DialogRequestTask();
		dialogTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR,url);
	}
	/**
	 * No connectivity check and no loading dialog. Failure is reported when the body is null or
	 * when the type 3 timeout fires.
	 */
	public void sendRequest(Context context, String url, String requestBody,
			ResultCallback callback) {
		this.requestBody = requestBody;
		this.callback = callback;
		timeoutTask = new TimedRequestTask();
		timeoutTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR,url);
	}

	public interface ResultCallback {
		void onSuccess(String result);

		void onFailure();
	}
}
