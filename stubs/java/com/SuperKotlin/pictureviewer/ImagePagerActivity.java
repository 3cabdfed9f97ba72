// Stand-in for ImagePagerActivity of the PictureViewer library (com.SuperKotlin), which no registry
// serves here: a full-screen pager through the image files of a PictureConfig, opened at its
// position, with "n/total" at the bottom when the config asks for the page number.
package com.SuperKotlin.pictureviewer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class ImagePagerActivity extends Activity {
    private static final String EXTRA_LIST = "pictureviewer.list";
    private static final String EXTRA_POSITION = "pictureviewer.position";
    private static final String EXTRA_SHOW_NUMBER = "pictureviewer.showNumber";

    private ArrayList<String> mList;
    private TextView mNumber;

    public static void startActivity(Context context, PictureConfig config) {
        Intent intent = new Intent(context, ImagePagerActivity.class);
        intent.putStringArrayListExtra(EXTRA_LIST, config.list);
        intent.putExtra(EXTRA_POSITION, config.position);
        intent.putExtra(EXTRA_SHOW_NUMBER, config.needShowNumber);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mList = getIntent().getStringArrayListExtra(EXTRA_LIST);
        if (mList == null) {
            mList = new ArrayList<>();
        }
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        ViewPager pager = new ViewPager(this);
        pager.setAdapter(new ImageAdapter());
        root.addView(pager, new FrameLayout.LayoutParams(-1, -1));
        mNumber = new TextView(this);
        mNumber.setTextColor(Color.WHITE);
        mNumber.setTextSize(18);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(-2, -2, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.bottomMargin = (int) (24 * getResources().getDisplayMetrics().density);
        root.addView(mNumber, lp);
        mNumber.setVisibility(getIntent().getBooleanExtra(EXTRA_SHOW_NUMBER, false) ? View.VISIBLE : View.GONE);
        setContentView(root);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showNumber(position);
            }
        });
        int position = Math.max(0, Math.min(getIntent().getIntExtra(EXTRA_POSITION, 0), mList.size() - 1));
        pager.setCurrentItem(position, false);
        showNumber(position);
    }

    private void showNumber(int position) {
        mNumber.setText((position + 1) + "/" + mList.size());
    }

    private static Bitmap decode(String path, BitmapFactory.Options options) {
        try {
            // Only local file paths are read; a web address in the list fails to open, so its page
            // stays blank, whereas the library also loads images from the web.
            InputStream in = new FileInputStream(path);
            try {
                return BitmapFactory.decodeStream(in, null, options);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return null;
        }
    }

    private class ImageAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView image = new ImageView(ImagePagerActivity.this);
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Decoded at about the screen's size, so large photos do not fill the memory.
            String path = mList.get(position);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            decode(path, options);
            DisplayMetrics dm = getResources().getDisplayMetrics();
            options.inSampleSize = 1;
            while (options.outWidth / (options.inSampleSize * 2) >= dm.widthPixels
                    || options.outHeight / (options.inSampleSize * 2) >= dm.heightPixels) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            image.setImageBitmap(decode(path, options));
            container.addView(image, new ViewGroup.LayoutParams(-1, -1));
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
