/*
 * Binds WebViewActivity's two views by id. inject finds the back image and the WebView in source,
 * throws IllegalStateException if either is missing, stores them in the target's fields and sends
 * back-image clicks to target.back. reset sets both fields to null.
 */
package com.sellerio.buyuser.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.sellerio.buyuser.R;

public class WebViewActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final WebViewActivity target, Object source) {
        View view;
        view = finder.findById(source, R.id.iv_webBack);
        // Both views are required, and the back image is looked up first, so a layout missing both
        // reports the back image.
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131559167' for field 'iv_webBack' and method 'back' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.iv_webBack = (ImageView) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                target.back(view);
            }
        });
        view = finder.findById(source, R.id.webView);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131559169' for field 'webView' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.webView = (WebView) view;
    }

    public static void reset(WebViewActivity target) {
        target.iv_webBack = null;
        target.webView = null;
    }
}
