/*
 * Shows a cleanup screen for five categories of scanned files kept in static lists on FileClean,
 * lets the user tick categories, and deletes the ticked ones. onCreate sums each list's fileSize
 * values once through loadData. Each toggle handler flips a flag, swaps the checkmark image and
 * adds or subtracts that category's sum from totalSize. On confirm, qqDelClick removes the entries
 * of every ticked list under that list's lock and resets the category. It then deletes the queued
 * files on a background thread and opens CleanSuccessActivity. The flags, the per-category sums
 * and totalSize are shared state that every handler must keep consistent.
 */
package com.example.lichunyu.mobilecleanup.ui.fileclean;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.example.chenxiang.mobilephonecleaning.phoneCleaning.FileClean;
import com.example.chenxiang.mobilephonecleaning.phoneCleaning.RecentFileInfo;
import com.example.lichunyu.mobilecleanup.CommonActivity;
import com.example.lichunyu.mobilecleanup.R;
import com.example.lichunyu.mobilecleanup.ui.CleanSuccessActivity;
import com.example.lichunyu.mobilecleanup.util.TrackUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Of the view slots this activity overrides from CommonActivity, only getBannerView returns a
 * container.
 */
public class QQCleanActivity extends CommonActivity {

    /**
     * Checkmark images, one per category; each shows eleven_sel_sel when its flag is true and
     * eleven_sel_default otherwise.
     */
    private ImageView lajiSelectImage;
    private ImageView videoSelectImage;
    private ImageView imageSelectImage;
    private ImageView voiceSelectImage;
    private ImageView downloadSelectImage;
    /**
     * Selection flags; each decides whether its category's sum is counted in totalSize and whether
     * qqDelClick clears that category.
     */
    private boolean isLaji = false;
    private boolean isVideo = false;
    private boolean isImage = false;
    private boolean isVoice = false;
    private boolean isDownload = false;

    private TextView lajiText;
    private TextView videoText;
    private TextView imageText;
    private TextView voiceText;
    private TextView downloadText;

    /**
     * Per-category sums of RecentFileInfo.fileSize, filled by loadData and set back to 0 once the
     * category is cleaned, so ticking it again adds nothing.
     */
    private long lajiSize = 0;
    private long videoSize = 0;
    private long imageSize = 0;
    private long voiceSize = 0;
    private long downloadSize = 0;
    /**
     * Running sum of the ticked categories' sizes; it matches that sum only because every toggle
     * adds or subtracts exactly the size it flips.
     */
    private long totalSize = 0;

    private TextView qqTotalText;

    private LinearLayout bannerViewContainer;
    private LinearLayout floatAd;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qq_file_clean);
        showBannerAd();

        lajiSelectImage = (ImageView) findViewById(R.id.qqLajiSelectImage);
        videoSelectImage = (ImageView) findViewById(R.id.qqVideoSelectImage);
        imageSelectImage = (ImageView) findViewById(R.id.qqImageSelectImage);
        voiceSelectImage = (ImageView) findViewById(R.id.qqVoiceSelectImage);
        downloadSelectImage = (ImageView) findViewById(R.id.qqDownloadSelectImage);

        lajiText = (TextView) findViewById(R.id.lajiSizeText);
        videoText = (TextView) findViewById(R.id.videoSizeText);
        imageText = (TextView) findViewById(R.id.imageSizeText);
        voiceText = (TextView) findViewById(R.id.voiceSizeText);
        downloadText = (TextView) findViewById(R.id.downloadSizeText);

        qqTotalText = (TextView) findViewById(R.id.qqFile_totalText);

        // Sizes must be summed before the labels are set, or every label would show 0.
        loadData();
        lajiText.setText(FormetFileSize(lajiSize));
        videoText.setText(FormetFileSize(videoSize));
        imageText.setText(FormetFileSize(imageSize));
        voiceText.setText(FormetFileSize(voiceSize));
        downloadText.setText(FormetFileSize(downloadSize));
    }

    /**
     * Accumulates with +=, so it relies on the size fields starting at 0 and on being called once
     * per instance; a second call would double every sum. Each list is locked while iterated so
     * other code holding the same lock can't change it mid-loop; an empty list leaves its sum at
     * 0.
     */
    private void loadData() {
        synchronized (FileClean.qqLajiFileInfos) {
            for (RecentFileInfo info: FileClean.qqLajiFileInfos) {
                lajiSize += info.fileSize;
            }
        }
        synchronized (FileClean.qqVideoFileInfos) {
            for (RecentFileInfo info: FileClean.qqVideoFileInfos) {
                videoSize += info.fileSize;
            }
        }
        synchronized (FileClean.qqImageFileInfos) {
            for (RecentFileInfo info: FileClean.qqImageFileInfos) {
                imageSize += info.fileSize;
            }
        }
        synchronized (FileClean.qqVoiceFileInfos) {
            for (RecentFileInfo info: FileClean.qqVoiceFileInfos) {
                voiceSize += info.fileSize;
            }
        }
        synchronized (FileClean.qqDownloadFileInfos) {
            for (RecentFileInfo info: FileClean.qqDownloadFileInfos) {
                downloadSize += info.fileSize;
            }
        }
    }

    /**
     * Public with a single View parameter, the form Android's onClick layout attribute needs.
     * Example: with lajiSize 3 MB and videoSize 5 MB, ticking both gives totalSize 8 MB, and
     * unticking laji again brings it back to 5 MB.
     */
    public void lajiClick(View v) {
        if (isLaji) {
            isLaji = false;
            lajiSelectImage.setImageResource(R.drawable.eleven_sel_default);
            totalSize -= lajiSize;
        } else {
            isLaji = true;
            lajiSelectImage.setImageResource(R.drawable.eleven_sel_sel);
            totalSize += lajiSize;
        }
        qqTotalText.setText(FormetFileSize(totalSize));
    }

    /**
     * Same toggle as lajiClick, applied to videoSize and videoSelectImage.
     */
    public void videoClick(View view) {
        if (isVideo) {
            isVideo = false;
            videoSelectImage.setImageResource(R.drawable.eleven_sel_default);
            totalSize -= videoSize;
        } else {
            isVideo = true;
            videoSelectImage.setImageResource(R.drawable.eleven_sel_sel);
            totalSize += videoSize;
        }
        qqTotalText.setText(FormetFileSize(totalSize));
    }

    /**
     * Same toggle as lajiClick, applied to imageSize and imageSelectImage.
     */
    public void imageClick(View view) {
        if (isImage) {
            isImage = false;
            imageSelectImage.setImageResource(R.drawable.eleven_sel_default);
            totalSize -= imageSize;
        } else {
            isImage = true;
            imageSelectImage.setImageResource(R.drawable.eleven_sel_sel);
            totalSize += imageSize;
        }
        qqTotalText.setText(FormetFileSize(totalSize));
    }

    /**
     * Same toggle as lajiClick, applied to voiceSize and voiceSelectImage.
     */
    public void voiceClick(View view) {
        if (isVoice) {
            isVoice = false;
            voiceSelectImage.setImageResource(R.drawable.eleven_sel_default);
            totalSize -= voiceSize;
        } else {
            isVoice = true;
            voiceSelectImage.setImageResource(R.drawable.eleven_sel_sel);
            totalSize += voiceSize;
        }
        qqTotalText.setText(FormetFileSize(totalSize));
    }

    /**
     * Same toggle as lajiClick, applied to downloadSize and downloadSelectImage.
     */
    public void downloadClick(View view) {
        if (isDownload) {
            isDownload = false;
            downloadSelectImage.setImageResource(R.drawable.eleven_sel_default);
            totalSize -= downloadSize;
        } else {
            isDownload = true;
            downloadSelectImage.setImageResource(R.drawable.eleven_sel_sel);
            totalSize += downloadSize;
        }
        qqTotalText.setText(FormetFileSize(totalSize));
    }

    /**
     * Builds a confirmation text naming the ticked categories and the size to free, then shows a
     * dialog whose positive button does the cleanup; with nothing to free it only shows a toast.
     */
    public void qqDelClick(View view) {
        TrackUtil.track("QQ清理 - 立即清理");
        TrackUtil.track("cleanup_master_e_id_30","QQ清理 - 立即清理");
        boolean isSelect;
        String contentStr = getString(R.string.cleanup_qq);
        int index = 0;
        // True when at least one category is ticked, whatever its size.
        isSelect = isVideo || isLaji || isImage || isVoice || isDownload;
        if (isLaji) {
            // index counts the names appended so far, so the "、" separator goes only before the
            // second and later names.
            index++;
            contentStr += getString(R.string.junk_files);
        }
        if (isVideo) {
            if (index > 0) {
                // Example: with laji and image ticked, the text reads cleanup_qq + junk_files +
                // "、" + chat_picture, followed by can_save and the formatted total.
                contentStr += "、" + getString(R.string.chat_video);
            } else {
                contentStr += getString(R.string.chat_video);
            }
            index++;
        }
        if (isImage) {
            if (index > 0) {
                contentStr += "、" + getString(R.string.chat_picture);
            } else {
                contentStr += getString(R.string.chat_picture);
            }
            index++;
        }
        if (isVoice) {
            if (index > 0) {
                contentStr += "、" + getString(R.string.chat_voice);
            } else {
                contentStr += getString(R.string.chat_voice);
            }
            index++;
        }
        if (isDownload) {
            if (index > 0) {
                contentStr += "、" + getString(R.string.friend_circle_cache);
            } else {
                contentStr += getString(R.string.friend_circle_cache);
            }
            index++;
        }
        contentStr += getString(R.string.can_save) + FormetFileSize(totalSize);
        // Ticked categories whose sums are all 0 leave totalSize at 0, so this falls to the toast
        // branch instead of the dialog.
        if (isSelect && totalSize > 0) {
            new MaterialDialog.Builder(this)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            // One scratch list is reused for every category and cleared first,
                            // because removeAll removes whatever temp still holds.
                            List<RecentFileInfo> temp = new ArrayList<>();
                            // The files are deleted on a thread of their own after the loops, so
                            // large folders don't hold up the screen.
                            final List<File> doomed = new ArrayList<>();
                            if (isLaji) {
                                temp.clear();
                                // The list lock is held for the whole queue-and-remove pass, so
                                // other code holding the same lock never sees it half cleared.
                                // Entries are removed whether or not deleteFile later succeeds.
                                synchronized (FileClean.qqLajiFileInfos) {
                                    // Removal waits until after the loop, because changing a
                                    // standard java.util list inside its own for-each loop throws
                                    // ConcurrentModificationException.
                                    for (RecentFileInfo info: FileClean.qqLajiFileInfos) {
                                        File file = new File(info.filePath);
                                        doomed.add(file);
                                        temp.add(info);
                                    }
                                    FileClean.qqLajiFileInfos.removeAll(temp);
                                }
                                // Zeroing the sum and clearing the flag keeps the state
                                // consistent: a later tick adds 0, and a later qqDelClick skips
                                // this category.
                                lajiSize = 0;
                                lajiText.setText(FormetFileSize(0));
                                lajiSelectImage.setImageResource(R.drawable.eleven_sel_default);
                                isLaji = false;
                            }
                            if (isVideo) {
                                temp.clear();
                                synchronized (FileClean.qqVideoFileInfos) {
                                    for (RecentFileInfo info: FileClean.qqVideoFileInfos) {
                                        File file = new File(info.filePath);
                                        doomed.add(file);
                                        temp.add(info);
                                    }
                                    FileClean.qqVideoFileInfos.removeAll(temp);
                                }
                                // Same reset as the laji branch, for the video category.
                                videoSize = 0;
                                videoSelectImage.setImageResource(R.drawable.eleven_sel_default);
                                videoText.setText(FormetFileSize(0));
                                isVideo = false;
                            }
                            if(isImage) {
                                temp.clear();
                                synchronized (FileClean.qqImageFileInfos) {
                                    for (RecentFileInfo info: FileClean.qqImageFileInfos) {
                                        File file = new File(info.filePath);
                                        doomed.add(file);
                                        temp.add(info);
                                    }
                                    FileClean.qqImageFileInfos.removeAll(temp);
                                }
                                // Same reset as the laji branch, for the image category.
                                imageSize = 0;
                                imageSelectImage.setImageResource(R.drawable.eleven_sel_default);
                                imageText.setText(FormetFileSize(0));
                                isImage = false;
                            }
                            if (isVoice) {
                                temp.clear();
                                synchronized (FileClean.qqVoiceFileInfos) {
                                    for (RecentFileInfo info: FileClean.qqVoiceFileInfos) {
                                        File file = new File(info.filePath);
                                        doomed.add(file);
                                        temp.add(info);
                                    }
                                    FileClean.qqVoiceFileInfos.removeAll(temp);
                                }
                                // Same reset as the laji branch, for the voice category.
                                voiceSize = 0;
                                voiceSelectImage.setImageResource(R.drawable.eleven_sel_default);
                                voiceText.setText(FormetFileSize(0));
                                isVoice = false;
                            }
                            if(isDownload) {
                                temp.clear();
                                synchronized (FileClean.qqDownloadFileInfos) {
                                    for (RecentFileInfo info: FileClean.qqDownloadFileInfos) {
                                        File file = new File(info.filePath);
                                        doomed.add(file);
                                        temp.add(info);
                                    }
                                    FileClean.qqDownloadFileInfos.removeAll(temp);
                                }
                                // Same reset as the laji branch, for the download category.
                                downloadSize = 0;
                                downloadSelectImage.setImageResource(R.drawable.eleven_sel_default);
                                downloadText.setText(FormetFileSize(0));
                                isDownload = false;
                            }
                            // doomed is final so the Runnable can capture it. The labels already
                            // read 0 and the lists are already emptied before this thread starts,
                            // so the screen does not wait for the disk. deleteFile's result is
                            // ignored, so a file that fails to delete is still dropped from its
                            // list.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    for (File file : doomed) {
                                        deleteFile(file);
                                    }
                                }
                            }).start();
                            // Reads totalSize before it is reset just below, so the toast reports
                            // the amount that was cleaned.
                            Toast.makeText(QQCleanActivity.this, getResources().getString(R.string.successfully_cleaned) + FormetFileSize(totalSize)+ getResources().getString(R.string.space), Toast.LENGTH_SHORT).show();
                            // Keeps the cleaned amount for showAc, because totalSize is set to 0
                            // on the next lines.
                            Long size = totalSize;
                            qqTotalText.setText(FormetFileSize(0));
                            totalSize = 0;
                            showAc(getResources().getString(R.string.successfully_cleaned) + FormetFileSize(size)+ getResources().getString(R.string.space));
                        }
                    })
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        }
                    })
                    .title(getString(R.string.cleanup_qq))
                    .titleColor(0xFF000000)
                    .content(contentStr)
                    .contentColor(0xFF888888)
                    .positiveText(getResources().getString(R.string.clean_up))
                    .positiveColor(0xFF000000)
                    .negativeText(getResources().getString(R.string.cancel))
                    .negativeColor(0xFF000000)
                    .backgroundColor(0xFFFFFFFF)
                    .show();
        } else {
            // Shown when nothing is ticked or the ticked categories add up to 0.
            Toast.makeText(this, getResources().getString(R.string.be_cleaned), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Passes the ready-made message text to CleanSuccessActivity under the "memory" extra.
     */
    public void showAc(String memory) {
        Intent intent = new Intent(this, CleanSuccessActivity.class);
        intent.putExtra("memory", memory);
        startActivity(intent);
    }

    /**
     * Deletes depth-first: all children go before their parent, since File.delete does not remove
     * a non-empty directory. Returns false for null or a missing path. Otherwise it returns only
     * the result of deleting dir itself; results for the children are ignored. This File overload
     * sits beside Context.deleteFile(String), and the parameter type picks which one runs.
     */
    public boolean deleteFile(File dir) {
        boolean ret = false;
        if (dir == null || !dir.exists()) {
            return ret;
        }
        if (dir.isDirectory()) {
            // File.list returns null when the path can't be read as a directory, so that case
            // skips straight to deleting dir.
            String[] children = dir.list();
            if (children != null) {
                for (int i = 0; i < children.length; i++) {
                    deleteFile(new File(dir, children[i]));
                }
            }
        }

        // If a child failed to delete, the directory is still non-empty and this returns false.
        ret = dir.delete();
        return ret;
    }

    public void backClick(View v) {
        finish();
    }

    @Override
    public ViewGroup getFloatView() {
        return null;
    }

    @Override
    public ViewGroup getBannerView() {
        // The container is looked up on the first call and cached, so later calls skip
        // findViewById.
        if (bannerViewContainer == null) {
            bannerViewContainer = (LinearLayout) findViewById(R.id.qqClean_banner_view_container);
        }
        return bannerViewContainer;
    }

    /**
     * Returns null, like the float, native, video and interstitial slots: this layout offers a
     * container only for the banner.
     */
    @Override
    public ViewGroup getNativeLView() {
        return null;
    }

    @Override
    public ViewGroup getNativeMView() {
        return null;
    }

    @Override
    public ViewGroup getNativeSView() {
        return null;
    }

    @Override
    public ViewGroup getVedioView() {
        return null;
    }

    @Override
    public ViewGroup getInterstitalView() {
        return null;
    }

    @Override
    public String[] getAdType() {
        return new String[0];
    }
}
