/*
 * Shows recent photos, videos, screenshots and downloads, each a shared static list on FileClean,
 * in one RecyclerView, and swaps the adapter's list when a tab changes. Tapping a row flips its
 * select flag and adds its size to, or takes it from, totalAppSize, which the header text shows.
 * Leaving a tab clears that list's flags, and selecting a tab resets the total to zero, so the
 * total only counts rows picked on the current tab. The clean button confirms in a dialog, deletes
 * the selected files, removes them from the shared list and opens CleanSuccessActivity with a
 * message built from the cleaned size.
 */
package com.example.lichunyu.mobilecleanup.ui.fileclean;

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
import com.example.chenxiang.mobilephonecleaning.phoneCleaning.FileClean;
import com.example.chenxiang.mobilephonecleaning.phoneCleaning.RecentFileInfo;
import com.example.lichunyu.mobilecleanup.CommonActivity;
import com.example.lichunyu.mobilecleanup.R;
import com.example.lichunyu.mobilecleanup.ui.CleanSuccessActivity;
import com.example.lichunyu.mobilecleanup.util.TrackUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("all")
public class RecentFileActivity extends CommonActivity {
    private RecyclerView recentFileLibraryRecycler;
    private TextView recentFileText;
    private RecentFileAdapter recentFileLibraryAdapter;
    private LinearLayout bannerViewContainer;
    private LinearLayout floatAd;

    /**
     * Running sum in bytes of the sizes of the selected rows in the list the adapter currently
     * shows; a clean resets it to zero.
     */
    private long totalAppSize = 0;
    /**
     * Holds the cleaned total after totalAppSize is reset, so the success message still has the
     * amount.
     */
    private Long size;
    private int index = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recent_file_clean);
        recentFileText = findViewById(R.id.recentFIle_totalText);

        showBannerAd();
        // The tabs are added before the listener is registered, so the automatic selection of the
        // first tab does not call onTabSelected; that call would reach the adapter, which is only
        // created further down.
        TabLayout tabLayout = findViewById(R.id.top_tab);
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.photo)));
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.video)));
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.screenshot)));
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.download)));
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Starting from zero is consistent only because onTabUnselected has already
                // cleared every flag in the previous tab's list.
                totalAppSize = 0;
                index = tab.getPosition();
                recentFileText.setText(FormetFileSize(totalAppSize));
                // Tab positions follow the order the tabs were added: 0 photo, 1 video, 2
                // screenshot, 3 download.
                switch (tab.getPosition()) {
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
                switch (tab.getPosition()) {
                    case 0:
                        // Locks on the same shared list object that the clean step locks on, so
                        // flags are not cleared while that list is being walked and trimmed.
                        synchronized (FileClean.recentPhotoFileInfos) {
                            for (int i = 0; i < FileClean.recentPhotoFileInfos.size(); i++) {
                                RecentFileInfo fileInfo = FileClean.recentPhotoFileInfos.get(i);
                                boolean isSelect = fileInfo.isSelect();
                                if (isSelect) {
                                    fileInfo.setSelect(false);
                                }
                            }
                        }
                        break;

                    case 1:
                        synchronized (FileClean.recentVideoFileInfos) {
                            for (int i = 0; i < FileClean.recentVideoFileInfos.size(); i++) {
                                RecentFileInfo fileInfo = FileClean.recentVideoFileInfos.get(i);
                                boolean isSelect = fileInfo.isSelect();
                                if (isSelect) {
                                    fileInfo.setSelect(false);
                                }
                            }
                        }
                        break;

                    case 2:
                        synchronized (FileClean.recentScreenFileInfos) {
                            for (int i = 0; i < FileClean.recentScreenFileInfos.size(); i++) {
                                RecentFileInfo fileInfo = FileClean.recentScreenFileInfos.get(i);
                                boolean isSelect = fileInfo.isSelect();
                                if (isSelect) {
                                    fileInfo.setSelect(false);
                                }
                            }
                        }
                        break;
                    case 3:
                        synchronized (FileClean.recentDownloadFileInfos) {
                            for (int i = 0; i < FileClean.recentDownloadFileInfos.size(); i++) {
                                RecentFileInfo fileInfo = FileClean.recentDownloadFileInfos.get(i);
                                boolean isSelect = fileInfo.isSelect();
                                if (isSelect) {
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

        recentFileLibraryRecycler = findViewById(R.id.recentFileLibraryRecycler);
        RecyclerView.LayoutManager appManager = new LinearLayoutManager(RecentFileActivity.this);
        recentFileLibraryRecycler.setLayoutManager(appManager);
        recentFileLibraryAdapter = new RecentFileAdapter(FileClean.recentPhotoFileInfos, this);
        recentFileLibraryRecycler.setAdapter(recentFileLibraryAdapter);
        recentFileLibraryAdapter.setOnItemClickListener(new RecentFileAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Any exception, such as a position that no longer exists in the list, is caught
                // and ignored, so a bad tap does nothing visible.
                try {
                    RecentFileInfo fileInfo = recentFileLibraryAdapter.getFilePaths()
                            .get(position);
                    if (fileInfo != null) {
                        boolean isCheck = fileInfo.isSelect();
                        long fileSize = fileInfo.getFileSize();
                        // Example: tapping an unselected 2 MB file takes the total from 0 to
                        // 2097152 bytes; tapping it again subtracts the same size and returns it
                        // to 0.
                        if (isCheck) {
                            totalAppSize = totalAppSize - fileSize;
                            fileInfo.setSelect(false);
                        } else {
                            totalAppSize = totalAppSize + fileSize;
                            fileInfo.setSelect(true);
                        }
                        recentFileText.setText(FormetFileSize(totalAppSize));
                        // Rebinding only this row redraws its check image from the new flag.
                        recentFileLibraryAdapter.notifyItemChanged(position);
                    }
                } catch (Exception e) {

                }
            }
        });


    }

    public void backClick(View view) {
        finish();
    }

    public void recentFileClick(View view) {
        TrackUtil.track("最近文件 - 立即清理");
        TrackUtil.track("cleanup_master_e_id_31", "最近文件 - 立即清理");
        // With nothing selected, a toast is shown instead of the confirmation dialog.
        if (totalAppSize > 0) {
            new MaterialDialog.Builder(this)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            recentFileText.setText("0 MB");
                            if (recentFileLibraryAdapter != null) {
                                // This is the list object that FileClean holds for the current
                                // tab, so removing entries here also removes them from the shared
                                // list.
                                List<RecentFileInfo> infos = recentFileLibraryAdapter.getFilePaths();
                                List<RecentFileInfo> temp = new ArrayList<>();

                                synchronized (infos) {
                                    for (RecentFileInfo info : infos) {
                                        boolean isSelect = info.isSelect();
                                        if (isSelect) {
                                            File file = new File(info.getFilePath());
                                            // A file counts as cleaned if the delete succeeds or
                                            // the file is already gone; otherwise its size comes
                                            // off the total and it is deselected. Example: with 3
                                            // MB and 1 MB selected and the 1 MB delete failing,
                                            // the total reported is 3 MB.
                                            if (deleteFile(file) || !file.exists()) {
                                                temp.add(info);
                                            } else {
                                                totalAppSize = totalAppSize - info.getFileSize();
                                                info.setSelect(false);
                                            }
                                        }
                                    }
                                    // Removal waits until the loop ends, because removing from the
                                    // list while the for-each walks it would throw
                                    // ConcurrentModificationException.
                                    infos.removeAll(temp);
                                }
                                recentFileLibraryAdapter.notifyDataSetChanged();
                                Toast.makeText(RecentFileActivity.this,
                                        getResources().getString(R.string.successfully_cleaned) + FormetFileSize(totalAppSize)
                                                + getResources().getString(R.string.space),
                                        Toast.LENGTH_SHORT).show();

                                // The total is copied out before the reset, so the success screen
                                // gets the cleaned amount while the counter goes back to zero to
                                // match the now empty selection.
                                size = totalAppSize;
                                totalAppSize = 0;
                                showAc(getResources().getString(R.string.successfully_cleaned) + FormetFileSize(size)
                                        + getResources().getString(R.string.space));
                            }
                        }
                    })
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                        }
                    })
                    .title(getResources().getString(R.string.recent_file_cleanup))
                    .titleColor(Color.BLACK)
                    .content(getResources().getString(R.string.files_to_save) + FormetFileSize(totalAppSize))
                    .contentColor(Color.GRAY)
                    .positiveText(getResources().getString(R.string.clean_up))
                    .positiveColor(Color.BLACK)
                    .negativeText(getString(R.string.cancel))
                    .negativeColor(Color.BLACK)
                    .backgroundColor(Color.WHITE)
                    .show();
        } else {
            Toast.makeText(this, getResources().getString(R.string.be_cleaned), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens the success screen and passes the message under the "memory" extra.
     */
    public void showAc(String content) {
        Intent intent = new Intent(this, CleanSuccessActivity.class);
        intent.putExtra("memory", content);
        startActivity(intent);
    }

    /**
     * 删除文件
     *
     * @param file 文件
     * @return 是否删除成功
     */
    public boolean deleteFile(File file) {
        boolean flag = false;
        // Gives false for a null or missing file, which is why the caller also checks exists() to
        // treat a file that is already gone as cleaned.
        if (file != null && file.exists()) {
            flag = file.delete();
        }
        return flag;
    }

    @Override
    public ViewGroup getBannerView() {
        // The container is looked up on the first call and then cached in the field.
        if (bannerViewContainer == null) {
            bannerViewContainer = (LinearLayout) findViewById(R.id.recentClean_banner_view_container);
        }
        return bannerViewContainer;
    }

    @Override
    public ViewGroup getFloatView() {
        // Only the banner slot is given a view; this and the other ad slot getters return null,
        // and getAdType returns an empty array.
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
