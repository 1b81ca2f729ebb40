/*
 * Fades a loaded image in over 100 ms only the first time its URI completes; seen URIs go into a
 * static synchronized list shared by every instance, so repeat loads of a URI appear without the
 * fade.
 */
package com.sellerio.buyuser.zyf.net.volley.image;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class ImageLoadListener extends SimpleImageLoadingListener {

	static final List<String> loadedUris = Collections
			.synchronizedList(new LinkedList<String>());

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		if (loadedImage != null) {
			boolean b = !loadedUris.contains(imageUri);
			if (b) {
				FadeInBitmapDisplayer.animate(view, 100);
				loadedUris.add(imageUri);
			}
		}
	}
}
