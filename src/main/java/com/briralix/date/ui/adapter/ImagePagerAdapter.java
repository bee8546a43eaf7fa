/*
 * Pages a ViewPager through an array of image urls, one black, fit-centred ImageView per url, with
 * images loaded through ImageLoader. The constructor posts a jump to the start position so the
 * pager opens on the chosen image once it has this adapter.
 */
package com.briralix.date.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.briralix.date.utils.ImageLoader;

/**
 * 相册大图: one full-screen page per url, opened at the tapped photo.
 */
public class ImagePagerAdapter extends PagerAdapter {

    private final Context context;
    private final String[] urls;

    public ImagePagerAdapter(Context context, String[] urls, int width, int height, int x, int y, final int position, boolean animate, final ViewPager viewPager) {
        this.context = context;
        this.urls = urls;
        //挂到ViewPager之后跳到点击的那一张
        viewPager.post(() -> {
            // The post runs only after the caller has set this adapter; the identity check skips
            // the jump if another adapter took its place. Passing false makes the jump without a
            // scroll animation.
            if (viewPager.getAdapter() == this) {
                viewPager.setCurrentItem(position, false);
            }
        });
    }

    @Override
    public int getCount() {
        // A null array gives zero pages rather than a NullPointerException.
        return urls == null ? 0 : urls.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page's key object is its ImageView itself, so the view and key match one to one.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setBackgroundColor(Color.BLACK);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Position indexes urls directly; it stays in range because getCount is the array length.
        ImageLoader.load(context, urls[position], imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes exactly the view instantiateItem added and returned as the key.
        container.removeView((View) object);
    }
}
