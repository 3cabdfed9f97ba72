/*
 * Shows how much space five categories of files take, lets the user pick any of them, and deletes
 * the picked ones. onCreate binds the views and calls loadData, which sums the file sizes held in
 * FileClean's five shared static lists into one field per category. Each click handler toggles one
 * category and adds or subtracts its size from totalSize, so totalSize stays equal to the sum of
 * the selected categories. wxDelClick builds a confirmation text from the selection. On confirm,
 * it removes the selected entries from the shared lists under their locks, resets the screen,
 * deletes the files on a background thread and opens CleanSuccessActivity with the amount freed.
 */
package com.example.lichunyu.mobilecleanup.ui.fileclean;

import android.content.Intent;
import android.graphics.Color;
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
 * The ad hooks that CommonActivity asks for are answered at the end of the class; only a banner
 * container is supplied.
 */
public class WXCleanActivity extends CommonActivity {

    /**
     * One check mark per category, switched between the eleven_sel_default and eleven_sel_sel
     * drawables as the matching flag changes.
     */
    private ImageView lajiSelectImage, videoSelectImage, imageSelectImage, voiceSelectImage, friendSelectImage;
    /**
     * All flags start false, so nothing is selected when the screen opens, and totalSize correctly
     * starts at 0.
     */
    private boolean isLajiSelect = false, isVideoSelect = false, isImageSelect = false, isVoiceSelect = false, isFriendSelect = false;

    private TextView lajiText, videoText, imageText, voiceText, friendText, totalText;

    /**
     * The per-category sums are filled once by loadData and set to 0 after a confirmed clean.
     * totalSize is the running sum of the selected categories and drives both the total label and
     * the dialog.
     */
    private long lajiSize = 0, videoSize = 0, imageSize = 0, voiceSize = 0, friendSize = 0, totalSize = 0;

    private LinearLayout bannerViewContainer;
    private LinearLayout floatAd;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wx_file_clean);
        showBannerAd();

        lajiText = (TextView) findViewById(R.id.wxLajiSizeText);
        videoText = (TextView) findViewById(R.id.wxVideoSizeText);
        imageText = (TextView) findViewById(R.id.wxImageSizeText);
        voiceText = (TextView) findViewById(R.id.wxVoiceSizeText);
        friendText = (TextView) findViewById(R.id.wxFriendSizeText);

        totalText = (TextView) findViewById(R.id.wxFile_totalText);

        lajiSelectImage = (ImageView) findViewById(R.id.wxLajiSelectImage);
        videoSelectImage = (ImageView) findViewById(R.id.wxVideoSelectImage);
        imageSelectImage = (ImageView) findViewById(R.id.wxImageSelectImage);
        voiceSelectImage = (ImageView) findViewById(R.id.wxVoiceSelectImage);
        friendSelectImage = (ImageView) findViewById(R.id.wxFriendSelectImage);

        // Must run before the labels below are set, or they would all show 0. loadData adds to the
        // size fields rather than assigning them, so a second call would double every category.
        loadData();

        lajiText.setText(FormetFileSize(lajiSize));
        videoText.setText(FormetFileSize(videoSize));
        imageText.setText(FormetFileSize(imageSize));
        voiceText.setText(FormetFileSize(voiceSize));
        friendText.setText(FormetFileSize(friendSize));

    }

    /**
     * Each shared list is locked while it is walked, so code that locks the same list cannot
     * change it mid-iteration. An empty list leaves its size at 0.
     */
    private void loadData() {
        synchronized (FileClean.wxLajiFileInfos){
            for(RecentFileInfo info : FileClean.wxLajiFileInfos){
                lajiSize+=info.fileSize;
            }
        }
        synchronized (FileClean.wxVideoFileInfos){
            for(RecentFileInfo info : FileClean.wxVideoFileInfos){
                videoSize+=info.fileSize;
            }
        }
        synchronized (FileClean.wxImageFileInfos){
            for(RecentFileInfo info : FileClean.wxImageFileInfos){
                imageSize+=info.fileSize;
            }
        }
        synchronized (FileClean.wxVoiceFileInfos){
            for(RecentFileInfo info : FileClean.wxVoiceFileInfos){
                voiceSize+=info.fileSize;
            }
        }
        synchronized (FileClean.wxFriendFileInfos){
            for(RecentFileInfo info : FileClean.wxFriendFileInfos){
                friendSize+=info.fileSize;
            }
        }
    }

    public void backClick(View v) {
        finish();
    }

    /**
     * Toggle pattern shared by all five handlers. Example with laji at 300 and video at 200:
     * selecting laji makes the total 300, selecting video makes it 500, and unselecting laji drops
     * it to 200.
     */
    public void lajiClick(View v) {
        if (isLajiSelect) {
            isLajiSelect = false;
            lajiSelectImage.setImageResource(R.drawable.eleven_sel_default);
            totalSize -= lajiSize;
        } else {
            isLajiSelect = true;
            lajiSelectImage.setImageResource(R.drawable.eleven_sel_sel);
            totalSize += lajiSize;
        }
        // onCreate never sets this label, so it first shows a value after the first toggle.
        totalText.setText(FormetFileSize(totalSize));
    }


    /**
     * Same toggle as lajiClick, applied to the video category and videoSize.
     */
    public void videoClick(View view) {
        if (isVideoSelect) {
            isVideoSelect = false;
            videoSelectImage.setImageResource(R.drawable.eleven_sel_default);
            totalSize -= videoSize;
        } else {
            isVideoSelect = true;
            videoSelectImage.setImageResource(R.drawable.eleven_sel_sel);
            totalSize += videoSize;
        }
        totalText.setText(FormetFileSize(totalSize));
    }


    /**
     * Same toggle as lajiClick, applied to the image category and imageSize.
     */
    public void imageClick(View view) {
        if (isImageSelect) {
            isImageSelect = false;
            imageSelectImage.setImageResource(R.drawable.eleven_sel_default);
            totalSize -= imageSize;
        } else {
            isImageSelect = true;
            imageSelectImage.setImageResource(R.drawable.eleven_sel_sel);
            totalSize += imageSize;
        }
        totalText.setText(FormetFileSize(totalSize));
    }

    /**
     * Same toggle as lajiClick, applied to the voice category and voiceSize.
     */
    public void voiceClick(View view) {
        if (isVoiceSelect) {
            isVoiceSelect = false;
            voiceSelectImage.setImageResource(R.drawable.eleven_sel_default);
            totalSize -= voiceSize;
        } else {
            isVoiceSelect = true;
            voiceSelectImage.setImageResource(R.drawable.eleven_sel_sel);
            totalSize += voiceSize;
        }
        totalText.setText(FormetFileSize(totalSize));
    }


    /**
     * Same toggle as lajiClick, applied to the friend category and friendSize.
     */
    public void friendClick(View view) {
        if (isFriendSelect) {
            isFriendSelect = false;
            friendSelectImage.setImageResource(R.drawable.eleven_sel_default);
            totalSize -= friendSize;
        } else {
            isFriendSelect = true;
            friendSelectImage.setImageResource(R.drawable.eleven_sel_sel);
            totalSize += friendSize;
        }
        totalText.setText(FormetFileSize(totalSize));
    }

    /**
     * Builds the confirmation text from the selected categories, in a fixed order. It then either
     * opens the dialog or, when there is nothing to clean, shows a short message.
     */
    public void wxDelClick(View view) {
        TrackUtil.track("微信清理 - 立即清理");
        TrackUtil.track("cleanup_master_e_id_34","微信清理 - 立即清理");
        boolean isSelect = false;
        // Counts the category names already appended, so the separator goes only between names and
        // never before the first one.
        int totalIndex = 0;
        String contentStr = getString(R.string.cleanup_weixin);

        if (isLajiSelect || isVideoSelect || isImageSelect || isVoiceSelect || isFriendSelect) {
            isSelect = true;
        }
        if (isLajiSelect) {
            totalIndex++;
            // The first category needs no separator check, because totalIndex is always 0 at this
            // point.
            contentStr += getString(R.string.junk_files);
        }
        if (isVideoSelect) {
            // Example with laji and image selected: the text becomes cleanup_weixin + junk_files +
            // "、" + chat_picture, and video and voice add nothing.
            if(totalIndex >0) {
                contentStr += "、"+getString(R.string.chat_video);
            }else {
                contentStr += getString(R.string.chat_video);
            }
            totalIndex++;
        }
        if (isImageSelect) {
            if(totalIndex >0) {
                contentStr += "、"+getString(R.string.chat_picture);
            }else {
                contentStr += getString(R.string.chat_picture);
            }
            totalIndex++;
        }
        if (isVoiceSelect) {
            if(totalIndex >0) {
                contentStr += "、"+getString(R.string.chat_voice);
            }else {
                contentStr += getString(R.string.chat_voice);
            }
            totalIndex++;
        }
        if (isFriendSelect) {
            if(totalIndex >0) {
                contentStr += "、"+getString(R.string.friend_circle_cache);
            }else {
                contentStr += getString(R.string.friend_circle_cache);
            }
            totalIndex++;
        }
        // The size is added whether or not anything was selected. The text is only shown when the
        // dialog opens.
        contentStr += getString(R.string.can_save) + FormetFileSize(totalSize);

        // Both conditions must hold. If every selected category is empty, totalSize is 0 and the
        // user gets the be_cleaned toast instead of a dialog.
        if (isSelect && totalSize > 0) {
            new MaterialDialog.Builder(WXCleanActivity.this)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                            // temp is cleared for each category and collects that list's entries.
                            // removeAll runs after the loop because removing inside the for-each
                            // loop would make the iterator throw.
                            List<RecentFileInfo> temp = new ArrayList<>();
                            // The files are deleted on a thread of their own after the loops, so
                            // large folders don't hold up the screen.
                            final List<File> doomed = new ArrayList<>();
                            if (isLajiSelect){
                                temp.clear();
                                // The list's lock is held across both queuing the files for
                                // deletion and removing the entries, so no other user of the list
                                // sees entries for files that are already gone.
                                synchronized (FileClean.wxLajiFileInfos){
                                    for(RecentFileInfo info : FileClean.wxLajiFileInfos){
                                        File file = new File(info.filePath);
                                        doomed.add(file);
                                        temp.add(info);
                                    }
                                    FileClean.wxLajiFileInfos.removeAll(temp);
                                }
                                // Resetting the size, label, mark and flag returns this category
                                // to the unselected state. The next toggle then adds 0, matching
                                // the emptied list.
                                lajiSize = 0;
                                lajiText.setText(FormetFileSize(0));
                                lajiSelectImage.setImageResource(R.drawable.eleven_sel_default);
                                isLajiSelect = false;
                            }
                            if (isVideoSelect){
                                temp.clear();
                                synchronized (FileClean.wxVideoFileInfos){
                                    for(RecentFileInfo info : FileClean.wxVideoFileInfos){
                                        File file = new File(info.filePath);
                                        doomed.add(file);
                                        temp.add(info);
                                    }
                                    FileClean.wxVideoFileInfos.removeAll(temp);
                                }
                                videoSize = 0;
                                videoSelectImage.setImageResource(R.drawable.eleven_sel_default);
                                videoText.setText(FormetFileSize(0));
                                isVideoSelect = false;
                            }
                            if (isImageSelect){
                                temp.clear();
                                synchronized (FileClean.wxImageFileInfos){
                                    for(RecentFileInfo info : FileClean.wxImageFileInfos){
                                        File file = new File(info.filePath);
                                        doomed.add(file);
                                        temp.add(info);
                                    }
                                    FileClean.wxImageFileInfos.removeAll(temp);
                                }
                                imageSize = 0;
                                imageSelectImage.setImageResource(R.drawable.eleven_sel_default);
                                imageText.setText(FormetFileSize(0));
                                isImageSelect = false;
                            }
                            if (isVoiceSelect){
                                temp.clear();
                                synchronized (FileClean.wxVoiceFileInfos){
                                    for(RecentFileInfo info : FileClean.wxVoiceFileInfos){
                                        File file = new File(info.filePath);
                                        doomed.add(file);
                                        temp.add(info);
                                    }
                                    FileClean.wxVoiceFileInfos.removeAll(temp);
                                }
                                voiceSize = 0;
                                voiceSelectImage.setImageResource(R.drawable.eleven_sel_default);
                                voiceText.setText(FormetFileSize(0));
                                isVoiceSelect = false;
                            }
                            if (isFriendSelect){
                                temp.clear();
                                synchronized (FileClean.wxFriendFileInfos){
                                    for(RecentFileInfo info : FileClean.wxFriendFileInfos){
                                        File file = new File(info.filePath);
                                        doomed.add(file);
                                        temp.add(info);
                                    }
                                    FileClean.wxFriendFileInfos.removeAll(temp);
                                }
                                friendSize = 0;
                                friendSelectImage.setImageResource(R.drawable.eleven_sel_default);
                                friendText.setText(FormetFileSize(0));
                                isFriendSelect = false;
                            }
                            // doomed is fully filled before the thread starts and is never added
                            // to afterwards. The thread only reads it, calling deleteFile on each
                            // path, which works on files and on whole directory trees.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    for (File file : doomed) {
                                        deleteFile(file);
                                    }
                                }
                            }).start();
                            // The flags are all false now, and totalSize is zeroed just below, so
                            // this label agrees with the reset state.
                            totalText.setText(FormetFileSize(0));
                            // This reads totalSize before it is reset, so the toast reports the
                            // amount that was just cleaned.
                            Toast.makeText(WXCleanActivity.this, getResources().getString(R.string.successfully_cleaned) + FormetFileSize(totalSize) + getResources().getString(R.string.space), Toast.LENGTH_SHORT).show();
                            // The amount is captured before the reset so the success screen can
                            // still show it. The files may still be in the middle of being deleted
                            // when that screen opens.
                            Long size = totalSize;
                            totalSize = 0;

                            showAc(getResources().getString(R.string.successfully_cleaned) + FormetFileSize(size) + getResources().getString(R.string.space));
                        }
                    })
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        // Cancelling changes nothing: the selection, sizes and shared lists stay
                        // as they were.
                        @Override
                        public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {

                        }
                    })
                    .title(getResources().getString(R.string.cleanup_weixin))
                    .titleColor(Color.BLACK)
                    .content(contentStr)
                    .contentColor(Color.GRAY)
                    .positiveText(getResources().getString(R.string.clean_up))
                    .positiveColor(Color.BLACK)
                    .negativeText(getResources().getString(R.string.cancel))
                    .negativeColor(Color.BLACK)
                    .backgroundColor(Color.WHITE)
                    .show();
        } else {
            // Reached when no category is selected or the selected ones sum to 0.
            Toast.makeText(this, getResources().getString(R.string.be_cleaned), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Hands the ready-made message to CleanSuccessActivity under the extra key "memory". The
     * receiving screen must read that same key.
     */
    public void showAc(String content) {
        Intent intent = new Intent(this, CleanSuccessActivity.class);
        intent.putExtra("memory", content);
        startActivity(intent);
    }

    /**
     * Deletes depth first: each entry of a directory is deleted before the directory itself,
     * because File.delete fails on a non-empty directory. A null or missing path returns false
     * without touching anything. This is an overload, not an override, of the framework's
     * deleteFile(String), since it takes a File.
     */
    public boolean deleteFile(File dir) {
        boolean flag = false;
        if (dir != null && dir.exists()) {
            if (dir.isDirectory()) {
                String[] fileList = dir.list();
                // File.list returns null when a directory cannot be read. In that case the
                // children are skipped, and the delete below then fails if the directory is not
                // empty.
                if (fileList != null) {
                    for (int i = 0; i < fileList.length; i++) {
                        deleteFile(new File(dir, fileList[i]));
                    }
                }
            }
            // Only the result for this path is returned, and the results for the children are
            // ignored. A false can mean that a child could not be removed, which left this
            // directory non-empty.
            flag = dir.delete();
        }
        return flag;
    }

    @Override
    public ViewGroup getBannerView() {
        // The container is looked up once and cached, so repeated calls skip the view search.
        if (bannerViewContainer == null) {
            bannerViewContainer = (LinearLayout) findViewById(R.id.wxClean_banner_view_container);
        }
        return bannerViewContainer;
    }

    @Override
    public ViewGroup getNativeSView() {
        // This screen has no container for this ad view, so it returns null; the same applies to
        // the other view hooks below.
        return null;
    }

    @Override
    public ViewGroup getNativeMView() {
        return null;
    }

    @Override
    public ViewGroup getNativeLView() {
        return null;
    }

    @Override
    public ViewGroup getInterstitalView() {
        return null;
    }

    @Override
    public ViewGroup getFloatView() {
        return null;
    }

    @Override
    public ViewGroup getVedioView() {
        return null;
    }

    @Override
    public String[] getAdType() {
        // An empty array, so this screen names no ad types.
        return new String[0];
    }

}
