package com.example.chenxiang.mobilephonecleaning.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.chenxiang.mobilephonecleaning.utils.NativeImageLoader;
import com.example.chenxiang.mobilephonecleaning.view.MatrixImageView;

import java.util.Vector;

/**
 * The full-screen pages of the private album, one photo per path, decoded at screen size. The
 * context is the screen that shows them and is told when a photo is tapped once.
 */
public class ViewPagerAdapter extends PagerAdapter {
    private Vector<String> paths;
    private final Context context;
    private final DisplayMetrics metrics;

    public ViewPagerAdapter(Vector<String> paths, Context context, DisplayMetrics metrics) {
        this.paths = paths;
        this.context = context;
        this.metrics = metrics;
    }

    public void updateAdapter(Vector<String> paths) {
        this.paths = paths;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return paths == null ? 0 : paths.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        String path = paths.get(position);
        MatrixImageView imageView = new MatrixImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(NativeImageLoader.getInstance().loadImage(path, metrics.widthPixels, metrics.heightPixels));
        imageView.setTag(path);
        imageView.setOnSingleTapListener((MatrixImageView.OnSingleTapListener) context);
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /** Pages are made again after a change, so a deleted photo's page goes. */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
