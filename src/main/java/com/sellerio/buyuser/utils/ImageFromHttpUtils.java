/*
 * Displays remote images in ImageViews through the Universal Image Loader singleton, so loading
 * and caching follow whatever DisplayImageOptions the caller passes. All six methods have
 * identical bodies: wrap the view, then hand the URL, the wrapper and the options to ImageLoader.
 */
package com.sellerio.buyuser.utils;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

public class ImageFromHttpUtils {

    public void shouImage(ImageView iv, String url, DisplayImageOptions options) {
        // Passing false tells ImageViewAware not to measure the view's actual drawn size, so the
        // target dimensions come from its layout parameters instead.
        ImageAware imageAware = new ImageViewAware(iv, false);
        // ImageLoader.getInstance() must already have been set up with init(). The call returns at
        // once and the bitmap is set on the view later.
        ImageLoader.getInstance().displayImage(url, imageAware, options);
    }

    public void shouImage1(ImageView iv, String url, DisplayImageOptions options) {
        ImageAware imageAware = new ImageViewAware(iv, false);
        ImageLoader.getInstance().displayImage(url, imageAware, options);
    }

    public void shouImage2(ImageView iv, String url, DisplayImageOptions options) {
        ImageAware imageAware = new ImageViewAware(iv, false);
        ImageLoader.getInstance().displayImage(url, imageAware, options);
    }

    public void shouImage3(ImageView iv, String url, DisplayImageOptions options) {
        ImageAware imageAware = new ImageViewAware(iv, false);
        ImageLoader.getInstance().displayImage(url, imageAware, options);
    }

    public void shouImage4(ImageView iv, String url, DisplayImageOptions options) {
        ImageAware imageAware = new ImageViewAware(iv, false);
        ImageLoader.getInstance().displayImage(url, imageAware, options);
    }

    public void shouImage5(ImageView iv, String url, DisplayImageOptions options) {
        ImageAware imageAware = new ImageViewAware(iv, false);
        ImageLoader.getInstance().displayImage(url, imageAware, options);
    }
}
