/*
 * Loads an image url into an ImageView with Glide, which ties the request to the context's
 * lifecycle.
 */
package com.briralix.date.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class ImageLoader {

    public static void load(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }
}
