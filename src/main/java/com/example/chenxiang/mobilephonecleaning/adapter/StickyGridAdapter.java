/*
 * Feeds a sticky-header photo grid: each GridItem supplies an image path, a header id that groups
 * grid cells, and a time string that is shown as the header text. Thumbnails are loaded with
 * Universal Image Loader, cached in memory only, with a placeholder drawable used while loading,
 * on failure and for missing files. Loaded bitmaps are slightly dimmed by a shared loading
 * listener. A tap on a cell forwards the cell's position and the whole current list to the
 * optional ToEnlargeLister.
 */
package com.example.chenxiang.mobilephonecleaning.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.chenxiang.mobilephonecleaning.FastApplication;
import com.example.chenxiang.mobilephonecleaning.R;
import com.example.chenxiang.mobilephonecleaning.photoalbum.GridItem;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersSimpleAdapter;

import java.io.File;
import java.util.List;

public class StickyGridAdapter extends BaseAdapter implements StickyGridHeadersSimpleAdapter {
    private List<GridItem> hasHeaderIdList;
    private LayoutInflater mInflater;
    /**
     * Set here, but never read by the code shown.
     */
    private Point mPoint = new Point(0, 0);
    private GridView mGridView;
    /**
     * Display options shared by every cell, built once in the constructor.
     */
    DisplayImageOptions options;
    private ImageSize imageSize;
    private ToEnlargeLister toEnlargeLister;

    public StickyGridAdapter(Context context, List<GridItem> hasHeaderIdList, GridView grid) {
        this.mInflater = LayoutInflater.from(context);
        this.mGridView = grid;
        this.hasHeaderIdList = hasHeaderIdList;

        // RGB_565 stores 2 bytes per pixel instead of 4 for ARGB_8888, which halves the memory for
        // each cached thumbnail. The same placeholder covers the empty-URI, failure and loading
        // states.
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(false)
                .showImageForEmptyUri(R.drawable.ic_zhaopan)
                .showImageOnFail(R.drawable.ic_zhaopan)
                .showImageOnLoading(R.drawable.ic_zhaopan)
                .bitmapConfig(Bitmap.Config.RGB_565);
        // The cast requires the app's Application class to be FastApplication; otherwise it throws
        // ClassCastException.
        FastApplication fastApplication = (FastApplication) context.getApplicationContext();
        int width = FastApplication.getQuarterWidth();
        // The decode target width comes from FastApplication.getQuarterWidth().
        imageSize = new ImageSize(width, 0);
        options = builder
                .displayer(new SimpleBitmapDisplayer())
                .build();
    }

    /**
     * Swaps in a new list and redraws both the cells and their headers.
     */
    public void updateAdapter(List<GridItem> hasHeaderIdList) {
        this.hasHeaderIdList = hasHeaderIdList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return hasHeaderIdList.size();
    }

    @Override
    public Object getItem(int position) {
        return hasHeaderIdList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder mViewHolder;
        // Reuses the holder stored in the view's tag when the grid recycles a cell view.
        if (convertView == null) {
            mViewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.shou_list_item, parent, false);
            mViewHolder.mImageView = (ImageView) convertView.findViewById(R.id.imageView);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }

        // Binds only when position < size, so with a null list a recycled cell keeps its old
        // image.
        if (hasHeaderIdList != null && hasHeaderIdList.size() - 1 >= position) {
            String path = hasHeaderIdList.get(position).getPath();
            File file= new File(path);
            if (file.exists()){
                Uri uri = Uri.fromFile(file);
                ImageLoader.getInstance().displayImage(uri.toString(), new ImageViewAware(mViewHolder.mImageView),options,imageSize,loadingListener,null);
                mViewHolder.mImageView.setTag(path);
            } else {
                // Cancelling any pending load for the recycled view stops an older image from
                // replacing the placeholder.
                ImageLoader.getInstance().cancelDisplayTask(mViewHolder.mImageView);
                mViewHolder.mImageView.setImageResource(R.drawable.ic_zhaopan);
                mViewHolder.mImageView.setTag(path);
            }
        }

        // The click listener captures this bind's position and reads hasHeaderIdList at click
        // time, so after updateAdapter it receives the new list.
        mViewHolder.mImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (toEnlargeLister != null) {
                    toEnlargeLister.onClickEnlarge(position, hasHeaderIdList);
                }

            }
        });
        return convertView;
    }

    /**
     * MULTIPLY by 238 scales each colour channel by 238/255, about 0.93, which darkens the
     * thumbnail slightly. Exceptions, such as a null drawable, are caught and logged.
     */
    SimpleImageLoadingListener loadingListener = new SimpleImageLoadingListener() {
        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap bm) {
            if (!TextUtils.isEmpty(imageUri)) {
                try {
                    ((ImageView) view).getDrawable().setColorFilter(Color.argb(255, 238, 238, 238), PorterDuff.Mode.MULTIPLY);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder mHeaderHolder;
        if (convertView == null) {
            mHeaderHolder = new HeaderViewHolder();
            convertView = mInflater.inflate(R.layout.header, parent, false);
            mHeaderHolder.mTextView = (TextView) convertView.findViewById(R.id.header);
            convertView.setTag(mHeaderHolder);
        } else {
            mHeaderHolder = (HeaderViewHolder) convertView.getTag();
        }

        // The header text is the time of the item at the given position.
        if (hasHeaderIdList != null && hasHeaderIdList.size() > 0)
            mHeaderHolder.mTextView.setText(hasHeaderIdList.get(position).getTime());

        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // The sticky-grid view groups positions by this id.
        return hasHeaderIdList.get(position).getHeaderId();
    }

    public static class HeaderViewHolder {
        public  TextView mTextView;
    }

    public static class ViewHolder {
        public  ImageView mImageView;
    }

    public ToEnlargeLister getToEnlargeLister() {
        return toEnlargeLister;
    }

    public void setToEnlargeLister(ToEnlargeLister toEnlargeLister) {
        this.toEnlargeLister = toEnlargeLister;
    }

    public interface ToEnlargeLister {
        void onClickEnlarge(int position, List<GridItem> mlList);
    }
}
