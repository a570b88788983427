/*
 * Shows an image in an ImageView: the placeholder at once, then the image by Universal Image
 * Loader (the placeholder stays when it fails).
 */
package cn.seldatra.android.opensdk.lib.utils;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class ImageLoader {
    private static final ImageLoader instance = new ImageLoader();

    public static ImageLoader getInstance() {
        return instance;
    }

    public void displayImage(Context context, Uri uri, ImageView imageView, int placeholder) {
        imageView.setImageResource(placeholder);
        com.nostra13.universalimageloader.core.ImageLoader loader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
        if (!loader.isInited()) {
            loader.init(new ImageLoaderConfiguration.Builder(context.getApplicationContext()).build());
        }
        loader.displayImage(String.valueOf(uri), imageView, new DisplayImageOptions.Builder()
                .showImageOnLoading(placeholder).showImageOnFail(placeholder).build());
    }
}
