/*
 * Shows the space taken by five groups of files (junk, chat video, chat images, chat voice,
 * friend-feed cache), lets the user tick groups, and deletes the ticked groups after a
 * confirmation dialog. onCreate sums the sizes from five static lists kept by FileClean and themes
 * the icons according to BatteryManagerColor. Each of the five click handlers flips one selection
 * flag and adds or subtracts that group's size in the shared running total. wxDelClick builds the
 * dialog text from the flags. On confirm it empties the chosen static lists, resets flags, sizes
 * and labels, and deletes the collected paths on a background thread through the recursive
 * deleteFile.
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

/*
* 微信文件清理页面
* 1、页面控件及数据初始化
* 2、点击事件
* 3、清理
* */
public class WXCleanActivity extends ComeActivity {
    private ImageView shanbg;//红蓝闪电背景
    private ImageView wxLajiLeftImage,wxVideoLeftImage,wxImageLeftImage,wxVoiceLeftImage,wxFriendLeftImage;//微信各类型垃圾左边图标
    private RelativeLayout toolbar;//头部toolbar背景
    private LinearLayout zhubg;
    private TextView lajiText,videoText,imageText,voiceText,friendText;//微信各类型文件大小
    private TextView totalText;//总的文件大小
    private TextView bottomTotalText;//toolbar下方根据用户选择更新的文件总文件大小
    private ImageView lajiSelectImage,videoSelectImage,imageSelectImage,voiceSelectImage,friendSelectImage;//各类型文件右边选择按钮
    /**
     * Each flag says whether its group's size is currently counted in totalSize; all start false
     * and are set back to false by a confirmed clean.
     */
    private boolean isLajiSelect=false,isVideoSelect=false,isImageSelect=false,isVoiceSelect=false,isFriendSelect=false;//各类型文件选择与否
    private long lajiSize=0,videoSize=0,imageSize=0,voiceSize=0,friendSize=0;//各类型文件大小
    /**
     * The five click handlers keep this equal to the sum of the sizes whose flag is true. For
     * example, with lajiSize 2048 and videoSize 1048576 both selected it holds 1050624. It returns
     * to 0 only when a confirmed clean has also cleared every flag.
     */
    private long totalSize=0;//不同状态下的总文件大小
    private LinearLayout bannerViewContainer;//广告Layout

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below; otherwise each lookup
        // returns null and the later setText or setImageDrawable calls throw.
        setContentView(R.layout.activity_wx_file_clean);
        //控件初始化
        shanbg=(ImageView)findViewById(R.id.shanbg);
        wxLajiLeftImage=(ImageView)findViewById(R.id.wxLajiLeftImage);
        wxVideoLeftImage=(ImageView)findViewById(R.id.wxVideoLeftImage);
        wxImageLeftImage=(ImageView)findViewById(R.id.wxImageLeftImage);
        wxVoiceLeftImage=(ImageView)findViewById(R.id.wxVoiceLeftImage);
        wxFriendLeftImage=(ImageView)findViewById(R.id.wxFriendLeftImage);
        toolbar=(RelativeLayout)findViewById(R.id.wx_toolBar);
        zhubg=(LinearLayout)findViewById(R.id.zhubg);
        lajiText=(TextView)findViewById(R.id.wxLajiSizeText);
        videoText=(TextView)findViewById(R.id.wxVideoSizeText);
        imageText=(TextView)findViewById(R.id.wxImageSizeText);
        voiceText=(TextView)findViewById(R.id.wxVoiceSizeText);
        friendText=(TextView)findViewById(R.id.wxFriendSizeText);
        totalText=(TextView)findViewById(R.id.wxFile_totalText);
        bottomTotalText=(TextView)findViewById(R.id.wxBottomSizeTotalText);
        lajiSelectImage=(ImageView)findViewById(R.id.wxLajiSelectImage);
        videoSelectImage=(ImageView)findViewById(R.id.wxVideoSelectImage);
        imageSelectImage=(ImageView)findViewById(R.id.wxImageSelectImage);
        voiceSelectImage=(ImageView)findViewById(R.id.wxVoiceSelectImage);
        friendSelectImage=(ImageView)findViewById(R.id.wxFriendSelectImage);

        //求得各种类型文件大小
        //微信垃圾数据 0
        for (int i = 0; i < FileClean.wxLajiFileInfos.size(); i++) {
            // The sizes are summed once, from whatever FileClean's static lists hold when this
            // screen is created. An empty list leaves its size at 0, shown as "0B", and the sizes
            // are not recomputed until a clean sets them to 0.
            long wx_laji = FileClean.wxLajiFileInfos.get(i).fileSize;
            lajiSize +=wx_laji;
        }
        //视频数据 1
        for (int i = 0; i < FileClean.wxVideoFileInfos.size(); i++) {
            long wx_vedio = FileClean.wxVideoFileInfos.get(i).fileSize;
            videoSize +=wx_vedio;
        }
        //聊天图片 2
        for (int i = 0; i < FileClean.wxImageFileInfos.size(); i++) {
            long wx_image = FileClean.wxImageFileInfos.get(i).fileSize;
            imageSize +=wx_image;
        }
        //聊天语音 3
        for (int i = 0; i < FileClean.wxVoiceFileInfos.size(); i++) {
            long wx_voice = FileClean.wxVoiceFileInfos.get(i).fileSize;
            voiceSize +=wx_voice;
        }
        //朋友圈缓存 4
        for (int i = 0; i < FileClean.wxFriendFileInfos.size(); i++) {
            long wx_friend = FileClean.wxFriendFileInfos.get(i).fileSize;
            friendSize +=wx_friend;
        }
        //更新text显示
        lajiText.setText(FormetFileSize(lajiSize));
        videoText.setText(FormetFileSize(videoSize));
        imageText.setText(FormetFileSize(imageSize));
        voiceText.setText(FormetFileSize(voiceSize));
        friendText.setText(FormetFileSize(friendSize));
        //获取不同状态下的图片
        Drawable cleanLaji=ContextCompat.getDrawable(this,R.drawable.icon_file);
        // Wrapping lets DrawableCompat.setTint colour the icon on every API level the support
        // library covers, so each of the five icons takes the theme colour chosen below.
        Drawable wrapLaji= DrawableCompat.wrap(cleanLaji);
        Drawable cleanVedio=ContextCompat.getDrawable(this, R.drawable.icon_vedio);
        Drawable wrapVedio=DrawableCompat.wrap(cleanVedio);
        Drawable cleanImage=ContextCompat.getDrawable(this,R.drawable.icon_picture);
        Drawable wrapImage=DrawableCompat.wrap(cleanImage);
        Drawable cleanVoice=ContextCompat.getDrawable(this,R.drawable.icon_yuyin);
        Drawable wrapVoice=DrawableCompat.wrap(cleanVoice);
        Drawable cleanFriend=ContextCompat.getDrawable(this, R.drawable.thirteen_icon_quan);
        Drawable wrapFriend=DrawableCompat.wrap(cleanFriend);

        //判断颜色状态来设置图片颜色
        if(BatteryManagerColor.InterfaceColorTheme()==0){
            // A theme value of 0 gives nanshe icons, header and total text plus the lan_bg_result
            // background. Any other value gives feishe icons, a dahong header and the
            // red_lan_bg_result background.
            DrawableCompat.setTint(wrapLaji, ContextCompat.getColor(this, R.color.nanshe));
            DrawableCompat.setTint(wrapVedio, ContextCompat.getColor(this, R.color.nanshe));
            DrawableCompat.setTint(wrapImage, ContextCompat.getColor(this, R.color.nanshe));
            DrawableCompat.setTint(wrapVoice, ContextCompat.getColor(this, R.color.nanshe));
            DrawableCompat.setTint(wrapFriend, ContextCompat.getColor(this, R.color.nanshe));
            wxLajiLeftImage.setImageDrawable(wrapLaji);
            wxVideoLeftImage.setImageDrawable(wrapVedio);
            wxImageLeftImage.setImageDrawable( wrapImage);
            wxVoiceLeftImage.setImageDrawable(wrapVoice);
            wxFriendLeftImage.setImageDrawable(wrapFriend);
            //设置toolBar颜色
            zhubg.setBackgroundColor(getResources().getColor(R.color.nanshe));
            toolbar.setBackgroundColor(getResources().getColor(R.color.nanshe));
            totalText.setTextColor(getResources().getColor(R.color.nanshe));
            //设置背景图片
            shanbg.setImageDrawable(getResources().getDrawable(R.drawable.lan_bg_result));
        }else{
            //红
            DrawableCompat.setTint(wrapLaji, ContextCompat.getColor(this, R.color.feishe));
            DrawableCompat.setTint(wrapVedio, ContextCompat.getColor(this, R.color.feishe));
            DrawableCompat.setTint(wrapImage, ContextCompat.getColor(this, R.color.feishe));
            DrawableCompat.setTint(wrapVoice, ContextCompat.getColor(this, R.color.feishe));
            DrawableCompat.setTint(wrapFriend, ContextCompat.getColor(this, R.color.feishe));
            wxLajiLeftImage.setImageDrawable(wrapLaji);
            wxVideoLeftImage.setImageDrawable(wrapVedio);
            wxImageLeftImage.setImageDrawable(wrapImage);
            wxVoiceLeftImage.setImageDrawable(wrapVoice);
            wxFriendLeftImage.setImageDrawable(wrapFriend);
            //设置toolBar颜色
            zhubg.setBackgroundColor(getResources().getColor(R.color.dahong));
            toolbar.setBackgroundColor(getResources().getColor(R.color.dahong));
            totalText.setTextColor(getResources().getColor(R.color.feishe));
            //设置背景图片
            shanbg.setImageDrawable(getResources().getDrawable(R.drawable.red_lan_bg_result));
        }
    }

    //设置顶部layout高度 适配状态栏 解决冲突
    public void setToobar() {
        // Makes the status bar see-through and pushes the toolbar down by the status bar height so
        // it is not drawn underneath. API 21+ draws system bar backgrounds with a transparent
        // colour and lays content out behind the bar. API 19-20 uses the translucent-status flag
        // instead. Below 19 the window is left as is, but the top margin is still added. Must run
        // after setContentView, since it looks views up by id.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // Clearing the translucent flag leaves FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS in charge, so
            // the transparent colour passed to setStatusBarColor is what shows.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            ViewGroup mContentView = (ViewGroup) findViewById(Window.ID_ANDROID_CONTENT);
            View mChildView = mContentView.getChildAt(0);
            // fitsSystemWindows false stops the root layout from padding itself below the status
            // bar, so the toolbar margin set at the end is the only offset.
            if (mChildView != null) {
                ViewCompat.setFitsSystemWindows(mChildView, false);
            }
        } else if (Build.VERSION.SDK_INT >= 19) {
            Window window = getWindow();
            ViewGroup mContentView = (ViewGroup) findViewById(Window.ID_ANDROID_CONTENT);
            View mChildView = mContentView.getChildAt(0);
            if (mChildView != null) {
                ViewCompat.setFitsSystemWindows(mChildView, false);
            }
            int statusBarHeight = getStatusBarHeight(this);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // A first child whose height equals the status bar height is removed, and the next
            // child becomes mChildView. That child's top margin is cut by the bar height when it
            // is at least that large, so a margin of exactly one bar height becomes 0. This clears
            // any existing offset so only the toolbar margin below applies.
            if (mChildView != null && mChildView.getLayoutParams() != null
                    && mChildView.getLayoutParams().height == statusBarHeight) {
                mContentView.removeView(mChildView);
                mChildView = mContentView.getChildAt(0);
            }
            if (mChildView != null) {
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mChildView.getLayoutParams();
                if (lp != null && lp.topMargin >= statusBarHeight) {
                    lp.topMargin -= statusBarHeight;
                    mChildView.setLayoutParams(lp);
                }
            }
        }
        RelativeLayout toolbar = (RelativeLayout) findViewById(R.id.wx_toolBar);
        // The toolbar's parent must be a LinearLayout for this cast to succeed. The top margin
        // becomes the status bar height, or 0 if the framework dimension is missing, and this
        // applies on every API branch above.
        LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) toolbar.getLayoutParams();
        params1.setMargins(0, getStatusBarHeight(this), 0, 0);
        toolbar.setLayoutParams(params1);
    }
    private int getStatusBarHeight(WXCleanActivity fileCleanActivity) {
        int result = 0;
        //获取状态栏高度的资源id
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            //根据资源ID获取响应的尺寸值
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }
    //返回按钮
    public void backClick(View v){
  // Closing through finish() picks up the slide-out animation set in the override below.
  finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Must follow super.finish(). The 0 means no enter animation for the screen underneath,
        // while this screen leaves with move_out_left. Every path that calls finish() gets it.
        overridePendingTransition(0,R.anim.move_out_left);
    }

    //文件大小单位格式化
    private String FormetFileSize(long fileS) {
        // Picks the largest unit whose threshold the size reaches, in 1024-based steps, and
        // formats with two decimals through "#.00". Examples: 5 gives "5.00B", 1536 gives "1.50
        // KB", 1048576 gives "1.00 MB". Each branch divides only once its threshold is reached, so
        // the quotient is at least 1 and the integer part is never blank. Zero gives "0B".
        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString = "0B";
        if(fileS==0){//0的时候当场返回fileSizeString，其他的时候多一层条件判断
            fileSizeString="0B";
        }else{
            if (fileS < 1024) {
                fileSizeString = df.format((double) fileS) + "B";
            } else if (fileS < 1048576) {
                fileSizeString = df.format((double) fileS / 1024) + " KB";
            } else if (fileS < 1073741824) {
                fileSizeString = df.format((double) fileS / 1048576) + " MB";
            } else {
                fileSizeString = df.format((double) fileS / 1073741824) + " GB";
            }
        }

        return fileSizeString;
    }

    //微信垃圾件点击事件 包括点击左边头部按钮或者右边选择按钮
    public void lajiClick(View v){
       // Toggles the junk group. The four handlers below repeat the pattern: flip the flag, swap
       // the ring icon, move totalSize by this group's size, then refresh both total labels.
       // Example: lajiSize 2048 with nothing else selected raises totalSize from 0 to 2048, shown
       // as "2.00 KB" and "(2.00 KB)". A second tap brings it back to 0 and hides the lower label.
       if(isLajiSelect){
           isLajiSelect = false;    //点击取消选中
           lajiSelectImage.setImageResource(R.drawable.eleven_sel_default);//设置默认圆环
           totalSize-=lajiSize;//总文件大小减少
       }else{
           isLajiSelect = true;
           lajiSelectImage.setImageResource(R.drawable.eleven_sel_sel);
           totalSize+=lajiSize;//总文件大小增加
       }
        totalText.setText(FormetFileSize(totalSize));
        // The lower label is hidden rather than showing zero. Selecting only groups whose size is
        // 0 therefore leaves it hidden.
        if(totalSize>0){
            bottomTotalText.setVisibility(View.VISIBLE);
            bottomTotalText.setText("("+FormetFileSize(totalSize)+")");
        }else{
            bottomTotalText.setVisibility(View.GONE);
        }
    }
    //微信视频点击事件 包括点击左边头部按钮或者右边选择按钮
    public void videoClick(View view){
        // Same toggle as lajiClick; only videoSize moves totalSize, so selecting video after junk
        // in the example above gives 1050624, shown as "1.00 MB".
        if(isVideoSelect){
            isVideoSelect = false;
            videoSelectImage.setImageResource(R.drawable.eleven_sel_default);
            totalSize-=videoSize;
        }else{
            isVideoSelect = true;
            videoSelectImage.setImageResource(R.drawable.eleven_sel_sel);
            totalSize+=videoSize;
        }
        totalText.setText(FormetFileSize(totalSize));
        if(totalSize>0){
            bottomTotalText.setVisibility(View.VISIBLE);
            bottomTotalText.setText("("+FormetFileSize(totalSize)+")");
        }else{
            bottomTotalText.setVisibility(View.GONE);
        }
    }
    //微信聊天图片点击事件 包括点击左边头部按钮或者右边选择按钮
    public void imageClick(View view){
        // Same toggle for chat images, using imageSize.
        if(isImageSelect){
            isImageSelect = false;
            imageSelectImage.setImageResource(R.drawable.eleven_sel_default);
            totalSize-=imageSize;
        }else{
            isImageSelect = true;
            imageSelectImage.setImageResource(R.drawable.eleven_sel_sel);
            totalSize+=imageSize;
        }
        totalText.setText(FormetFileSize(totalSize));
        if(totalSize>0){
            bottomTotalText.setVisibility(View.VISIBLE);
            bottomTotalText.setText("("+FormetFileSize(totalSize)+")");
        }else{
            bottomTotalText.setVisibility(View.GONE);
        }
    }
    //微信聊天语音点击事件 包括点击左边头部按钮或者右边选择按钮
    public void voiceClick(View view){
        // Same toggle for chat voice, using voiceSize.
        if(isVoiceSelect){
            isVoiceSelect = false;
            voiceSelectImage.setImageResource(R.drawable.eleven_sel_default);
            totalSize-=voiceSize;
        }else{
            isVoiceSelect = true;
            voiceSelectImage.setImageResource(R.drawable.eleven_sel_sel);
            totalSize+=voiceSize;
        }
        totalText.setText(FormetFileSize(totalSize));
        if(totalSize>0){
            bottomTotalText.setVisibility(View.VISIBLE);
            bottomTotalText.setText("("+FormetFileSize(totalSize)+")");
        }else{
            bottomTotalText.setVisibility(View.GONE);
        }
    }
    //微信朋友圈点击事件 包括点击左边头部按钮或者右边选择按钮
    public void friendClick(View view){
        // Same toggle for the friend-feed cache, using friendSize.
        if(isFriendSelect){
            isFriendSelect = false;
            friendSelectImage.setImageResource(R.drawable.eleven_sel_default);
            totalSize-=friendSize;
        }else{
            isFriendSelect = true;
            friendSelectImage.setImageResource(R.drawable.eleven_sel_sel);
            totalSize+=friendSize;
        }
        totalText.setText(FormetFileSize(totalSize));
        if(totalSize>0){
            bottomTotalText.setVisibility(View.VISIBLE);
            bottomTotalText.setText("("+FormetFileSize(totalSize)+")");
        }else{
            bottomTotalText.setVisibility(View.GONE);
        }
    }

    //按钮清理点击事件
    public void wxDelClick(View view){
        //弹窗内容
        boolean isSelect= false;//是否至少选中了一种类型
        // The dialog text is built from the flags in a fixed order: junk, video, images, voice,
        // friend feed. totalIndex counts the groups already added, so only the second and later
        // ones get the "、" separator. Example: with video and voice selected the text reads
        // "清理微信聊天视频、聊天语音 可节省" followed by the formatted total.
        String contentStr="清理微信";//内容str
        int totalIndex=0;//选中的类型数
        // isSelect becomes true once any flag is set, even if that group's size is 0.
        if(isLajiSelect||isVideoSelect||isImageSelect||isVoiceSelect||isFriendSelect){
            isSelect=true;
        }
        if(isLajiSelect){
            totalIndex++;
            contentStr+="垃圾文件";
        }
        if(isVideoSelect){
            if(totalIndex>0){
                contentStr+="、聊天视频";
            }else{
                contentStr+="聊天视频";
            }
            totalIndex++;
        }
        if(isImageSelect){
            if(totalIndex>0){
                contentStr+="、聊天图片";
            }else{
                contentStr+="聊天图片";
            }
            totalIndex++;
        }
        if(isVoiceSelect){
            if(totalIndex>0){
                contentStr+="、聊天语音";
            }else{
                contentStr+="聊天语音";
            }
            totalIndex++;
        }
        if(isFriendSelect){
            if(totalIndex>0){
                contentStr+="、朋友圈缓存";
            }else{
                contentStr+="朋友圈缓存";
            }
            totalIndex++;
        }
        contentStr+=" 可节省"+FormetFileSize(totalSize);
        //弹窗
        if(isSelect&&totalSize>0) {//有文件并且有被选中的文件
            new MaterialDialog.Builder(WXCleanActivity.this)
                    .onPositive(new MaterialDialog.SingleButtonCallback () {
                        // Handles each ticked group in turn. It collects the group's File objects
                        // into doomed and empties its static FileClean list. It then sets the
                        // group's size to 0 and its label to "0B", and returns its flag and ring
                        // icon to unselected.
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            //点击清理时触发动作，包括删除文件，更新UI，更新totalText/totalSize
                            // The files are deleted on a thread of their own after the loops, so
                            // large folders don't hold up the screen.
                            final List<File> doomed = new ArrayList<>();
                            //1、垃圾文件
                            if(isLajiSelect){
                                int index=0;
                                // Each pass queues the file at the head of the shared list for
                                // deletion and then removes that entry, so the loop ends only once
                                // FileClean.wxLajiFileInfos is empty. Any other screen reading
                                // this static list sees it emptied.
                                while(FileClean.wxLajiFileInfos.size()>0){
                                    File weixin_laji_file = new File(FileClean.wxLajiFileInfos.get(index).filePath);
                                    doomed.add(weixin_laji_file); //该文件待删除
                                    FileClean.wxLajiFileInfos.remove(index);//删除列表中该项
                                    index--;
                                    index++;
                                }
                                lajiSize=0;
                                lajiText.setText("0B");
                                lajiSelectImage.setImageResource(R.drawable.eleven_sel_default);
                                isLajiSelect=false;
                            }
                            //2、视频
                            if(isVideoSelect){
                                int index=0;
                                // Same drain as the junk list: the index is 0 on every pass, so
                                // each pass reads and removes the current head until the video
                                // list is empty.
                                while(FileClean.wxVideoFileInfos.size()>0){
                                    File weixin_vedio = new File(FileClean.wxVideoFileInfos.get(index).filePath);
                                    doomed.add(weixin_vedio); //该文件待删除
                                    FileClean.wxVideoFileInfos.remove(index);//删除列表中该项
                                    index--;
                                    index++;
                                }
                                videoSize=0;
                                videoSelectImage.setImageResource(R.drawable.eleven_sel_default);
                                videoText.setText("0B");
                                isVideoSelect=false;
                            }
                            //3、图片
                            if(isImageSelect){
                                int index=0;
                                // Same drain for the image list.
                                while(FileClean.wxImageFileInfos.size()>0){
                                    File weixin_image = new File(FileClean.wxImageFileInfos.get(index).filePath);
                                    doomed.add(weixin_image); //该文件待删除
                                    FileClean.wxImageFileInfos.remove(index);//删除列表中该项
                                    index--;
                                    index++;
                                }
                                imageSize=0;
                                imageSelectImage.setImageResource(R.drawable.eleven_sel_default);
                                imageText.setText("0B");
                                isImageSelect=false;
                            }
                            //4、微信语音
                            if(isVoiceSelect){
                                int index=0;
                                // Same drain for the voice list.
                                while(FileClean.wxVoiceFileInfos.size()>0){
                                    File weixin_voice = new File(FileClean.wxVoiceFileInfos.get(index).filePath);
                                    doomed.add(weixin_voice); //该文件待删除
                                    FileClean.wxVoiceFileInfos.remove(index);//删除列表中该项
                                    index--;
                                    index++;
                                }
                                voiceSize=0;
                                voiceSelectImage.setImageResource(R.drawable.eleven_sel_default);
                                voiceText.setText("0B");
                                isVoiceSelect=false;
                            }
                            //5、朋友圈缓存
                            if(isFriendSelect){
                                int index=0;
                                // Same drain for the friend-feed list.
                                while(FileClean.wxFriendFileInfos.size()>0){
                                    File weixin_friend = new File(FileClean.wxFriendFileInfos.get(index).filePath);
                                    doomed.add(weixin_friend); //该文件待删除
                                    FileClean.wxFriendFileInfos.remove(index);//删除列表中该项
                                    index--;
                                    index++;
                                }
                                friendSize=0;
                                friendSelectImage.setImageResource(R.drawable.eleven_sel_default);
                                friendText.setText("0B");
                                isFriendSelect=false;
                            }
                            // Started only after every loop has finished adding to doomed, so the
                            // thread reads a list that nothing writes to any more. deleteFile
                            // recurses, so a path that is a folder loses its whole contents. The
                            // boolean results are not used.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    for (File file : doomed) {
                                        deleteFile(file);
                                    }
                                }
                            }).start();
                            // The labels are reset at once, before the background deletion has
                            // run.
                            totalText.setText(FormetFileSize(0));
                            bottomTotalText.setVisibility(View.GONE);
                            //提示框内容
                            Toast.makeText(WXCleanActivity.this, "已成功清理了"+FormetFileSize(totalSize)+"空间", Toast.LENGTH_SHORT).show();
                            // Zeroed after the toast has read it, so the message reports the
                            // amount freed; in the other order it would always say "0B".
                            totalSize=0;


                        }
                    })
                    .onNegative(new MaterialDialog.SingleButtonCallback () {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            //点击取消时不做处理
                        }
                    })
                    .title("微信清理")//标题
                    .titleColor(Color.BLACK)//标题颜色
                    .content(contentStr)//内容
                    .contentColor(Color.GRAY)//内容颜色
                    .positiveText("清理")//确定按钮文字
                    .positiveColor(Color.BLACK)//确定按钮文字颜色
                    .negativeText("取消")//取消按钮文字
                    .negativeColor(Color.BLACK)//取消按钮文字颜色
                    .backgroundColor(Color.WHITE)//弹窗背景颜色
                    .show();//显示弹窗
        }else{
            // Reached when nothing is ticked, or when only groups totalling 0 bytes are ticked, so
            // no dialog opens.
            Toast.makeText(WXCleanActivity.this, "没有文件可清理", Toast.LENGTH_SHORT).show();
        }

    }

    //删除文件夹下所有文件
    public boolean deleteFile(File dir){
        // Deletes a file or a whole folder tree, depth first. Children go before their parent
        // because File.delete fails on a non-empty directory. For a plain file list() returns
        // null, so only the file itself is deleted. A null or missing path returns false. The
        // result reflects only the top-level delete; a child that fails to go leaves its parent
        // non-empty, so that delete then fails too.
        boolean isDelete=false;
        //判断是否存在
        if(dir!=null&&dir.exists()) {
            //获取该文件夹下所有子文件及文件夹列表
            String[] children = dir.list();
            //循环该列表，删除这些文件
            if(children!=null){
                for(int i=0;i<children.length;i++){
                    // Recursion depth grows with folder nesting depth.
                    deleteFile(new File(dir,children[i]));
                }
            }

            isDelete=dir.delete();//文件夹本身是上一级的子目录项，所以也要删除
        }
        return isDelete;
    }
}
