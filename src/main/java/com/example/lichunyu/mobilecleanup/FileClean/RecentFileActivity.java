/*
 * Lists recently found files in four categories (photos, videos, screenshots, downloads) and lets
 * the user tick files and delete the ticked ones. The four lists are FileClean's shared static
 * lists. A tab change swaps which list the RecentFileAdapter shows and clears the ticks on the
 * list being left, so totalAppSize covers only the visible list. Row clicks flip a
 * RecentFileInfo's select flag and add or subtract its size from totalAppSize. recentFileClick
 * confirms through a dialog, deletes the ticked files, removes them from the shown list, and opens
 * CleanSuccessActivity with the cleaned amount.
 */
package com.example.lichunyu.mobilecleanup.FileClean;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.example.lichunyu.mobilecleanup.AppClean.CommonActivity;
import com.example.lichunyu.mobilecleanup.CleanSuccessActivity;
import com.example.lichunyu.mobilecleanup.R;
import com.example.lichunyu.mobilecleanup.util.TrackUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RecentFileActivity extends CommonActivity {

    private RecyclerView recentFileLibraryRecycler;//最近文件
    private RecentFileAdapter recentFileLibraryAdapter;//最近文件适配器
    private TextView recentFileText;//已选择文件大小
    /**
     * Sum in bytes of fileSize over the ticked entries of the list currently shown; reset to zero
     * on each tab change and shown through FormetFileSize.
     */
    private long totalAppSize = 0;
    private int index = 0;
    /**
     * Bytes freed by the last cleanup, formatted into the message sent to the success screen.
     */
    private Long size;
    private LinearLayout bannerViewContainer;
    private LinearLayout floatAd;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recent_file_clean);
        recentFileText = (TextView) findViewById(R.id.recentFIle_totalText);
        showBannerAd();
        TabLayout tabLayout = (TabLayout) findViewById(R.id.top_tab);
        //添加Tab
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.photo)));
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.video)));
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.screenshot)));
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.download)));
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The total restarts at zero because onTabUnselected clears the ticks of the list
                // being left, so a list reached by switching tabs carries no ticks from an earlier
                // visit.
                totalAppSize=0;
                index = tab.getPosition();
                recentFileText.setText(FormetFileSize(totalAppSize));
                //根据选中的Tab切换数据
                switch (tab.getPosition()){
                    case 0:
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
                //没有被选中的Tab
                switch (tab.getPosition()){
                    case 0:
                        // Locks on the shared list itself, so other code synchronizing on the same
                        // list cannot change it while its ticks are cleared.
                        synchronized(FileClean.recentPhotoFileInfos) {
                            for (int i = 0; i < FileClean.recentPhotoFileInfos.size(); i++) {
                                RecentFileInfo fileInfo = FileClean.recentPhotoFileInfos.get(i);
                                boolean b = fileInfo .isSelect();
                                if(b){
                                    fileInfo.setSelect(false);
                                }
                            }
                        }
                        break;
                    case 1:
                        synchronized(FileClean.recentVideoFileInfos) {
                            for (int i = 0; i < FileClean.recentVideoFileInfos.size(); i++) {
                                RecentFileInfo fileInfo = FileClean.recentVideoFileInfos.get(i);
                                boolean b = fileInfo .isSelect();
                                if(b){
                                    fileInfo.setSelect(false);
                                }
                            }
                        }
                        break;
                    case 2:
                        synchronized(FileClean.recentScreenFileInfos) {
                            for (int i = 0; i < FileClean.recentScreenFileInfos.size(); i++) {
                                RecentFileInfo fileInfo = FileClean.recentScreenFileInfos.get(i);
                                boolean b = fileInfo .isSelect();
                                if(b){
                                    fileInfo.setSelect(false);
                                }
                            }
                        }
                        break;
                    case 3:
                        synchronized(FileClean.recentDownloadFileInfos) {
                            for (int i = 0; i < FileClean.recentDownloadFileInfos.size(); i++) {
                                RecentFileInfo fileInfo = FileClean.recentDownloadFileInfos.get(i);
                                boolean b = fileInfo.isSelect();
                                if (b) {
                                    fileInfo.setSelect(false);
                                }
                            }
                        }
                        break;

                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        recentFileLibraryRecycler = (RecyclerView) findViewById(R.id.recentFileLibraryRecycler);
        RecyclerView.LayoutManager appManager = new LinearLayoutManager(this);
        recentFileLibraryRecycler.setLayoutManager(appManager);
        // Starts on the photo list to match the first tab; the tab listener is attached only after
        // the tabs are added, so onTabSelected does not run for this initial selection.
        recentFileLibraryAdapter = new RecentFileAdapter(FileClean.recentPhotoFileInfos,this);
        recentFileLibraryRecycler.setAdapter(recentFileLibraryAdapter);
        recentFileLibraryAdapter.setOnItemClickListener(new RecentFileAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                try {
                // The position is the one captured when the row was bound and indexes the
                // adapter's current list; an out-of-range index or any other exception is caught
                // below and the click then does nothing.
                RecentFileInfo fileInfo = recentFileLibraryAdapter.getFilePaths().get(position);
                if(fileInfo!=null) {
                    boolean isCheck = fileInfo.isSelect();
                    long fileSize = fileInfo.getFileSize();
                    // Toggle example: ticking a 2048-byte file while the total is 1024 gives 3072,
                    // and clicking it again subtracts back to 1024.
                    if (isCheck) {
                        totalAppSize = totalAppSize - fileSize;
                        fileInfo.setSelect(false);
                    } else {
                        totalAppSize = totalAppSize + fileSize;
                        fileInfo.setSelect(true);
                    }
                    recentFileText.setText(FormetFileSize(totalAppSize));
                    // Only this row is rebound, which redraws its check image from the new flag.
                    recentFileLibraryAdapter.notifyItemChanged(position);
                }
                }catch (Exception e){
                }
            }
        });
    }


    public void backClick(View v) {
        this.finish();
    }

    public void recentFileClick(View view) {
        TrackUtil.track("最近文件 - 立即清理");
        // With nothing ticked the dialog is skipped and a toast is shown instead.
        if(totalAppSize > 0) {

            // The dialog content shows totalAppSize before deletion; the positive button runs the
            // cleanup and the negative button only closes the dialog.
            new MaterialDialog.Builder(this)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                            // This text is replaced further down by the remaining total once
                            // deletion finishes.
                            recentFileText.setText("0 MB");
                            if (recentFileLibraryAdapter != null) {
                                // Works on whichever list the adapter holds, one of FileClean's
                                // shared lists, so removals are seen by every other holder of that
                                // list.
                                List<RecentFileInfo> filePaths = recentFileLibraryAdapter.getFilePaths();
                                // Removed entries are gathered here and dropped after the loop,
                                // because removing from filePaths inside the for-each would throw
                                // ConcurrentModificationException.
                                List<RecentFileInfo> temp = new ArrayList<>();
                                long cleaned = 0;
                                synchronized (filePaths) {
                                    for (RecentFileInfo info : filePaths) {
                                        boolean b = info.isSelect();
                                        File file = new File(info.getFilePath());
                                        // A file already gone leaves the list too; one that could
                                        // not be deleted stays, still ticked.
                                        if (b && (deleteFile(file) || !file.exists())) {
                                            temp.add(info);
                                            // cleaned sums each removed entry's recorded fileSize,
                                            // not a size read fresh from disk.
                                            cleaned += info.getFileSize();
                                        }
                                    }
                                    filePaths.removeAll(temp);
                                }
                                recentFileLibraryAdapter.notifyDataSetChanged();
                                Toast.makeText(RecentFileActivity.this, getResources().getString(R.string.successfully_cleaned) + FormetFileSize(cleaned) + getResources().getString(R.string.space), Toast.LENGTH_SHORT).show();
                                // The cleaned amount is kept in size, so the success screen
                                // reports it, and the total keeps only items still ticked.
                                size = cleaned;
                               // Example: ticked entries of 2048 and 1024 bytes give a total of
                               // 3072; if only the first is removed, cleaned is 2048 and the total
                               // drops to 1024, which matches the entry still ticked.
                               totalAppSize -= cleaned;
                                recentFileText.setText(FormetFileSize(totalAppSize));
                                // The same message as the toast is handed to showAc for the
                                // success screen.
                                showAc(getResources().getString(R.string.successfully_cleaned) + FormetFileSize(size) + getResources().getString(R.string.space));
                            }
                        }
                    })
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                        }
                    }).title(getResources().getString(R.string.recent_file_cleanup)).titleColor(Color.BLACK).content(getResources().getString(R.string.files_to_save) + FormetFileSize(totalAppSize)).contentColor(Color.GRAY).positiveText(getResources().getString(R.string.clean_up)).positiveColor(Color.BLACK).negativeText(getString(R.string.cancel)).negativeColor(Color.BLACK).backgroundColor(Color.WHITE).show();

            } else {
                Toast.makeText(this, getResources().getString(R.string.be_cleaned), Toast.LENGTH_SHORT).show();
            }
    }

    public void showAc(String s){
        // The message travels to CleanSuccessActivity in the "memory" extra.
        Intent intent = new Intent(this, CleanSuccessActivity.class);
        intent.putExtra("memory",s);
        this.startActivity(intent);
    }
    /**
     * 删除一个文件
     *
     * @param dir
     *            要删除的文件
     * @return 单个文件删除成功返回true，否则返回false
     */
    public boolean deleteFile(File dir){
        // Returns false both for null or missing paths and for failed deletes, so a caller must
        // check exists() to tell these apart, as recentFileClick does.
        if (dir != null && dir.exists()) {
            return dir.delete();
        }
        return false;
    }


    @Override
    public ViewGroup getBannerView() {
        // Looks the banner container up on the first call and caches it for later calls.
        if (bannerViewContainer == null) {
            bannerViewContainer = (LinearLayout) findViewById(R.id.recentClean_banner_view_container);
        }
        return bannerViewContainer;
    }

    @Override
    public ViewGroup getFloatView() {
        // Every ad slot except the banner returns null here, and getAdType returns an empty array.
        return null;
    }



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
