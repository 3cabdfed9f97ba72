/*
 * Shows the APK entries held in the shared list FileClean.apkFileInfos in a RecyclerView and
 * deletes the ticked ones from storage. onCreate binds the list to a RecentFileAdapter, sums the
 * sizes of entries already ticked, wires a row click that flips an entry's flag, and tints views
 * by theme. apkFileDelClick asks for confirmation, then walks the list calling deleteFile, drops
 * entries whose file is gone and refreshes the adapter. The adapter, the click handler and the
 * delete loop all read and change that same static list, so each change to it is followed by a
 * notify call. FormetFileSize turns byte counts into the labels shown in the header, bottom text,
 * dialog and toast.
 */
package com.example.chenxiang.mobilephonecleaning.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.example.chenxiang.mobilephonecleaning.adapter.RecentFileAdapter;
import com.example.chenxiang.mobilephonecleaning.phoneCleaning.FileClean;
import com.example.chenxiang.mobilephonecleaning.phoneCleaning.RecentFileInfo;
import com.example.chenxiang.mobilephonecleaning.skinchange.BatteryManagerColor;

import java.io.File;
import java.text.DecimalFormat;

/**
 * Lists the APK files in FileClean.apkFileInfos and lets the user pick some to delete.
 * totalFileSize is the running byte total of the picked entries. It is summed from the list's
 * selection flags on create, changes in the item toggle and goes back to 0 after a deletion.
 */
public class ApkCleanActivity extends ComeActivity {

    private TextView apkFileText;
    private RecyclerView apkFileRecycler;
    /**
     * Given FileClean.apkFileInfos itself, the same list the click handler and the delete loop
     * change, which is why both of them end with a notify call on this adapter.
     */
    private RecentFileAdapter apkFileLibraryAdapter;

    //底部全选总数大小
    private TextView bottomTotalText;
    private long totalFileSize = 0;
    /**
     * zhaopbg, shanxiangbg and toolbar are only read by the theme branch at the end of onCreate.
     */
    private LinearLayout zhaopbg;
    private ImageView shanxiangbg;
    private RelativeLayout toolbar;

    private LinearLayout bannerViewContainer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apk_clean);
        //找到布局中需要换肤的控件
        zhaopbg = (LinearLayout) findViewById(R.id.apkbg);
        shanxiangbg = (ImageView) findViewById(R.id.baoshan);
        toolbar = (RelativeLayout) findViewById(R.id.apk_toolBar);
        apkFileText = (TextView)findViewById(R.id.apkFIle_totalText);
        bottomTotalText = (TextView)findViewById(R.id.apkBottomSizeTotalText);
        apkFileRecycler = (RecyclerView)findViewById(R.id.apkFileLibraryRecycler);
        RecyclerView.LayoutManager appManager = new LinearLayoutManager(this);
        apkFileRecycler.setLayoutManager(appManager);
        apkFileLibraryAdapter = new RecentFileAdapter(FileClean.apkFileInfos, this);
        apkFileRecycler.setAdapter(apkFileLibraryAdapter);
        // Entries can arrive already ticked, so the starting total is the sum of their sizes;
        // ticked entries of 2,000,000 and 500,000 bytes give 2,500,000, shown as "2.38 MB".
        for (int i = 0; i < FileClean.apkFileInfos.size(); i++) {
            RecentFileInfo info = FileClean.apkFileInfos.get(i);
            if (info.isSelect()) {
                totalFileSize = totalFileSize + info.getFileSize();
            }
        }
        // With nothing ticked, both labels are left as the layout sets them.
        if (totalFileSize > 0) {
            apkFileText.setText(FormetFileSize(totalFileSize));
            bottomTotalText.setVisibility(View.VISIBLE);
            bottomTotalText.setText("(" + FormetFileSize(totalFileSize) + ")");
        }


        apkFileLibraryAdapter.setOnItemClickListener(new RecentFileAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // position is used as an index into FileClean.apkFileInfos, which lines up with
                // the rows because the adapter was built on that same list.
                RecentFileInfo fileInfo = FileClean.apkFileInfos.get(position);
                boolean isCheck = fileInfo.isSelect();
                long fileSize = fileInfo.getFileSize();
                // Flipping the flag moves the entry's size in or out of the total: unticking a
                // 1,048,576-byte entry from 3,145,728 leaves 2,097,152, shown as "2.00 MB".
                if(isCheck){
                    totalFileSize = totalFileSize - fileSize;
                    fileInfo.setSelect(false);
                }else{
                    totalFileSize = totalFileSize + fileSize;
                    fileInfo.setSelect(true);
                }
                apkFileText.setText(FormetFileSize(totalFileSize));

                // The bottom text is hidden at zero so no "(0B)" shows once the last entry is
                // unticked.
                if(totalFileSize > 0){
                    bottomTotalText.setVisibility(View.VISIBLE);
                    bottomTotalText.setText("(" + FormetFileSize(totalFileSize) + ")");
                }else{
                    bottomTotalText.setVisibility(View.GONE);
                }
                apkFileLibraryAdapter.notifyItemChanged(position);
            }
        });

        //皮肤主题
        if (BatteryManagerColor.InterfaceColorTheme() == 0) {
            shanxiangbg.setImageDrawable(getResources().getDrawable(R.drawable.lan_bg_result));
            zhaopbg.setBackgroundColor(getResources().getColor(R.color.nanshe));
            toolbar.setBackgroundColor(getResources().getColor(R.color.nanshe));
            apkFileText.setTextColor(getResources().getColor(R.color.nanshe));

        }else{
            shanxiangbg.setImageDrawable(getResources().getDrawable(R.drawable.red_lan_bg_result));
            zhaopbg.setBackgroundColor(getResources().getColor(R.color.dahong));
            toolbar.setBackgroundColor(getResources().getColor(R.color.dahong));
            apkFileText.setTextColor(getResources().getColor(R.color.feishe));

        }


    }


    /**
     * Picks the unit by 1024-based thresholds and prints two decimals: 512 gives "512.00B", 1536
     * gives "1.50 KB", 5,242,880 gives "5.00 MB". Only the byte unit has no space before it; zero
     * skips the pattern and stays "0B".
     */
    private String FormetFileSize(long fileS) {//传递进来是b为单位的数据
        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString ="0B";
        if (fileS==0){

        }
        else if (fileS < 1024) {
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
     * Lets the layout draw under a transparent or translucent status bar, then pushes apk_toolBar
     * down by the bar's height so it is not covered. API 21 and up set a transparent bar color;
     * API 19 and 20 use the translucent flag and undo a placeholder or top margin sized to the
     * bar; below 19 only the toolbar step runs.
     */
    public void setToobar() {
        if (Build.VERSION.SDK_INT >= 21) {//5.0 及以上
            Window window = getWindow();
            // The translucent flag is added and then cleared, so the bar ends up non-translucent
            // and takes its color from setStatusBarColor, which needs
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(Color.TRANSPARENT);
            // These flags lay the content out beneath the status bar; turning off
            // fitsSystemWindows on the first child keeps it from padding itself back down.
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            ViewGroup mContentView = (ViewGroup) findViewById(Window.ID_ANDROID_CONTENT);
            View mChildView = mContentView.getChildAt(0);
            if (mChildView != null) {
                //注意不是设置 ContentView 的 FitsSystemWindows, 而是 ContentView 的第一个子 View
                ViewCompat.setFitsSystemWindows(mChildView, false);
            }
        } else if (Build.VERSION.SDK_INT >= 19) {//4.4
            //注意了，这里使用的是 ID_ANDROID_CONTENT
            Window window = getWindow();
            ViewGroup mContentView = (ViewGroup) findViewById(Window.ID_ANDROID_CONTENT);
            View mChildView = mContentView.getChildAt(0);
            if (mChildView != null) {
                //注意不是设置 ContentView 的 FitsSystemWindows, 而是 ContentView 的第一个子 View
                ViewCompat.setFitsSystemWindows(mChildView, false);
            }
            int statusBarHeight = getStatusBarHeight(ApkCleanActivity.this);//获得状态栏高度
            //透明状态栏
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //第一个子View 若是高为 statusBarHeight 的占位View，则移除
            if (mChildView != null && mChildView.getLayoutParams() != null && mChildView.getLayoutParams().height == statusBarHeight) {
                // A first child exactly as tall as the status bar is taken as a placeholder and
                // removed, and the next child then takes its place for the margin check.
                mContentView.removeView(mChildView);
                mChildView = mContentView.getChildAt(0);
            }
            if (mChildView != null) {
                //获取ContentView的第一个子View的 LayoutParams
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mChildView.getLayoutParams();
                //从 topMargin 中减去状态栏高度
                if (lp != null && lp.topMargin >= statusBarHeight) {
                    // Subtracting only when topMargin is at least the bar height keeps the margin
                    // from going negative; 100 px with a 72 px bar becomes 28.
                    lp.topMargin -= statusBarHeight;
                    mChildView.setLayoutParams(lp);
                }
            }
        }

        // Runs on every API level; the cast needs apk_toolBar's parent to be a LinearLayout, and
        // the margin is 0 when the bar height cannot be found.
        RelativeLayout toolbar = (RelativeLayout) findViewById(R.id.apk_toolBar);
        LinearLayout.LayoutParams topParams = (LinearLayout.LayoutParams) toolbar.getLayoutParams();
        topParams.setMargins(0, getStatusBarHeight(ApkCleanActivity.this), 0, 0);
        toolbar.setLayoutParams(topParams);

    }

    /**
     * 获得设备状态栏的高度
     * @param fileCleanActivity
     * @return int
     */

    private int getStatusBarHeight(ApkCleanActivity fileCleanActivity) {
        int result = 0;
        // Looks up the platform dimension "status_bar_height" by name; getIdentifier returns 0
        // when it is absent, and the method then returns 0 pixels.
        int resId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resId > 0) {
            result = getResources().getDimensionPixelSize(resId);
        }
        return result;
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0 for the enter animation and move_out_left for the exit gives every call to
        // finish, including backClick, the same slide out.
        overridePendingTransition(0, R.anim.move_out_left);
    }

    public void backClick(View v){
        finish();
    }

    public void apkFileDelClick(View v){
        // The dialog is only offered when something is ticked; its text shows the total as it
        // stands when the dialog is built.
        if(totalFileSize > 0){
            new MaterialDialog.Builder(this)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            // The header is reset before the loop; any entry whose deletion fails
                            // is unticked below, so "0 MB" still matches the selection afterwards.
                            apkFileText.setText("0 MB");
                            bottomTotalText.setVisibility(View.GONE);
                            for(int i = 0;i < FileClean.apkFileInfos.size();i++){
                                RecentFileInfo fileInfo = FileClean.apkFileInfos.get(i);
                                boolean isSelect = fileInfo.isSelect();
                                if(isSelect){
                                    File file = new File(fileInfo.getFilePath());
                                    // The entry leaves the list only once its file is gone. One
                                    // that could not be deleted stays, unticked, and its size is
                                    // not counted as cleaned.
                                    if(deleteFile(file) || !file.exists()){
                                        // Stepping i back after remove keeps the next entry, which
                                        // has shifted into slot i, from being skipped.
                                        FileClean.apkFileInfos.remove(i);
                                        i--;
                                    }else{
                                        // Subtracting failed entries makes the toast report only
                                        // what was removed: ticking 3 MB and 2 MB where the 2 MB
                                        // file will not delete leaves "3.00 MB".
                                        totalFileSize = totalFileSize - fileInfo.getFileSize();
                                        fileInfo.setSelect(false);
                                    }
                                }
                            }
                            apkFileLibraryAdapter.notifyDataSetChanged();
                            Toast.makeText(ApkCleanActivity.this, "已成功清理了" + FormetFileSize(totalFileSize) + "空间", Toast.LENGTH_SHORT).show();
                            // Reset after the toast so the total matches the selection, which is
                            // now empty.
                            totalFileSize = 0;
                        }
                    })
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        }
                    })
                    .title("应用包清理")
                    .titleColor(Color.BLACK)
                    .content("清理应用包 可节省" + this.FormetFileSize(totalFileSize))
                    .contentColor(Color.GRAY)
                    .positiveText("清理")
                    .positiveColor(Color.BLACK)
                    .negativeText("取消")
                    .negativeColor(Color.BLACK)
                    .backgroundColor(Color.WHITE)
                    .show();
        }else{
            Toast.makeText(this, "没有文件可清理", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 删除整个目录或文件
     *
     * @param dir 删除文件
     * @return 删除成功返回true，否则返回false
     */
    public boolean deleteFile(File dir) {
        // Deletes a file, or a directory after recursively deleting its contents. The result is
        // that of deleting dir itself: false for null or a missing path, and false for a directory
        // that still has a child left, since a non-empty directory will not delete.
        boolean flag = false;
        if (dir != null && dir.exists()) {
            if (dir.isFile()) {
                flag = dir.delete();
            } else {
                String[] children = dir.list();
                // list() gives null when the directory cannot be read; the loop is then skipped
                // and only the delete of dir itself is tried.
                if (children != null) {
                    for (int i = 0; i < children.length; i++) {
                        // The children's results are not checked; a failure shows only through the
                        // final dir.delete().
                        deleteFile(new File(dir, children[i]));
                    }
                }
                flag = dir.delete();
            }
        }
        return flag;
    }

}
