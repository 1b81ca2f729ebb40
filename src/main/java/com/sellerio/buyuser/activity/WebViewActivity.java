/*
 * Shows a web page whose address comes from the "url" Intent extra, with JavaScript turned on.
 * ButterKnife fills the two view fields and wires the back image to finish the activity.
 */
package com.sellerio.buyuser.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.sellerio.buyuser.R;

public class WebViewActivity extends Activity {

	@InjectView(R.id.iv_webBack)
	ImageView iv_webBack;

	@InjectView(R.id.webView)
	WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_web_view);
		// This must run after setContentView so the ids resolve in the inflated layout, and before
		// initWebView, which uses webView.
		ButterKnife.inject(this);
		initWebView();
	}

	private void initWebView() {
		Intent intent = getIntent();
		String url = intent.getStringExtra("url");

		// Loading is started before the settings below are applied.
		webView.loadUrl(url);

		WebSettings webSetting = webView.getSettings();
		// 设置 Javascript可用
		webSetting.setJavaScriptEnabled(true);

		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);

			}
		});

	}

	@OnClick(R.id.iv_webBack)
	public void back(View view) {
		finish();
	}
}
