/*
 * Glide target for the my tab's profile photo: it wraps the loaded bitmap in a circular drawable
 * before putting it on the view, and drops the result if the fragment is no longer attached.
 */
package com.briralix.date.ui.fragment;

import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

/**
 * Draws the profile photo of the my tab as a round avatar.
 */
class PhotoBitmapTarget extends BitmapImageViewTarget {
    final ZimNavMyFragment fragment;

    PhotoBitmapTarget(ZimNavMyFragment fragment, ImageView view) {
        super(view);
        this.fragment = fragment;
    }

    @Override
    protected void setResource(Bitmap resource) {
        // A load can finish after the fragment is removed, and Fragment.getResources() then
        // throws, so the bitmap is ignored.
        if (!fragment.isAdded()) return;
        RoundedBitmapDrawable circularBitmapDrawable =
                RoundedBitmapDrawableFactory.create(fragment.getResources(), resource);//修改成圆形的
        // Circular clips the square bitmap to the largest centred circle.
        circularBitmapDrawable.setCircular(true);
        view.setImageDrawable(circularBitmapDrawable);
    }
}
