/*
 * Lists recent files from four shared static lists in FileClean (photos, videos, screenshots and
 * downloads) in one RecyclerView, and lets the user tick entries and delete them. A tab switch
 * swaps the adapter's list, unticks the entries of the tab being left and resets the running byte
 * total. Each tap on a row toggles its tick and adds its size to the total or takes it off. The
 * clean button asks for confirmation in a dialog, then deletes every ticked file of the current
 * tab, drops the entries whose files are gone and reports the size freed. The total and index
 * fields are the state that the tab, tap and clean handlers all share.
 */
package com.example.chenxiang.mobilephonecleaning.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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

public class RecentFileActivity extends ComeActivity {
  private ImageView  shanxiangbg;
  private LinearLayout  zhaopbg;
  private RelativeLayout toolbar;
  /**
   * Sum in bytes of the sizes of the entries ticked in the current tab. Ticks, unticks, tab
   * switches and cleaning all update it, and the clean button only opens its dialog while it is
   * above zero.
   */
  private long  totalAppSize=0;
  private  RecentFileAdapter recentFileLibraryAdapter;
  private TextView recentFileText,bottomTotalText;
  private RecyclerView recentFileLibraryRecycler;
  private LinearLayout bannerViewContainer;
  /**
   * Position of the selected tab, from 0 to 3. The tap and clean handlers use it to choose the
   * photo, video, screenshot or download list. It starts at 0 to match the photo list the adapter
   * is built with.
   */
  private  int index=0;





  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
     super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_recent_file_clean);
    recentFileText=(TextView)findViewById(R.id.recentFIle_totalText);
    bottomTotalText=(TextView)findViewById(R.id.recentBottomSizeTotalText);

    zhaopbg=(LinearLayout) findViewById(R.id.zhuijinbg);
    shanxiangbg=(ImageView) findViewById(R.id.shanchubg);
    toolbar=(RelativeLayout) findViewById(R.id.recent_toolBar);
    // Tab positions follow the order of these addTab calls, and every switch below relies on it: 0
    // photos, 1 videos, 2 screenshots, 3 downloads.
    TabLayout tabLayout = (TabLayout)findViewById(R.id.top_tab);
    tabLayout.addTab(tabLayout.newTab().setText("照片"));
    tabLayout.addTab(tabLayout.newTab().setText("视频"));
    tabLayout.addTab(tabLayout.newTab().setText("截图"));
    tabLayout.addTab(tabLayout.newTab().setText("下载"));
    tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
    @Override
    public void onTabSelected(TabLayout.Tab tab) {

      // The total restarts at zero because the ticks that made it up belong to the tab being left,
      // and onTabUnselected clears them.
      totalAppSize=0;
      index=tab.getPosition();
      recentFileText.setText(FormetFileSize(totalAppSize));
      bottomTotalText.setVisibility(View.GONE);
      switch (tab.getPosition()) {
        case 0:
          // setData swaps the list the adapter shows for the same static list that the tap and
          // clean handlers look up by index, so the row positions the adapter reports index
          // straight into it.
          recentFileLibraryAdapter.setData(FileClean.recentPhotoFileInfos);
          break;
        case 1:
          recentFileLibraryAdapter.setData(FileClean.recentVideoFileInfos);
          break;
        case 2:
          recentFileLibraryAdapter.setData(FileClean.recentScreenFileInfos);
          break;
        case 3:
          recentFileLibraryAdapter.setData(FileClean.recentDownloadFileInfos);
          break;
      }


    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
      // Unticks every entry of the tab being left, so no hidden list keeps ticks that the reset
      // total no longer counts. Otherwise, coming back to that tab would show ticked rows worth
      // zero bytes.
      switch (tab.getPosition()){
        case 0:
          for (int i = 0; i <FileClean.recentPhotoFileInfos.size(); i++) {
            RecentFileInfo mrecentFileInfo =FileClean.recentPhotoFileInfos.get(i);
            boolean ischeck = mrecentFileInfo.isSelect();
            if (ischeck == true)
            {
              mrecentFileInfo.setSelect(false);
            }
          }
          break;
        case 1:
          for (int i = 0; i <FileClean.recentVideoFileInfos.size(); i++) {
            RecentFileInfo mrecentFileInfo =FileClean.recentVideoFileInfos.get(i);
            boolean ischeck = mrecentFileInfo.isSelect();
            if (ischeck == true)
            {
              mrecentFileInfo.setSelect(false);
            }
          }
          break;
        case 2:
          for (int i = 0; i <FileClean.recentScreenFileInfos.size(); i++) {
            RecentFileInfo mrecentFileInfo =FileClean.recentScreenFileInfos.get(i);
            boolean ischeck = mrecentFileInfo.isSelect();
            if (ischeck == true)
            {
              mrecentFileInfo.setSelect(false);
            }
          }
          break;
        case 3:
          for (int i = 0; i <FileClean.recentDownloadFileInfos.size(); i++) {
            RecentFileInfo mrecentFileInfo =FileClean.recentDownloadFileInfos.get(i);
            boolean ischeck = mrecentFileInfo.isSelect();
            if (ischeck == true)
            {
              mrecentFileInfo.setSelect(false);
            }
          }
          break;
      }

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
  });


  recentFileLibraryRecycler=(RecyclerView) findViewById(R.id.recentFileLibraryRecycler);
  RecyclerView.LayoutManager appManager =new LinearLayoutManager(this);
  recentFileLibraryRecycler.setLayoutManager(appManager);
  // Ticks live in the static lists and outlive a recreated screen, so they are cleared here to
  // match the zero total it starts with.
  for (RecentFileInfo info : FileClean.recentPhotoFileInfos) info.setSelect(false);
  for (RecentFileInfo info : FileClean.recentVideoFileInfos) info.setSelect(false);
  for (RecentFileInfo info : FileClean.recentScreenFileInfos) info.setSelect(false);
  for (RecentFileInfo info : FileClean.recentDownloadFileInfos) info.setSelect(false);
  // The adapter starts on the photo list, matching tab 0 and the starting index.
  recentFileLibraryAdapter =new RecentFileAdapter(FileClean.recentPhotoFileInfos,this);
  recentFileLibraryRecycler.setAdapter(recentFileLibraryAdapter);
  recentFileLibraryAdapter.setOnItemClickListener(new RecentFileAdapter.OnItemClickListener() {
    @SuppressLint("LongLogTag")
    @Override
    public void onItemClick(int position) {
      RecentFileInfo fileInfo = null;
      Log.v("===recentPhotoFileInfos==",FileClean.recentPhotoFileInfos.size()+"");
      // Picks the tapped entry from the list of the current tab. The position comes from the
      // adapter and must be below that list's size, or get throws.
      switch (index){
        case 0:
           fileInfo= FileClean.recentPhotoFileInfos.get(position);
          break;
        case 1:
          fileInfo= FileClean.recentVideoFileInfos.get(position);
          break;
        case 2:
          fileInfo= FileClean.recentScreenFileInfos.get(position);
          break;
        case 3:
          fileInfo= FileClean.recentDownloadFileInfos.get(position);

          break;

      }
        // fileInfo stays null only when index is outside 0 to 3, and then the tap is ignored.
        if (fileInfo != null) {
          boolean isCheck=fileInfo.isSelect();
          long fileSize=fileInfo.getFileSize();
            // For example, ticking a 2048-byte file and then a 1024-byte file gives 3072, shown as
            // "3.00 KB". Unticking the first one leaves 1024, shown as "1.00 KB".
            if (isCheck){
                totalAppSize -= fileSize;
                fileInfo.setSelect(false);
            }else{
                totalAppSize += fileSize;
                fileInfo.setSelect(true);
            }
            recentFileText.setText(FormetFileSize(totalAppSize));
          // The bottom label is shown only while something is ticked, and it repeats the total in
          // brackets.
          if (totalAppSize>0){
            bottomTotalText.setVisibility(View.VISIBLE);
            bottomTotalText.setText("("+FormetFileSize(totalAppSize)+")");
          }else {
            bottomTotalText.setVisibility(View.GONE);
          }
            // Only the tapped row is redrawn, so its tick shows the new state.
            recentFileLibraryAdapter.notifyItemChanged(position);
        }
    }
  });





    // A theme value of 0 picks the blue drawable and colours for the header, toolbar and total
    // text; any other value picks the red set.
    if (BatteryManagerColor.InterfaceColorTheme()==0){
        shanxiangbg.setImageDrawable(getResources().getDrawable(R.drawable.lan_bg_result));//蓝
        zhaopbg.setBackgroundColor(getResources().getColor(R.color.nanshe));
        toolbar.setBackgroundColor(getResources().getColor(R.color.nanshe));
        recentFileText.setTextColor(getResources().getColor(R.color.nanshe));

    }else {
        shanxiangbg.setImageDrawable(getResources().getDrawable(R.drawable.red_lan_bg_result));//红
        zhaopbg.setBackgroundColor(getResources().getColor(R.color.dahong));
        toolbar.setBackgroundColor(getResources().getColor(R.color.dahong));
        recentFileText.setTextColor(getResources().getColor(R.color.feishe));

    }
  }

  /**
   * Makes the status bar transparent and lays the content out under it, then pushes the toolbar
   * down by the status bar height so the bar does not cover it.
   */
  public void setToobar(){
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      Window window = getWindow();
      // On Lollipop and later, FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is what lets setStatusBarColor
      // take effect, and the two layout flags below draw the content under the bar.
      window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
      window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
      window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
      window.setStatusBarColor(Color.TRANSPARENT);
      window.getDecorView().setSystemUiVisibility(
        View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
      ViewGroup mContentView = (ViewGroup) findViewById(Window.ID_ANDROID_CONTENT);
      View mChildView = mContentView.getChildAt(0);
      if (mChildView != null) {
        // The root child must not fit system windows. Otherwise it would pad itself by the status
        // bar height, and the toolbar margin set below would double the gap.
        ViewCompat.setFitsSystemWindows(mChildView, false);
      }
    }else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
      Window window = getWindow();
      ViewGroup mContentView = (ViewGroup) findViewById(Window.ID_ANDROID_CONTENT);
      View mChildView = mContentView.getChildAt(0);
      if (mChildView != null) {
        ViewCompat.setFitsSystemWindows(mChildView, false);
      }
      int statusBarHeight = getStatusBarHeight(RecentFileActivity.this);
      window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
      // On KitKat, a first child exactly as tall as the status bar is treated as a spacer and
      // removed. A top margin of at least that height is then reduced by it, so the offset is not
      // applied twice when this runs again.
      if (mChildView != null && mChildView.getLayoutParams() != null
        && mChildView.getLayoutParams().height == statusBarHeight) {
        mContentView.removeView(mChildView);
        mChildView = mContentView.getChildAt(0);
      }
      if (mChildView != null) {
        FrameLayout.LayoutParams	lp = (FrameLayout.LayoutParams) mChildView.getLayoutParams();
        if (lp != null && lp.topMargin >= statusBarHeight) {
          lp.topMargin -= statusBarHeight;
          mChildView.setLayoutParams(lp);
        }
      }
    }

    RelativeLayout topBar = (RelativeLayout) findViewById(R.id.recent_toolBar);
    // The cast requires the toolbar's parent to be a LinearLayout; with any other parent this line
    // throws ClassCastException.
    LinearLayout.LayoutParams topBarLP = (LinearLayout.LayoutParams) topBar.getLayoutParams();
    topBarLP.setMargins(0, getStatusBarHeight(RecentFileActivity.this), 0, 0);
    topBar.setLayoutParams(topBarLP);


  }


  /**
   * Looks up the platform's status_bar_height dimension by name in the android package.
   * getIdentifier returns 0 when no such resource exists, and the height is then 0.
   */
  private int getStatusBarHeight(RecentFileActivity fileCleanActivity) {
    int result = 0;
    int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
    if (resourceId > 0) {
      result = getResources().getDimensionPixelSize(resourceId);
    }
    return result;
  }


  public void backClick(View view){
    finish();
  }

  /**
   * Picks the unit by comparing the size with 1024, 1024² and 1024³, divides by that unit and
   * formats with two decimals. For example, 1536 gives "1.50 KB", 5242880 gives "5.00 MB", and 500
   * gives "500.00B" with no space before B.
   */
  private String FormetFileSize(long fileS){//b<1024,kb<1048576,mb<1073741824,gb
    DecimalFormat df = new DecimalFormat("#.00");
    String fileSizeString = "0B";
    // Zero returns early, because the "#.00" pattern alone would format it as ".00".
    if (fileS == 0L) {
       return fileSizeString;
    }if (fileS < 1024L)
        fileSizeString = df.format((double) fileS) + "B";
    else if (fileS < 1048576L)
        fileSizeString = df.format((double) fileS / 1024.0D) + " KB";
    else if (fileS < 1073741824L)
        fileSizeString = df.format((double) fileS / 1048576.0D) + " MB";
    else
        fileSizeString = df.format((double) fileS / 1073741824.0D) + " GB";
    return fileSizeString;
  }

  /**
   * Deletes a ticked entry's file. When the file stays on disk, the entry is unticked, its size
   * is taken off the total and false is returned, so it stays listed and is not counted as cleaned.
   */
  private boolean deleteTicked(RecentFileInfo info) {
    File file = new File(info.getFilePath());
    // A file that no longer exists also counts as deleted, so an entry whose file has vanished is
    // still removed from the list.
    if (deleteFile(file) || !file.exists()) {
      return true;
    }
    // Taking the size off here makes the toast after cleaning report only what was removed. For
    // example, if 3 MB and 1 MB are ticked and the 1 MB file can't be deleted, the toast shows
    // 3.00 MB.
    totalAppSize -= info.getFileSize();
    info.setSelect(false);
    return false;
  }

  public  void recentFileClick(View v){

    // The dialog opens only while something is ticked; otherwise a toast says there is nothing to
    // clean.
    if (totalAppSize>0){

    new MaterialDialog.Builder(this)
      .onPositive(new MaterialDialog.SingleButtonCallback() {
      @Override
      public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        recentFileText.setText("0 MB");
        // Only the list of the current tab is cleaned. Ticks in the other lists were already
        // cleared when their tabs were left.
        switch (index){
          case 0:
            for (int i = 0; i <FileClean.recentPhotoFileInfos.size(); i++) {
              RecentFileInfo mrecentFileInfo =FileClean.recentPhotoFileInfos.get(i);
              boolean ischeck = mrecentFileInfo.isSelect();
              if (ischeck == true)
              {

                // After entry i is removed, the next entry moves into slot i, so i is stepped back
                // to check that entry on the next pass instead of skipping it.
                if (deleteTicked(mrecentFileInfo)) {
                  FileClean.recentPhotoFileInfos.remove(i);
                  i--;
                }
              }
            }
            break;
          case 1:
            for (int i = 0; i <FileClean.recentVideoFileInfos.size(); i++) {
              RecentFileInfo mrecentFileInfo =FileClean.recentVideoFileInfos.get(i);
              boolean ischeck = mrecentFileInfo.isSelect();
              if (ischeck == true)
              {

                if (deleteTicked(mrecentFileInfo)) {
                  FileClean.recentVideoFileInfos.remove(i);
                  i--;
                }
              }
            }
            break;
          case 2:
            for (int i = 0; i <FileClean.recentScreenFileInfos.size(); i++) {
              RecentFileInfo mrecentFileInfo =FileClean.recentScreenFileInfos.get(i);
              boolean ischeck = mrecentFileInfo.isSelect();
              if (ischeck == true)
              {

                if (deleteTicked(mrecentFileInfo)) {
                  FileClean.recentScreenFileInfos.remove(i);
                  i--;
                }
              }
            }
            break;
          case 3:
            for (int i = 0; i <FileClean.recentDownloadFileInfos.size(); i++) {
              RecentFileInfo mrecentFileInfo =FileClean.recentDownloadFileInfos.get(i);
              boolean ischeck = mrecentFileInfo.isSelect();
              if (ischeck == true)
              {

                if (deleteTicked(mrecentFileInfo)) {
                  FileClean.recentDownloadFileInfos.remove(i);
                  i--;
                }
              }
            }
            break;
        }

        // The whole list is refreshed because the removals shifted the positions of the remaining
        // rows.
        recentFileLibraryAdapter.notifyDataSetChanged();
        // At this point totalAppSize holds only the sizes of the removed entries, since
        // deleteTicked took off the ones that failed. It is reset only after this toast has read
        // it.
        Toast.makeText(RecentFileActivity.this,"已成功清理了"+FormetFileSize(totalAppSize)+ "空间",
                Toast.LENGTH_SHORT).show();
          bottomTotalText.setVisibility(View.GONE);

          totalAppSize=0;
      }
    })
      .onNegative(new MaterialDialog.SingleButtonCallback() {
      @Override
      public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
      }
    })
      .title("最近文件清理")
      .titleColor(Color.BLACK)
      .content("清理最近文件 可节省" + FormetFileSize(totalAppSize))
      .contentColor(Color.GRAY)
      .positiveText("清理")
      .positiveColor(Color.BLACK)
      .negativeText("取消")
      .negativeColor(Color.BLACK)
      .backgroundColor(Color.WHITE).show();}
    else {
      Toast.makeText(this,"没有文件可清理",Toast.LENGTH_SHORT).show();
    }
  }

  /**
   * Deletes depth first: children go before the directory itself, because File.delete only removes
   * an empty directory. list() returns null for a plain file, which is then deleted directly. The
   * result reflects only the top-level delete, and it is false for a null or missing path.
   */
  public boolean deleteFile(File dir) {
    boolean deleteResult=false;
    if (dir != null && dir.exists()) {
        String[] children = dir.list();
        if (children != null) {
            for (int i = 0; i < children.length; i++) {
                deleteFile(new File(dir, children[i]));
            }
        }
        deleteResult=dir.delete();
    }
    return deleteResult;
  }
  @Override
  public void finish() {
    // The result is set before super.finish so the calling activity receives RESULT_OK. The
    // transition override after finish replaces the default exit animation with
    // R.anim.move_out_left.
    setResult(RESULT_OK);
    super.finish();
    overridePendingTransition(0, R.anim.move_out_left);
  }


}
