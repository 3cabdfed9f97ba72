/*
 * Lists the large files held in the shared FileClean.bigFileInfos list and lets the user tick
 * entries and delete the ticked files. totalFileSize follows the ticked entries: onCreate rebuilds
 * it from their flags, each row click adjusts it, and the header, the bottom total and the
 * confirmation dialog all display it. The delete handler asks for confirmation, deletes each
 * ticked file or folder recursively, drops the removed entries from the shared list and refreshes
 * the adapter. Closing through finish reports RESULT_OK with a slide-out animation.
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
 * 大文件清理界面
 */

public class BigFileActivity extends ComeActivity  {
    //文件总大小
    private long totalFileSize=0;
    /**
     * Header total and the bracketed bottom total, which is hidden while nothing is ticked.
     */
    private TextView bigFileText,bottomTotalText;
    private RecyclerView bigFileRecycler;
    /**
     * Built over FileClean.bigFileInfos; after the delete loop changes that list, it is refreshed
     * with notifyDataSetChanged.
     */
    private RecentFileAdapter recentFileLibraryAdapter;//list适配器
    private LinearLayout bannerViewContainer;
    private ImageView shanxiangbg;
    private LinearLayout zhaopbg;
    private RelativeLayout toolbar;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_big_file_clean);
        zhaopbg = (LinearLayout) findViewById(R.id.bigbg);
        shanxiangbg = (ImageView) findViewById(R.id.bgshan);
        toolbar = (RelativeLayout) findViewById(R.id.big_toolBar);
        bigFileText = (TextView) findViewById(R.id.bigFIle_totalText);
        bottomTotalText = (TextView) findViewById(R.id.bigBottomSizeTotalText);
        bigFileRecycler = (RecyclerView) findViewById(R.id.bigFileLibraryRecycler);
        RecyclerView.LayoutManager appManager = new LinearLayoutManager(this);
        bigFileRecycler.setLayoutManager(appManager);
        //将bigFileInfos传进去适配器
        recentFileLibraryAdapter =new RecentFileAdapter(FileClean.bigFileInfos,this);
        bigFileRecycler.setAdapter(recentFileLibraryAdapter);
        // The flags live in the shared list and outlive a recreated screen, so the total starts
        // from the entries still selected.
        for (RecentFileInfo info : FileClean.bigFileInfos) {
            if (info.isSelect()) {
                totalFileSize += info.getFileSize();
            }
        }
        // With nothing ticked, the header keeps its layout text and the bottom total keeps its
        // layout visibility.
        if (totalFileSize>0){
            bigFileText.setText(FormetFileSize(totalFileSize));
            bottomTotalText.setVisibility(View.VISIBLE);
            bottomTotalText.setText("("+FormetFileSize(totalFileSize)+")");
        }
        recentFileLibraryAdapter.setOnItemClickListener(new RecentFileAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The position is used directly as an index into the shared list, so the adapter's
                // rows must follow that list's order.
                RecentFileInfo fileInfo=FileClean.bigFileInfos.get(position);
                boolean isCheck=fileInfo.isSelect();
                long fileSize=fileInfo.getFileSize();
                // Toggling adds or subtracts the entry's size; for example ticking 3 MB and 1 MB
                // and then unticking the 3 MB leaves 1 MB.
                if (isCheck){
                    totalFileSize=totalFileSize-fileSize;
                    fileInfo.setSelect(false);
                }else {
                    totalFileSize=totalFileSize+fileSize;
                    fileInfo.setSelect(true);
                }
                bigFileText.setText(FormetFileSize(totalFileSize));
                if (totalFileSize>0){
                    bottomTotalText.setVisibility(View.VISIBLE);
                    bottomTotalText.setText("("+FormetFileSize(totalFileSize)+")");
                }else {
                    // A total of zero hides the bottom text again.
                    bottomTotalText.setVisibility(View.GONE);
                }
                // Only the clicked row is redrawn to show its new tick state.
                recentFileLibraryAdapter.notifyItemChanged(position);//更新单条数据
            }
        });
        // Theme 0 gives the blue artwork and nanshe colours; any other value gives the red
        // artwork, dahong bars and feishe header text. This runs only once, in onCreate.
        int i = BatteryManagerColor.InterfaceColorTheme();
        if(i == 0){
            shanxiangbg.setImageDrawable(getResources().getDrawable(R.drawable.lan_bg_result));
            zhaopbg.setBackgroundColor(getResources().getColor(R.color.nanshe));
            toolbar.setBackgroundColor(getResources().getColor(R.color.nanshe));
            bigFileText.setTextColor(getResources().getColor(R.color.nanshe));
        }else{
            shanxiangbg.setImageDrawable(getResources().getDrawable(R.drawable.red_lan_bg_result));
            zhaopbg.setBackgroundColor(getResources().getColor(R.color.dahong));
            toolbar.setBackgroundColor(getResources().getColor(R.color.dahong));
            bigFileText.setTextColor(getResources().getColor(R.color.feishe));
        }
    }
    /**
     * Picks the largest unit the size reaches and formats it with two decimals: 512 gives 512.00B,
     * 1536 gives 1.50 KB and 3145728 gives 3.00 MB. Zero returns 0B directly, because the pattern
     * would print .00B.
     */
    private String FormetFileSize(long fileS) {//转换文件大小
        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString = "0B";
        if (fileS==0){
            return "0B";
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
     * 设置toobar的大小.关键代码
     */
    public void setToobar(){
        //透明状态栏
        if (Build.VERSION.SDK_INT >= 21) {
            // From API 21 the window draws the status bar background itself; the translucent flag
            // is added and then cleared, the bar is made transparent, and the layout flags let
            // content extend under it.
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(Color.TRANSPARENT);
            decorView.setSystemUiVisibility(option);
            // The first content child stops fitting system windows so it does not pad itself down
            // below the bar.
            ViewGroup mContentView = (ViewGroup) findViewById(Window.ID_ANDROID_CONTENT);
            View mChildView = mContentView.getChildAt(0);
            if (mChildView != null){
                ViewCompat.setFitsSystemWindows(mChildView,false);
            }
        } else if (Build.VERSION.SDK_INT >= 19) {
            // On API 19 and 20 only a translucent bar is available; a first child exactly as tall
            // as the status bar is removed, and the next child's top margin is reduced by that
            // height when it is at least that large, so with a 72 px bar a margin of 72 becomes 0
            // and one of 50 stays.
            Window window = getWindow();
            ViewGroup mContentView = (ViewGroup) findViewById(Window.ID_ANDROID_CONTENT);
            View mChildView = mContentView.getChildAt(0);
            if (mChildView != null){
                ViewCompat.setFitsSystemWindows(mChildView,false);
            }
            int statusBarHeight = getStatusBarHeight(this);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            if (mChildView != null) {
                if (mChildView.getLayoutParams() != null && mChildView.getLayoutParams().height == statusBarHeight) {
                    mContentView.removeView(mChildView);
                    mChildView = mContentView.getChildAt(0);
                }
            }
            if (mChildView != null) {
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mChildView.getLayoutParams();
                if (lp != null && lp.topMargin >= statusBarHeight) {
                    lp.topMargin -= statusBarHeight;
                    mChildView.setLayoutParams(lp);
                }
            }
        }
        // Every branch ends here: the toolbar gets a top margin of the status bar height so it
        // sits below the bar. The cast needs the toolbar's parent to be a LinearLayout, otherwise
        // it throws ClassCastException.
        RelativeLayout toolbar = (RelativeLayout) findViewById(R.id.big_toolBar);
        LinearLayout.LayoutParams toolbarParams = (LinearLayout.LayoutParams) toolbar.getLayoutParams();//获取toolbar布局参数
        toolbarParams.setMargins(0, getStatusBarHeight(this), 0, 0);
        toolbar.setLayoutParams(toolbarParams);
    }
    /**
     * 获取状态栏高度
     */
    private int getStatusBarHeight(BigFileActivity fileCleanActivity) {
        // Reads the platform dimension named status_bar_height and returns 0 when no resource id
        // is found.
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }
    @Override
    public void finish() {
        // The result is set before super.finish so the calling screen receives RESULT_OK.
        setResult(RESULT_OK);
        super.finish();
        // Called after finish so the exit transition applies to this close; 0 means the screen
        // coming back into view has no animation.
        overridePendingTransition(0, R.anim.move_out_left);//关闭时退出动画右往左
    }

    /**
     * 清理大文件
     */
    public void bigFileDelClick(View view) {
        // The dialog opens only when something is ticked, and its text shows the total as it
        // stands when the dialog opens.
        if (totalFileSize>0){
            new MaterialDialog.Builder(this)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            bigFileText.setText("0 MB");//文件大小置为0.
                            bottomTotalText.setVisibility(View.GONE);
                            // The loop is index-based because entries are removed while walking;
                            // the decrement after a removal makes the next pass read the element
                            // that shifted into this slot, so removing index 0 of [A, B] leaves i
                            // at 0 for B.
                            for (int i = 0; i < FileClean.bigFileInfos.size(); i++) {
                                RecentFileInfo fileInfo = FileClean.bigFileInfos.get(i);
                                boolean aSelect=fileInfo.isSelect();
                                if (aSelect){
                                    File file = new File(fileInfo.getFilePath());
                                    // deleteFile returns false for a file that is already gone, so
                                    // the exists check still drops entries whose file has
                                    // disappeared.
                                    if (deleteFile(file) || !file.exists()) {
                                        FileClean.bigFileInfos.remove(i);
                                        i--;//集合中的元素删除后下次就可以不用++了；
                                    } else {
                                        // A file that could not be deleted stays listed, unticked,
                                        // and its size is not counted as cleaned.
                                        totalFileSize=totalFileSize-fileInfo.getFileSize();
                                        fileInfo.setSelect(false);
                                    }
                                }
                            }
                            recentFileLibraryAdapter.notifyDataSetChanged(); //重新载入所有数据
                            // The toast reports the total after failed entries were subtracted,
                            // then the total resets, since every entry left in the list is now
                            // unticked.
                            Toast.makeText(BigFileActivity.this,"已成功清理了"+FormetFileSize(totalFileSize)+"空间", Toast.LENGTH_SHORT).show();
                            totalFileSize=0;
                        }
                    })
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                        }
                    })
                    .title("大文件清理")
                    .titleColor(Color.BLACK)
                    .content("清理大文件 可节省"+FormetFileSize(totalFileSize))
                    .contentColor(Color.GRAY)
                    .positiveText("清理")
                    .positiveColor(Color.BLACK)
                    .negativeText("取消")
                    .negativeColor(Color.BLACK)
                    .backgroundColor(Color.WHITE)
                    .show();
        }else{
            Toast.makeText(BigFileActivity.this,"没有文件可清理", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * 删除文件夹及里面的子文件夹
     */
    public  boolean deleteFile(File file){
        // Deletes children before the directory, because File.delete fails on a non-empty
        // directory; list returns null for a plain file, which skips the loop. Only the outcome
        // for the top path is returned, and a failed child shows up as the parent's delete
        // failing.
        boolean flag = false;
        if (file != null && file.exists()) {
            String[] children = file.list();
            if (children != null) {
                for (int i = 0; i < children.length; i++) {
                    deleteFile(new File(file, children[i]));
                }
            }
            flag = file.delete();
        }
        return flag;
    }

    /**
     * Goes through the overridden finish, so leaving this way also returns RESULT_OK and plays the
     * exit animation.
     */
    public void backClick(View v) {
        this.finish();
    }

}
