/*
 * Passes image loading to the Universal Image Loader singleton, which must be initialized before
 * these calls. All three methods wrap the view in an ImageViewAware and pass the path and options
 * to displayImage.
 */
package com.sellerio.buyuser.utils;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

public class ImageDisplayer {

	public ImageDisplayer() {
	}

	public void displayImage(ImageView imageview, String path, DisplayImageOptions options) {
		// The false flag tells ImageViewAware to size the image from layout params rather than the
		// view's measured width and height.
		ImageViewAware imageViewAware = new ImageViewAware(imageview, false);
		ImageLoader.getInstance().displayImage(path, imageViewAware, options);
	}
	
	public void displayImageSecond(ImageView imageview, String path,
			 DisplayImageOptions options) {
		ImageViewAware imageViewAware = new ImageViewAware(imageview, false);
		ImageLoader.getInstance().displayImage(path, imageViewAware, options);
	}
	
	public void displayImageThird(ImageView imageview, String path,
			DisplayImageOptions options) {
		ImageViewAware imageViewAware = new ImageViewAware(imageview, false);
		ImageLoader.getInstance().displayImage(path, imageViewAware, options);
		}

}
