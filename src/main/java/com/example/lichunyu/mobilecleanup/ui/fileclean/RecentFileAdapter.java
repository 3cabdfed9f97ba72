/*
 * RecyclerView adapter that binds RecentFileInfo entries to rows showing file name, formatted
 * size, last-modified day, a Glide thumbnail and a check image taken from the select flag. It
 * keeps a reference to the caller's list instead of a copy, so changes the activity makes to that
 * list show up after a notify call. A row tap is passed on as a position to OnItemClickListener,
 * and the listener decides the selection state and calls for the redraw.
 */
package com.example.lichunyu.mobilecleanup.ui.fileclean;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.chenxiang.mobilephonecleaning.phoneCleaning.RecentFileInfo;
import com.bumptech.glide.Glide;
import com.example.lichunyu.mobilecleanup.R;
import com.example.lichunyu.mobilecleanup.util.FileType;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@SuppressWarnings("all")
public class RecentFileAdapter extends RecyclerView.Adapter<RecentFileAdapter.ViewHolder> {
    /**
     * The caller's list itself, not a copy; getItemCount and onBindViewHolder read it directly and
     * expect it to be non-null.
     */
    private List<RecentFileInfo> filePaths;

    private Context context;

    /**
     * Picks the fallback icon in classify; the two-argument constructor keeps DOCUMENT.
     */
    private FileType fileType = FileType.DOCUMENT;

    private OnItemClickListener onItemClickListener;

    public RecentFileAdapter(List<RecentFileInfo> datas, Context context) {

        this.filePaths = datas;
        this.context = context;
    }

    public RecentFileAdapter(List<RecentFileInfo> datas, Context context, FileType type) {
        this(datas, context);
        this.fileType = type;
    }

    public List<RecentFileInfo> getFilePaths() {
        // The empty list made when filePaths is null is not stored, so anything added to it never
        // reaches the adapter.
        return filePaths != null ? filePaths : new ArrayList<RecentFileInfo>();
    }

    public void setOnItemClickListener(RecentFileAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setData(List<RecentFileInfo> infos) {
        this.filePaths = infos;
        // A full refresh is needed because every row may now come from a different list.
        notifyDataSetChanged();
    }


    @Override
    public RecentFileAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.list_item_app, parent, false);

        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final RecentFileAdapter.ViewHolder holder, final int position) {

        final RecentFileInfo fileInfo = filePaths.get(position);
        File file = new File(fileInfo.filePath);
        holder.nameText.setText(file.getName());
        holder.fileSizeText.setText(Formatter.formatFileSize(context, fileInfo.fileSize));
        // The date comes from the file on disk, not from RecentFileInfo; File.lastModified returns
        // 0 for a missing file, which shows as the epoch day in the device time zone.
        holder.leftText.setText(ms2DateOnlyDay(file.lastModified()));

        classify(file, holder);

        if (fileInfo.select) {
            holder.checkImage.setImageResource(R.drawable.eleven_sel_sel);
        } else {
            holder.checkImage.setImageResource(R.drawable.eleven_sel_default);
        }

        holder.appItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (null != onItemClickListener) {
                    // Passes the position bound to this row; the listener updates the flag and
                    // asks for the redraw.
                    onItemClickListener.onItemClick(position);
                }
            }
        });
    }

    /**
     * Loads the file's thumbnail, falling back to an icon for the adapter's file type.
     */
    private void classify(File file, RecentFileAdapter.ViewHolder holder) {
        int errorDrawableId = 0;
        switch (fileType) {
            case APK:
                errorDrawableId = R.drawable.ic_type_apk;
                break;
            case ZIP:
                errorDrawableId = R.drawable.ic_type_zip;
                break;
            case AUDIO:
                errorDrawableId = R.drawable.ic_type_music;
                break;
            case IMAGE:
                errorDrawableId = R.drawable.ic_type_picture;
                break;
            case VIDEO:
                errorDrawableId = R.drawable.ic_type_video;
                break;
            case DOCUMENT:
                errorDrawableId = R.drawable.ic_type_file;
                break;
            default:
                errorDrawableId = R.drawable.ic_type_file;
                break;
        }
        // The same type icon is shown while Glide loads and when it fails to decode the file, as
        // it will for a file that is not an image or video.
        final int placeHolderId = errorDrawableId;
        Glide.with(context)
                .load(file.getPath())
                .error(errorDrawableId)
                .placeholder(placeHolderId)
                .centerCrop()
                .into(holder.iconImage);
    }

    public static String ms2DateOnlyDay(long _ms) {
        final Date date = new Date(_ms);
        // A new formatter per call gives a zero-padded year-month-day string in the device's
        // default locale and time zone.
        final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return format.format(date);
    }


    @Override
    public int getItemCount() {
        return filePaths.size();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView iconImage;
        public TextView nameText;
        public TextView leftText;
        public TextView fileSizeText;
        public RelativeLayout appItem;
        public ImageView checkImage;
        public View divider;


        public ViewHolder(View v) {
            super(v);
            iconImage = v.findViewById(R.id.appIconImage);
            nameText = v.findViewById(R.id.appName);
            leftText = v.findViewById(R.id.appleftText);
            fileSizeText = v.findViewById(R.id.appSizeText);
            appItem = v.findViewById(R.id.appItem);
            checkImage = v.findViewById(R.id.appCheck);

            nameText.setSelected(true);
        }
    }

    /**
     * Callback that gets the adapter position of the tapped row.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
