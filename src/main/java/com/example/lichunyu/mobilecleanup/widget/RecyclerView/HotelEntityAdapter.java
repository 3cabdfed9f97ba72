/*
 * Shows the shared Picture singleton's groups of similar photos as a sectioned list: one header
 * per totalList entry, one cell per ImageInfo and no footers. Tapping a cell's marker flips that
 * photo's checked flag and adjusts a running byte count, which is shown in two bottom texts of the
 * host activity. The header button asks for storage write permission and then confirms with a
 * dialog. On confirmation it deletes the group's checked files and asks the media scanner to
 * rescan. It then rebuilds the flat imagePath list, the totals and the storage gauge. Tapping a
 * photo opens a pager over that flat list.
 */
package com.example.lichunyu.mobilecleanup.widget.RecyclerView;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.SuperKotlin.pictureviewer.ImagePagerActivity;
import com.SuperKotlin.pictureviewer.PictureConfig;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.example.lichunyu.mobilecleanup.R;
import com.example.lichunyu.mobilecleanup.bean.Picture;
import com.example.lichunyu.mobilecleanup.widget.PercentView;

import java.io.File;
import java.text.NumberFormat;

/**
 * The third type parameter is the footer holder; hasFooterInSection always returns false, so no
 * footer holder is ever built.
 */
public class HotelEntityAdapter extends SectionedRecyclerViewAdapter<HeaderHolder, DescHolder, RecyclerView.ViewHolder> {
    private SparseBooleanArray mBooleanMap;
    private LayoutInflater mInflater;


    private Activity mContext;
    /**
     * Bytes of every photo still listed; rebuilt from scratch after each deletion.
     */
    private long totalSize = 0;
    /**
     * Bytes of the photos currently checked; raised or lowered on each toggle, reduced on
     * deletion, and set to zero by setnotify.
     */
    private long checkSize = 0;
    private PercentView secort;

    private TextView bottomText_one;
    private TextView bottomText_two;

    /**
     * Run when the user cancels the deletion dialog; may stay null, in which case nothing is run.
     */
    private IncrementAd incrementAd;
    /**
     * Run when the user confirms deletion, before any file is removed; may stay null.
     */
    private InterstitialAd interstitialAd;

    public void setIncrementAd(IncrementAd incrementAd) {
        this.incrementAd = incrementAd;
    }

    public void setInterstitialAd(InterstitialAd interstitialAd) {
        this.interstitialAd = interstitialAd;
    }

    /**
     * The bottom texts and the gauge are looked up on the activity at once, so the activity's
     * content view must already hold those ids.
     */
    public HotelEntityAdapter(Activity context) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(mContext);
        mBooleanMap = new SparseBooleanArray();

        bottomText_one = (TextView) mContext.findViewById(R.id.phone_bottomText_one);
        bottomText_two = (TextView) mContext.findViewById(R.id.phone_bottomText_two);
        secort = (PercentView) mContext.findViewById(R.id.phone_sector);
    }


    /**
     * Stores both byte counts as given, without recounting, then rebinds every row.
     */
    public void setData(long totalSize, long checkSize) {
        this.totalSize = totalSize;
        this.checkSize = checkSize;
        notifyDataSetChanged();
    }

    @Override
    protected int getSectionCount() {
        // Sections map one to one onto totalList entries; an empty list gives zero sections.
        return HotelUtils.isEmpty(Picture.getInstance().totalList) ? 0 : Picture.getInstance().totalList.size();
    }

    @Override
    protected int getItemCountForSection(int section) {
        HotelEntity hotelEntity = Picture.getInstance().totalList.get(section);
        // size() runs before the emptiness check, so imageInfoList must not be null here.
        int count = hotelEntity.imageInfoList.size();
        if (HotelUtils.isEmpty(hotelEntity.imageInfoList))
            count = 0;
        return count;
    }

    @Override
    protected boolean hasFooterInSection(int section) {
        return false;
    }

    @Override
    protected HeaderHolder onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.hotel_title_item, parent, false);
        return new HeaderHolder(view);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateSectionFooterViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected DescHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.hotel_desc_item, parent, false);
        return new DescHolder(view, mContext);
    }

    @Override
    protected void onBindSectionHeaderViewHolder(final HeaderHolder holder, final int section) {
        // The listener is replaced on every bind and captures this section's index. The full
        // rebind after a deletion gives each header its new index.
        holder.openView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Without permission only the request is made, with request code 2; the user has
                // to tap again after granting it.
                if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(mContext, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                } else {
                    // Counts the group's checked photos for the dialog message; a count of zero
                    // shows a toast instead of the dialog.
                    int index = 0;
                    HotelEntity hotelEntity = Picture.getInstance().totalList.get(section);
                    for (int i = 0; i < hotelEntity.imageInfoList.size(); i++) {
                        ImageInfo imageInfo = hotelEntity.imageInfoList.get(i);
                        boolean isCheck = imageInfo.getChecked();
                        if (isCheck) {
                            index++;
                        }
                    }

                    if (index != 0) {
                        new MaterialDialog.Builder(mContext)
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        if (interstitialAd != null)
                                            interstitialAd.work();

                                        HotelEntity hotelEntity = Picture.getInstance().totalList.get(section);
                                        // Removing entry i shifts the next photo down into slot i,
                                        // so i-- makes the loop look at that slot again. For [A
                                        // checked, B checked, C]: A is removed at i=0, B is then
                                        // seen and removed at i=0, and C is kept.
                                        for (int i = 0; i < hotelEntity.imageInfoList.size(); i++) {
                                            ImageInfo imageInfo = hotelEntity.imageInfoList.get(i);
                                            String imagePath = imageInfo.getImagePath();
                                            boolean isCheck = imageInfo.getChecked();
                                            if (isCheck) {
                                                File file = new File(imagePath);
                                                file.delete();
                                                updateFileFromDatabase(mContext, file);
                                                // Each deleted photo was checked, so its size leaves
                                                // the checked total.
                                                checkSize = checkSize - hotelEntity.imageInfoList.get(i).fileSize;
                                                hotelEntity.imageInfoList.remove(i);
                                                i--;
                                            }
                                        }
                                        // a group with at most one photo left is no longer a group of similar photos
                                        if (hotelEntity.imageInfoList.size() <= 1) {
                                            // Dropping this group shifts every later group's index
                                            // down by one, which is why the whole list is rebound
                                            // next.
                                            Picture.getInstance().totalList.remove(section);
                                        }
                                        notifyDataSetChanged();
                                        TextView topText = (TextView) mContext.findViewById(R.id.phone_topText);
                                        int total = 0;
                                        // The total size and the pager's path list are rebuilt by
                                        // walking every remaining photo, so both match what the
                                        // list now shows.
                                        totalSize = 0;

                                        Picture.getInstance().imagePath.clear();
                                        if (Picture.getInstance().totalList != null) {
                                            for (int i = 0; i < Picture.getInstance().totalList.size(); i++) {
                                                hotelEntity = Picture.getInstance().totalList.get(i);
                                                total += hotelEntity.imageInfoList.size();

                                                for (int j = 0; j < hotelEntity.imageInfoList.size(); j++) {

                                                    ImageInfo imageInfo = hotelEntity.imageInfoList.get(j);
                                                    totalSize = totalSize + imageInfo.fileSize;
                                                    Picture.getInstance().imagePath.add(imageInfo.getImagePath());
                                                }
                                            }
                                            // The header text joins two formatted resources: the
                                            // number of groups and the number of photos left.
                                            String string = mContext.getString(R.string.group_similar_photo, Picture.getInstance().totalList.size())
                                                    + mContext.getString(R.string.total_phone, total);
                                            topText.setText(string);
                                        }

                                        // External storage counts toward the gauge only while
                                        // mounted; otherwise only the data partition is measured.
                                        if (externalMemoryAvailable()) {
                                            long totalSizeMemory = getTotalInternalMemorySize() + getTotalExternalMemorySize();
                                            long sizeAvailable = getAvailableInternalMemorySize() + getAvailableExternalMemorySize();
                                            // This works out to 100 * available / total: 16 GB
                                            // free of 64 GB gives 0.1 * 16 / 64 * 1000 = 25.0.
                                            double percentValue = ((double) (sizeAvailable * 0.1 / totalSizeMemory)) * 1000;
                                            secort.setPercentInfo((float) percentValue);


                                        } else {

                                            long totalSizeMemory = getTotalInternalMemorySize();
                                            long sizeAvailable = getAvailableInternalMemorySize();
                                            double percentValue = ((double) (sizeAvailable * 0.1 / totalSizeMemory)) * 1000;
                                            secort.setPercentInfo((float) percentValue);

                                        }

                                        NumberFormat nFormat = NumberFormat.getNumberInstance();
                                        nFormat.setMaximumFractionDigits(2);

                                        // Whole kilobytes above 1024 switch to megabytes with at
                                        // most two decimals. For example, 2,000,000 bytes is 1953
                                        // KB, shown as "1.91M". Exactly 1,048,576 bytes is 1024
                                        // KB, which is not above 1024, so it is shown in
                                        // kilobytes.
                                        if (checkSize / 1024 > 1024) {
                                            double checkSizeM = checkSize / 1024.0 / 1024.0;
                                            bottomText_one.setText(mContext.getString(R.string.save));
                                            bottomText_two.setText(nFormat.format(checkSizeM) + "M");
                                        } else {
                                            bottomText_one.setText(mContext.getString(R.string.save));
                                            bottomText_two.setText(nFormat.format((double) checkSize / 1024) + "K");
                                        }

                                    }
                                })
                                .onNegative(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        // Cancelling only runs the callback; no file or counter
                                        // changes.
                                        if (incrementAd != null)
                                            incrementAd.work();
                                    }
                                })
                                .title(mContext.getString(R.string.tishi))
                                .titleColor(Color.BLACK)
                                .content(mContext.getString(R.string.is_del_photo, index))
                                .contentColor(Color.GRAY)
                                .positiveText(mContext.getString(R.string.determine))
                                .positiveColor(Color.BLACK)
                                .negativeText(mContext.getString(R.string.cancel))
                                .negativeColor(Color.BLACK)
                                .backgroundColor(Color.WHITE)
                                .show();
                    } else {
                        Toast.makeText(mContext, mContext.getString(R.string.no_cheack_photo), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        // The title is the group's tag name, read again on each bind so it follows any change to
        // totalList.
        HotelEntity hotel = Picture.getInstance().totalList.get(section);
        holder.titleView.setText(hotel.getTagName());
    }

    @Override
    protected void onBindSectionFooterViewHolder(RecyclerView.ViewHolder holder, int section) {

    }

    @Override
    protected void onBindItemViewHolder(final DescHolder holder, int section, int position) {
        HotelEntity hotelEntity = Picture.getInstance().totalList.get(section);
        final ImageInfo imageInfo = hotelEntity.imageInfoList.get(position);
        WindowManager wm = mContext.getWindowManager();
        // The photo is decoded at a square of display width / 3 - 30 pixels and centre-cropped; a
        // 1080-pixel display gives 330 x 330.
        Glide.with(mContext)
                .load(imageInfo.getImagePath())
                .override(wm.getDefaultDisplay().getWidth() / 3 - 30, wm.getDefaultDisplay().getWidth() / 3 - 30)
                .centerCrop()
                .into(holder.descView);

        // Holders are reused across rows, so the marker is always set from the bound ImageInfo,
        // never left from an earlier row.
        boolean isCheck = imageInfo.getChecked();
        if (isCheck) {
            holder.sixImage.setImageResource(R.drawable.six_sel_selected);
        } else {
            holder.sixImage.setImageResource(R.drawable.six_sel_default);
        }

        holder.check_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is read from the ImageInfo at tap time, so the byte count moves by
                // exactly that photo's size in the matching direction.
                boolean isCheck = imageInfo.getChecked();
                if (isCheck) {
                    imageInfo.setChecked(false);
                    holder.sixImage.setImageResource(R.drawable.six_sel_default);
                    checkSize = checkSize - imageInfo.fileSize;
                } else {
                    imageInfo.setChecked(true);
                    holder.sixImage.setImageResource(R.drawable.six_sel_selected);
                    checkSize = checkSize + imageInfo.fileSize;
                }

                NumberFormat nFormat = NumberFormat.getNumberInstance();
                nFormat.setMaximumFractionDigits(2);

                if (checkSize / 1024 > 1024) {
                    double checkSizeM = checkSize / 1024.0 / 1024.0;
                    bottomText_one.setText(mContext.getString(R.string.save));
                    bottomText_two.setText(nFormat.format(checkSizeM) + "M");
                } else {
                    bottomText_one.setText(mContext.getString(R.string.save));
                    bottomText_two.setText(nFormat.format((double) checkSize / 1024) + "K");
                }
            }
        });
        holder.descView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Finds this photo in the flat path list that the pager shows. If a path appears
                // twice the last match wins. If it is absent, index stays -1 and no pager opens.
                int index = -1;
                String pathInfo = imageInfo.getImagePath();
                for (int i = 0; i < Picture.getInstance().imagePath.size(); i++) {
                    if (pathInfo.equals(Picture.getInstance().imagePath.get(i))) {
                        index = i;
                    }
                }

                if (index != -1) {
                    PictureConfig config = new PictureConfig.Builder()
                            .setListData(Picture.getInstance().imagePath)
                            .setPosition(index)
                            .setIsShowNumber(true)
                            .build();
                    ImagePagerActivity.startActivity(mContext, config);
                }
            }
        });
    }


    /**
     * On API 19 and above, the external storage root and the deleted file's path are passed to the
     * media scanner so the media store can refresh its records; the completion callback does
     * nothing. Older releases broadcast ACTION_MEDIA_MOUNTED for the whole external storage root
     * instead.
     */
    public void updateFileFromDatabase(Context context, File file) {

        if (Build.VERSION.SDK_INT >= 19)

        {
            String[] paths = new String[]{Environment.getExternalStorageDirectory().toString()};
            MediaScannerConnection.scanFile(context, paths, null, null);
            MediaScannerConnection.scanFile(context, new String[]

                    {file.getAbsolutePath()}

                    , null,
                    new MediaScannerConnection.OnScanCompletedListener()

                    {

                        @Override
                        public void onScanCompleted(String path, Uri uri) {

                        }
                    });

        } else

        {
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" +

                    Environment.getExternalStorageDirectory()))
            );

        }

    }

    /**
     * Resets the checked total to zero and redraws the gauge with the same formula used after a
     * deletion, then rebinds every row.
     */
    public void setnotify(long totalSize) {
        this.totalSize = totalSize;
        this.checkSize = 0;
        if (externalMemoryAvailable()) {

            long totalSizeMemory = getTotalInternalMemorySize() + getTotalExternalMemorySize();
            long sizeAvailable = getAvailableInternalMemorySize() + getAvailableExternalMemorySize();
            double percentValue = ((double) (sizeAvailable * 0.1 / totalSizeMemory)) * 1000;
            secort.setPercentInfo((float) percentValue);


        } else {

            long totalSizeMemory = getTotalInternalMemorySize();
            long sizeAvailable = getAvailableInternalMemorySize();
            double percentValue = ((double) (sizeAvailable * 0.1 / totalSizeMemory)) * 1000;
            secort.setPercentInfo((float) percentValue);

        }
        notifyDataSetChanged();
    }

    /**
     * Counts as available only in the mounted state; a read-only mount does not count.
     */
    public boolean externalMemoryAvailable() {
        return android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
    }

    /**
     * Free bytes are available blocks times block size, both held as long, so the product does not
     * overflow int. For example, 1,000,000 blocks of 4096 bytes gives 4,096,000,000.
     */
    public long getAvailableInternalMemorySize() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        return availableBlocks * blockSize;
    }

    public long getTotalInternalMemorySize() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long totalBlocks = stat.getBlockCount();
        return totalBlocks * blockSize;
    }

    /**
     * Returns -1 when external storage is not mounted; the gauge code calls this only after
     * checking that storage is mounted.
     */
    public long getAvailableExternalMemorySize() {
        if (externalMemoryAvailable()) {
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSize();
            long availableBlocks = stat.getAvailableBlocks();
            return availableBlocks * blockSize;
        } else {
            return -1;
        }
    }

    public long getTotalExternalMemorySize() {
        if (externalMemoryAvailable()) {

            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSize();
            long totalBlocks = stat.getBlockCount();
            return totalBlocks * blockSize;
        } else {
            return -1;
        }
    }

    /**
     * Hook run by the deletion dialog's cancel button.
     */
    public interface IncrementAd {
        void work();
    }

    /**
     * Hook run by the deletion dialog's confirm button, before the files are deleted.
     */
    public interface InterstitialAd {
        void work();
    }
}
