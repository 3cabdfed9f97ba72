/*
 * Shows the device photos in a grid and toggles each tapped photo in the ticked list, which is
 * taken from LocalImageHelper after initImage(). The "完成" label counts the ticks. The adapter
 * reads the same images and ticked lists, so each tap first changes the list, then redraws the
 * grid and the count. The result is reported only when finishing through "完成".
 */
package com.example.chenxiang.mobilephonecleaning.activity;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.chenxiang.mobilephonecleaning.R;
import com.example.chenxiang.mobilephonecleaning.utils.LocalImageHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.List;

/**
 * Picks photos of the device for the private album: the user ticks them and taps "完成"; the ticked
 * ones are left in LocalImageHelper.getCheckedItems() with setResultOk(true) for DynamicPostActivity.
 */
public class LocalAlbumActivity extends ComeActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private TextView finish;
    private List<LocalImageHelper.LocalFile> images;
    /**
     * Ticks are kept in the list getCheckedItems() returned, so the picks go into that list rather
     * than into a copy held by this screen.
     */
    private List<LocalImageHelper.LocalFile> checkedItems;
    private BaseAdapter adapter;
    private DisplayImageOptions options;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_album);
        LocalImageHelper helper = LocalImageHelper.getInstance();
        // Must run before getImages(), so that the grid is built from the photos just loaded.
        helper.initImage();
        images = helper.getImages();
        checkedItems = helper.getCheckedItems();
        // Photos are cached only in memory and decoded as RGB_565, which uses 2 bytes per pixel
        // instead of 4. The same placeholder is shown while a photo loads and when it fails.
        options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(false).showImageOnLoading(R.drawable.ic_zhaopan)
                .showImageOnFail(R.drawable.ic_zhaopan).bitmapConfig(Bitmap.Config.RGB_565).build();
        findViewById(R.id.local_album_back).setOnClickListener(this);
        finish = (TextView) findViewById(R.id.local_album_finish);
        finish.setOnClickListener(this);
        GridView grid = (GridView) findViewById(R.id.local_album_grid);
        adapter = new ImageAdapter();
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(this);
        showCount();
    }

    private void showCount() {
        finish.setText("完成(" + checkedItems.size() + ")");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        LocalImageHelper.LocalFile file = images.get(position);
        // List.remove(Object) returns false when the photo was not ticked, so one tap unticks a
        // picked photo and ticks any other. A photo is therefore never in the list twice.
        if (!checkedItems.remove(file)) {
            checkedItems.add(file);
        }
        adapter.notifyDataSetChanged();
        showCount();
    }

    @Override
    public void onClick(View v) {
        // Success is reported only by "完成" with at least one photo ticked. The back arrow, or "完成"
        // with nothing ticked, just closes and leaves the activity result cancelled.
        if (v.getId() == R.id.local_album_finish && !checkedItems.isEmpty()) {
            LocalImageHelper.getInstance().setResultOk(true);
            setResult(RESULT_OK);
        }
        finish();
    }

    private class ImageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object getItem(int position) {
            return images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled, so a reused row still holds the old image and tick. The image and
            // the box are both set again below on every call.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_local_album, parent, false);
            }
            LocalImageHelper.LocalFile file = images.get(position);
            ImageView imageView = (ImageView) convertView.findViewById(R.id.local_album_image);
            ImageLoader.getInstance().displayImage(Uri.fromFile(new File(file.getDaPath())).toString(), imageView, options);
            ((CheckBox) convertView.findViewById(R.id.local_album_check)).setChecked(checkedItems.contains(file));
            return convertView;
        }
    }
}
