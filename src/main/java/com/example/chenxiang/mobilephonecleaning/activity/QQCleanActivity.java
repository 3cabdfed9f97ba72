/*
 * Shows a cleanup screen for five file categories whose lists are held as static fields of
 * FileClean, lets the user pick categories, and deletes the chosen files. onCreate sums each
 * list's fileSize values into a per-category size, shows it through FormetFileSize, and tints
 * icons and backgrounds according to BatteryManagerColor's theme value. The five click handlers
 * each toggle a selection flag and keep totalSize equal to the sum of the selected categories'
 * sizes. qqDelClick builds a confirmation message from the flags. On confirm it empties the chosen
 * FileClean lists on the UI thread, resets the matching flags and sizes, and hands the collected
 * paths to a background thread that removes them with the recursive deleteFile.
 */
package com.example.chenxiang.mobilephonecleaning.activity;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.example.chenxiang.mobilephonecleaning.R;
import com.example.chenxiang.mobilephonecleaning.phoneCleaning.FileClean;
import com.example.chenxiang.mobilephonecleaning.skinchange.BatteryManagerColor;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Screen state lives in instance fields: the five flag and size pairs are read and written by the
 * click handlers and by the confirm callback in qqDelClick, all of which run on the UI thread.
 */
public class QQCleanActivity extends ComeActivity{

    /**
     * One selection flag per category. Each starts false, is flipped by its click handler, and is
     * set back to false by the confirm callback once that category is cleared.
     */
    private boolean isLaji = false;
    private boolean isVideo = false;
    private boolean isImage = false;
    private boolean isVoice = false;
    private boolean isDownload = false;

    /**
     * Sizes are in bytes. They are summed only in onCreate and set to 0 when a category is
     * cleared, so later changes to FileClean's lists show up only when the screen is created
     * again.
     */
    private long lajiSize = 0; //所有垃圾文件的大小
    private long videoSize = 0;//所有视频文件的大小
    private long imageSize = 0;//所有图片的大小
    private long voiceSize = 0;//所有语音文件的大小
    private long downloadSize = 0;//所有下载文件的大小
    /**
     * Invariant: equals the sum of the sizes whose flag is true. Example: selecting laji at 2048
     * and video at 1048576 gives 1050624, and deselecting laji subtracts 2048 to leave 1048576. It
     * holds because each handler adds or subtracts exactly the current size, and sizes are zeroed
     * only in the confirm callback, which also zeroes totalSize.
     */
    private long totalSize = 0; //当前已经选中的总大小

    private ImageView lajiSelectImage;//这个是垃圾文件前的单选圆图标
    private ImageView videoSelectImage;//这个是视频文件前面的单选圆图标
    private ImageView imageSelectImage;//这个是的图片前面的单选圆图标
    private ImageView voiceSelectImage;//这个是语音前面的单选图标
    private ImageView downloadSelectImage;//这个是下载文件前的单选图标

    private TextView lajiText;//这个是垃圾文件的大小
    private TextView videoText;//这个是视频文件的大小
    private TextView imageText;//这个是图片的大小
    private TextView voiceText;//这个是音频的大小
    private TextView downloadText;//这个是下载文件的大小

    private TextView qqTotalText;//这个是QQ头部垃圾总文件的大小
    private TextView bottomTotalText;//这个是选中下面总大小的显示

    /**
     * These three views are recoloured in onCreate according to the theme value.
     */
    private ImageView shanbg;
    private RelativeLayout toolbar;
    private LinearLayout zhubg;

    private ImageView qqLajiLeftImage;//这个是QQ垃圾文件左边的图片
    private ImageView qqVideoLeftImage;//这个是QQ视频文件左边的图片
    private ImageView qqImageLeftImage;//这个是QQ图片左边的图片
    private ImageView qqVoiceLeftImage;//这个是语音左边的图片
    private ImageView qqDownloadLeftImage;//这个是下载的左边图片

    private LinearLayout bannerViewContainer;//这个是底下的容器

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qq_file_clean);


        qqLajiLeftImage= (ImageView) findViewById(R.id.qqLajiLeftImage);
        qqVideoLeftImage= (ImageView) findViewById(R.id.qqVideoLeftImage);
        qqImageLeftImage= (ImageView) findViewById(R.id.qqImageLeftImage);
        qqVoiceLeftImage= (ImageView) findViewById(R.id.qqVoiceLeftImage);
        qqDownloadLeftImage= (ImageView) findViewById(R.id.qqDownloadLeftImage);

        shanbg=(ImageView)findViewById(R.id.qqshanbg);
        toolbar= (RelativeLayout) findViewById(R.id.qq_toolBar);
        zhubg=(LinearLayout)findViewById(R.id.qq_zhu);

        lajiSelectImage= (ImageView) findViewById(R.id.qqLajiSelectImage);
        videoSelectImage= (ImageView) findViewById(R.id.qqVideoSelectImage);
        imageSelectImage= (ImageView) findViewById(R.id.qqImageSelectImage);
        voiceSelectImage= (ImageView) findViewById(R.id.qqVoiceSelectImage);
        downloadSelectImage= (ImageView) findViewById(R.id.qqDownloadSelectImage);

        lajiText= (TextView) findViewById(R.id.lajiSizeText);
        videoText= (TextView) findViewById(R.id.videoSizeText);
        imageText= (TextView) findViewById(R.id.imageSizeText);
        voiceText= (TextView) findViewById(R.id.voiceSizeText);
        downloadText= (TextView) findViewById(R.id.downloadSizeText);

        qqTotalText= (TextView) findViewById(R.id.qqFile_totalText);
        bottomTotalText= (TextView) findViewById(R.id.qqBottomSizeTotalText);


        // Each loop walks one static FileClean list in order. The sizes are long, so totals of
        // several gigabytes do not overflow.
        for (int i=0;i<FileClean.qqLajiFileInfos.size();i++){
            long fileSize= FileClean.qqLajiFileInfos.get(i).fileSize;
            lajiSize+=fileSize;
        }

        for (int i=0;i<FileClean.qqVideoFileInfos.size();i++){
            long fileSize = FileClean.qqVideoFileInfos.get(i).fileSize;
            videoSize+=fileSize;
        }

        for (int i=0;i<FileClean.qqImageFileInfos.size();i++){
            long fileSize = FileClean.qqImageFileInfos.get(i).fileSize;
            imageSize+=fileSize;
        }

        for (int i=0;i<FileClean.qqVoiceFileInfos.size();i++){
            long fileSize = FileClean.qqVoiceFileInfos.get(i).fileSize;
            voiceSize+=fileSize;
        }

        for (int i=0;i<FileClean.qqDownloadFileInfos.size();i++){
            long fileSize= FileClean.qqDownloadFileInfos.get(i).fileSize;
            downloadSize+=fileSize;
        }

        lajiText.setText(FormetFileSize(lajiSize));
        videoText.setText(FormetFileSize(videoSize));
        imageText.setText(FormetFileSize(imageSize));
        voiceText.setText(FormetFileSize(voiceSize));
        downloadText.setText(FormetFileSize(downloadSize));

        //包装图标以便着色
        Drawable up = ContextCompat.getDrawable(this,R.drawable.icon_file);
        // DrawableCompat.wrap returns a drawable on which setTint also works below API 21. The
        // wrapped drawable, not the original, is the one set on the ImageView, so the tint is
        // visible.
        Drawable drawableUp = DrawableCompat.wrap(up);
        Drawable up1 = ContextCompat.getDrawable(this,R.drawable.icon_vedio);
        Drawable drawableUp1 = DrawableCompat.wrap(up1);
        Drawable up2 = ContextCompat.getDrawable(this,R.drawable.icon_picture);
        Drawable drawableUp2 = DrawableCompat.wrap(up2);
        Drawable up3 = ContextCompat.getDrawable(this,R.drawable.icon_yuyin);
        Drawable drawableUp3 = DrawableCompat.wrap(up3);
        Drawable up4 = ContextCompat.getDrawable(this,R.drawable.thirteen_icon_quan);
        Drawable drawableUp4 = DrawableCompat.wrap(up4);

        // A theme value of 0 selects the nanshe colour and the lan_bg_result image. Any other
        // value selects feishe for the icons and header text, dahong for the two bars, and
        // red_lan_bg_result. Both branches set the same views, so neither theme leaves a view in
        // the other theme's colours.
        if(BatteryManagerColor.InterfaceColorTheme()==0){

            DrawableCompat.setTint(drawableUp, ContextCompat.getColor(this,R.color.nanshe));
            DrawableCompat.setTint(drawableUp1, ContextCompat.getColor(this,R.color.nanshe));
            DrawableCompat.setTint(drawableUp2,ContextCompat.getColor(this,R.color.nanshe));
            DrawableCompat.setTint(drawableUp3, ContextCompat.getColor(this,R.color.nanshe));
            DrawableCompat.setTint(drawableUp4, ContextCompat.getColor(this,R.color.nanshe));
            qqLajiLeftImage.setImageDrawable(drawableUp);
            qqVideoLeftImage.setImageDrawable(drawableUp1);
            qqImageLeftImage.setImageDrawable(drawableUp2);
            qqVoiceLeftImage.setImageDrawable(drawableUp3);
            qqDownloadLeftImage.setImageDrawable(drawableUp4);
            zhubg.setBackgroundColor(getResources().getColor(R.color.nanshe));
            toolbar.setBackgroundColor(getResources().getColor(R.color.nanshe));
            qqTotalText.setTextColor(getResources().getColor(R.color.nanshe));
            shanbg.setImageDrawable(getResources().getDrawable(R.drawable.lan_bg_result));
        }else{

            DrawableCompat.setTint(drawableUp, ContextCompat.getColor(this,R.color.feishe));
            DrawableCompat.setTint(drawableUp1, ContextCompat.getColor(this,R.color.feishe));
            DrawableCompat.setTint(drawableUp2,ContextCompat.getColor(this,R.color.feishe));
            DrawableCompat.setTint(drawableUp3, ContextCompat.getColor(this,R.color.feishe));
            DrawableCompat.setTint(drawableUp4, ContextCompat.getColor(this,R.color.feishe));
            qqLajiLeftImage.setImageDrawable(drawableUp);
            qqVideoLeftImage.setImageDrawable(drawableUp1);
            qqImageLeftImage.setImageDrawable(drawableUp2);
            qqVoiceLeftImage.setImageDrawable(drawableUp3);
            qqDownloadLeftImage.setImageDrawable(drawableUp4);
            zhubg.setBackgroundColor(getResources().getColor(R.color.dahong));
            toolbar.setBackgroundColor(getResources().getColor(R.color.dahong));
            qqTotalText.setTextColor(getResources().getColor(R.color.feishe));
            shanbg.setImageDrawable(getResources().getDrawable(R.drawable.red_lan_bg_result));

        }

    }


    /**
     * Makes the window draw under the status bar and pushes the toolbar down by the status bar
     * height so the bar does not cover it. On API 21 and above, the translucent flag is added and
     * then cleared. That leaves FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set with a transparent status
     * bar colour.
     */
    public void setToobar(){
        //透明状态栏
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(Color.TRANSPARENT);

            // LAYOUT_FULLSCREEN lets the layout start at the top of the screen, behind the status
            // bar. LAYOUT_STABLE keeps the insets the same when system bars change visibility.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            ViewGroup mContentView = (ViewGroup) findViewById(Window.ID_ANDROID_CONTENT);
            View mChildView = mContentView.getChildAt(0);
            if (mChildView != null) {
                // Turning off fitsSystemWindows on the root child stops the system from padding it
                // by the status bar height, which would undo drawing under the bar.
                ViewCompat.setFitsSystemWindows(mChildView, false);
            }
        }else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            ViewGroup mContentView = (ViewGroup) findViewById(Window.ID_ANDROID_CONTENT);
            View mChildView = mContentView.getChildAt(0);
            if (mChildView != null) {
                ViewCompat.setFitsSystemWindows(mChildView, false);
            }
            // On API 19 and 20 the translucent flag alone moves content under the status bar. A
            // root child whose height equals exactly the status bar height is treated as a spacer
            // and removed, and the next child becomes the root.
            int statusBarHeight = getStatusBarHeight(this);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            if (mChildView != null && mChildView.getLayoutParams()!= null && mChildView.getLayoutParams().height == statusBarHeight) {
                // 移除假的 View

                mContentView.removeView(mChildView);
                mChildView = mContentView.getChildAt(0);
            }
            if (mChildView != null) {
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mChildView.getLayoutParams();
                // 避免重复调用时多次移除（lp.topMargin会改变）
                if (lp != null && lp.topMargin >= statusBarHeight) {
                    lp.topMargin -= statusBarHeight;
                    mChildView.setLayoutParams(lp);
                }
            }
        }
        RelativeLayout toolbar = (RelativeLayout) findViewById(R.id.qq_toolBar);
        LinearLayout.LayoutParams topParams= (LinearLayout.LayoutParams) toolbar.getLayoutParams();
        // Applied on every API level. setMargins replaces the earlier margins rather than adding
        // to them, so calling this method again still leaves the toolbar one status bar height
        // down. The cast requires the toolbar's parent to be a LinearLayout; any other parent type
        // throws ClassCastException.
        topParams.setMargins(0,getStatusBarHeight(this),0,0);
        toolbar.setLayoutParams(topParams);

    }

    /**
     * Looks up the platform's status_bar_height dimension by name. getIdentifier returns 0 when no
     * such resource exists; the height is then 0 and the toolbar gets no top margin.
     */
    private int getStatusBarHeight(QQCleanActivity fileCleanActivity) {
        int result = 0;
        int resId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resId > 0) {
            result = getResources().getDimensionPixelSize(resId);
        }
        return result;
    }

    /**
     * Toggles the category: selecting it adds lajiSize to totalSize and shows the selected icon,
     * and deselecting subtracts the same amount. The header then shows the selected total, and the
     * bottom text appears in parentheses only while that total is above 0. So selecting a category
     * of size 0 changes nothing visible except the icon. The other four handlers follow the same
     * pattern.
     */
    public void lajiClick(View v){
        if(isLaji){
            isLaji=false;
            lajiSelectImage.setImageResource(R.drawable.eleven_sel_default);
            totalSize-=lajiSize;
        }else {
            isLaji=true;
            lajiSelectImage.setImageResource(R.drawable.eleven_sel_sel);
            totalSize+=lajiSize;
        }

        qqTotalText.setText(FormetFileSize(totalSize));
        if(totalSize>0){
            bottomTotalText.setVisibility(View.VISIBLE);
            bottomTotalText.setText("(" + FormetFileSize(totalSize) + ")");
        }else {
            bottomTotalText.setVisibility(View.GONE);
        }
    }

    /**
     * Same toggle as lajiClick, for videoSize. Example: with only laji (2048 bytes) selected,
     * selecting video of 1048576 bytes makes totalSize 1050624. 1050624 / 1048576 ≈ 1.002, shown
     * as "1.00 MB" in the header and "(1.00 MB)" below.
     */
    public void videoClick(View view){
        if(isVideo){
            isVideo=false;
            videoSelectImage.setImageResource(R.drawable.eleven_sel_default);
            totalSize-= videoSize;
        }else {
            isVideo=true;
            videoSelectImage.setImageResource(R.drawable.eleven_sel_sel);
            totalSize+= videoSize;
        }

        qqTotalText.setText(FormetFileSize(totalSize));
        if(totalSize>0){
            bottomTotalText.setVisibility(View.VISIBLE);
            bottomTotalText.setText("(" + FormetFileSize(totalSize) + ")");
        }else {
            bottomTotalText.setVisibility(View.GONE);
        }
    }

    /**
     * Same toggle for imageSize. Deselecting the last selected category returns totalSize to 0,
     * which shows "0B" in the header and hides the bottom text.
     */
    public void imageClick(View view){
        if(isImage){
            isImage=false;
            imageSelectImage.setImageResource(R.drawable.eleven_sel_default);
            totalSize-= imageSize;
        }else {
            isImage=true;
            imageSelectImage.setImageResource(R.drawable.eleven_sel_sel);
            totalSize+= imageSize;

        }

        qqTotalText.setText(FormetFileSize(totalSize));
        if(totalSize>0){
            bottomTotalText.setVisibility(View.VISIBLE);
            bottomTotalText.setText("(" + FormetFileSize(totalSize) + ")");
        }else {
            bottomTotalText.setVisibility(View.GONE);
        }

    }

    /**
     * Same toggle for voiceSize.
     */
    public void voiceClick(View view){
        if(isVoice){
            isVoice=false;
            voiceSelectImage.setImageResource(R.drawable.eleven_sel_default);
            totalSize-= voiceSize;
        }else {
            isVoice=true;
            voiceSelectImage.setImageResource(R.drawable.eleven_sel_sel);
            totalSize+= voiceSize;
        }

        qqTotalText.setText(FormetFileSize(totalSize));
        if(totalSize>0){
            bottomTotalText.setVisibility(View.VISIBLE);
            bottomTotalText.setText("(" + FormetFileSize(totalSize) + ")");
        }else {
            bottomTotalText.setVisibility(View.GONE);
        }
    }

    /**
     * Same toggle for downloadSize.
     */
    public void downloadClick(View view){
        if(isDownload){
            isDownload=false;
            downloadSelectImage.setImageResource(R.drawable.eleven_sel_default);
            totalSize-= downloadSize;
        }else {
            isDownload=true;
            downloadSelectImage.setImageResource(R.drawable.eleven_sel_sel);
            totalSize+= downloadSize;
        }

        qqTotalText.setText(FormetFileSize(totalSize));
        if(totalSize>0){
            bottomTotalText.setVisibility(View.VISIBLE);
            bottomTotalText.setText("(" + FormetFileSize(totalSize) + ")");
        }else {
            bottomTotalText.setVisibility(View.GONE);
        }
    }


    /**
     * Uses the largest unit the value reaches, with 1024 per step, and formats with "#.00", which
     * prints exactly two decimals. Examples: 512 gives "512.00B", 1536 / 1024 = 1.5 gives "1.50
     * KB", and 5242880 / 1048576 = 5 gives "5.00 MB". 0 returns "0B" early. Bytes have no space
     * before the unit, while KB, MB and GB do.
     */
    private String FormetFileSize(long fileS) {
        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString = "";
        String wrongSize = "0B";
        if (fileS == 0) {
            return wrongSize;
        }
        if (fileS < 1024) {
            fileSizeString = df.format((double) fileS) + "B";
        } else if (fileS < 1048576) {
            fileSizeString = df.format((double) fileS / 1024) + " KB";
        } else if (fileS < 1073741824) {
            fileSizeString = df.format((double) fileS / 1048576) + " MB";
        } else {
            fileSizeString = df.format((double) fileS / 1073741824) + " GB";
        }
        return fileSizeString;
    }

    /**
     * Builds the confirmation text from the selected categories in a fixed order: laji, video,
     * image, voice, download. totalIndex counts the labels already added, so every label after the
     * first is preceded by "、" and the first is not. Example: with laji and image selected, the
     * text is the prefix, the cache label, "、", the image label, then " 可节省" and the formatted
     * totalSize.
     */
    public void qqDelClick(View view){
        boolean isSelect=false;
        // isSelect is true if any flag is set. Combined with the totalSize > 0 check below, a
        // selection made up only of empty categories falls through to the toast.
        if(isVideo==true||isLaji==true||isImage==true||isVoice==true||isDownload==true){
            isSelect=true;
        }
        String contentStr = "清理QQ";
        int totalIndex=0;
        if (isLaji) {
            totalIndex++;
            contentStr = contentStr + "缓存文件";
        }
        if (isVideo) {
            if (totalIndex > 0) {
                contentStr = contentStr + "、聊天视频";
            } else {
                contentStr = contentStr + "聊天视频";
            }
            totalIndex++;
        }
        if (isImage) {
            if (totalIndex > 0) {
                contentStr = contentStr + "、聊天图片";
            } else {
                contentStr = contentStr + "聊天图片";
            }
            totalIndex++;
        }
        if (isVoice) {
            if (totalIndex > 0) {
                contentStr = contentStr + "、聊天语言";
            } else {
                contentStr = contentStr + "聊天语言";
            }
            totalIndex++;
        }

        if (isDownload) {
            if (totalIndex > 0) {
                contentStr = contentStr + "、接收的文件";
            } else {
                contentStr = contentStr + "接收的文件";
            }
            totalIndex++;
        }
        contentStr = contentStr + " 可节省" + FormetFileSize(totalSize);

        // The dialog opens only when something selected has a nonzero size.
        if(isSelect&&totalSize>0) {
            new MaterialDialog.Builder(this)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                            // The files are deleted on a thread of their own after the loops, so
                            // large folders don't hold up the screen.
                            final List<File> doomed = new ArrayList<>();
                            if(isLaji){
                                // i is decremented and then incremented, so it stays at 0. Each
                                // pass queues the first entry's path for deletion and removes that
                                // entry, until the list is empty. The entry is removed whether or
                                // not the delete succeeds.
                                for (int i = 0;FileClean.qqLajiFileInfos.size() > 0; i--,i++){
                                    File file=new File(FileClean.qqLajiFileInfos.get(i).filePath);
                                    doomed.add(file);
                                    FileClean.qqLajiFileInfos.remove(i);
                                }
                                // lajiSize is zeroed only after the list is empty, so a later
                                // lajiClick adds and subtracts 0 and totalSize stays consistent.
                                // The icon, size text and flag are reset so the row matches the
                                // empty category.
                                lajiSize=0;
                                lajiText.setText(FormetFileSize(0));
                                lajiSelectImage.setImageResource(R.drawable.eleven_sel_default);
                                isLaji=false;
                            }
                            // Video, image, voice and download go through the same drain-and-reset
                            // steps. Categories whose flag is false keep their lists, sizes,
                            // selection and text.
                            if(isVideo){
                                for (int i = 0; FileClean.qqVideoFileInfos.size() > 0; i--,i++){
                                    File file=new File(FileClean.qqVideoFileInfos.get(i).filePath);
                                    doomed.add(file);
                                    FileClean.qqVideoFileInfos.remove(i);
                                }
                                videoSize=0;
                                videoSelectImage.setImageResource(R.drawable.eleven_sel_default);
                                videoText.setText(FormetFileSize(0));
                                isVideo=false;
                            }
                            if(isImage){
                                for (int i = 0; FileClean.qqImageFileInfos.size() > 0; i--,i++){
                                    File file=new File(FileClean.qqImageFileInfos.get(i).filePath);
                                    doomed.add(file);
                                    FileClean.qqImageFileInfos.remove(i);
                                }
                                imageSize=0;
                                imageSelectImage.setImageResource(R.drawable.eleven_sel_default);
                                imageText.setText(FormetFileSize(0));
                                isImage=false;
                            }
                            if(isVoice){
                                for (int i=0; FileClean.qqVoiceFileInfos.size() > 0; i--,i++){
                                    File file=new File(FileClean.qqVoiceFileInfos.get(i).filePath);
                                    doomed.add(file);
                                    FileClean.qqVoiceFileInfos.remove(i);
                                }
                                voiceSize=0;
                                voiceSelectImage.setImageResource(R.drawable.eleven_sel_default);
                                voiceText.setText(FormetFileSize(0));
                                isVoice=false;
                            }
                            if(isDownload){
                                for (int i=0;FileClean.qqDownloadFileInfos.size() > 0; i--,i++){
                                    File file=new File(FileClean.qqDownloadFileInfos.get(i).filePath);
                                    doomed.add(file);
                                    FileClean.qqDownloadFileInfos.remove(i);
                                }
                                downloadSize=0;
                                downloadSelectImage.setImageResource(R.drawable.eleven_sel_default);
                                downloadText.setText(FormetFileSize(0));
                                isDownload=false;
                            }
                            // The thread starts only after all selected lists are drained, and
                            // deleteFile's return values are ignored. The toast and the reset
                            // sizes below do not wait for the deletions to finish.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    for (File file : doomed) {
                                        deleteFile(file);
                                    }
                                }
                            }).start();

                            // The toast must read totalSize before the next lines reset it; placed
                            // after them, it would report "0B".
                            Toast.makeText(QQCleanActivity.this,"已成功清理了" + FormetFileSize(totalSize)+"空间",Toast.LENGTH_SHORT).show();
                            // After this, every flag is false and totalSize is 0, which keeps the
                            // invariant, and each cleared row shows "0B".
                            qqTotalText.setText(FormetFileSize(0));
                            totalSize=0;
                            bottomTotalText.setVisibility(View.GONE);
                        }
                    })
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                        }
                    })
                    .title("QQ清理")
                    .titleColor(Color.BLACK)
                    .content(contentStr)
                    .contentColor(Color.GRAY)
                    .positiveText("清理")
                    .positiveColor(Color.BLACK)
                    .negativeText("取消")
                    .negativeColor(Color.BLACK)
                    .backgroundColor(Color.WHITE)
                    .show();
        }else {
            Toast.makeText(this,"没有文件可清理",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Deletes depth-first. For a directory, list() returns its entries and each is deleted
     * recursively before the directory itself, because File.delete() fails on a non-empty
     * directory. For a regular file, list() returns null and the file is deleted directly. Returns
     * false for a null or missing path; otherwise it returns the result of deleting dir itself and
     * ignores the children's results. Example: for a folder holding a.jpg and sub/b.jpg, b.jpg
     * goes before sub, and both go before the folder.
     */
    public boolean deleteFile(File dir) {
        if (dir != null && dir.exists()) {
            String[] children = dir.list();
            if (children != null) {
                for (int i = 0; i < children.length; i++) {
                    boolean success = deleteFile(new File(dir, children[i]));
                }
            }
            return dir.delete();
        }
        return false;
    }

    /**
     * Has the signature that a layout's android:onClick needs. It closes through the overridden
     * finish, so the exit animation applies here too.
     */
    public void backClick(View v){
        finish();
    }

    /**
     * overridePendingTransition must be called right after finish() to take effect. 0 gives the
     * screen underneath no enter animation while this one plays move_out_left.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0,R.anim.move_out_left);
    }
 }
