/*
 * Lists the shared big-file entries, lets the user tick entries, and deletes the ticked files
 * after a confirmation dialog. A running byte total changes on each tap and drives both the label
 * and the dialog text. Confirming deletes each ticked file under a lock on the shared list and
 * removes those entries. It then resets the total and opens the success screen with the size
 * cleared. Of the ad hooks, only the banner returns a container.
 */
package com.example.lichunyu.mobilecleanup.ui.fileclean;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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

public class BigFileActivity extends CommonActivity {

    private static final String TAG = "BigFileActivity -- ";
    /**
     * Byte sum of the entries ticked on this screen; it starts at 0 whatever flags the shared list
     * still holds.
     */
    private long totalFileSize = 0;
    private RecentFileAdapter recentFileLibraryAdapter;
    private LinearLayout bannerViewContainer;
    private RecyclerView bigFileRecycler;
    private TextView bigFileText;
    private LinearLayout floatAd;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_big_file_clean);
        showBannerAd();
        bigFileText = (TextView) findViewById(R.id.bigFIle_totalText);
        bigFileRecycler = (RecyclerView) findViewById(R.id.bigFileLibraryRecycler);
        RecyclerView.LayoutManager appManager = new LinearLayoutManager(this);
        bigFileRecycler.setLayoutManager(appManager);

        // Built with the two-argument constructor, passing no FileType; the adapter wraps the
        // shared list itself.
        recentFileLibraryAdapter = new RecentFileAdapter(FileClean.bigFileInfos, this);
        bigFileRecycler.setAdapter(recentFileLibraryAdapter);
        recentFileLibraryAdapter.setOnItemClickListener(new RecentFileAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (recentFileLibraryAdapter!=null){
                    List<RecentFileInfo> infos = FileClean.bigFileInfos;
                    // The row position indexes the shared list directly, because the adapter shows
                    // that same list.
                    RecentFileInfo fileInfo = infos.get(position);
                    boolean isCheck = fileInfo.isSelect();
                    long fileSize = fileInfo.getFileSize();

                    // Toggle: with a total of 10,000,000 bytes, ticking a 4,000,000-byte file
                    // gives 14,000,000, and tapping it again restores 10,000,000.
                    if (isCheck) {
                        totalFileSize = totalFileSize - fileSize;
                        fileInfo.setSelect(false);


                    } else {
                        totalFileSize = totalFileSize + fileSize;
                        fileInfo.setSelect(true);
                    }
                    bigFileText.setText(FormetFileSize(totalFileSize));
                    // Only the tapped row is rebound, to redraw its check state.
                    recentFileLibraryAdapter.notifyItemChanged(position);
                }

            }
        });
    }

    public void bigFileDelClick(View view) {
        TrackUtil.track("大文件 - 立即清理");
        TrackUtil.track("cleanup_master_e_id_05","大文件 - 立即清理");
        // With a zero total only a toast appears and no dialog is built.
        if (totalFileSize > 0) {
            new MaterialDialog.Builder(this)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            bigFileText.setText("0 MB");
                            if (recentFileLibraryAdapter != null) {
                                List<RecentFileInfo> infos = FileClean.bigFileInfos;
                                List<RecentFileInfo> temp = new ArrayList<>();
                                // The loop and the removal hold the lock on the shared list,
                                // against other code that locks the same object.
                                synchronized (infos) {
                                    for (RecentFileInfo i : infos) {
                                        boolean isSelect = i.isSelect();
                                        if (isSelect) {
                                            temp.add(i);
                                            // Entries are collected and removed after the loop,
                                            // since removing during a for-each over an ArrayList
                                            // throws ConcurrentModificationException. The result
                                            // of deleteFile is not checked, so each ticked entry
                                            // leaves the list.
                                            deleteFile(new File(i.getFilePath()));
                                        }
                                    }
                                    infos.removeAll(temp);
                                }
                                recentFileLibraryAdapter.notifyDataSetChanged();
                                Toast.makeText(BigFileActivity.this, getResources().getString(R.string.successfully_cleaned) + FormetFileSize(totalFileSize)+getResources().getString(R.string.space), Toast.LENGTH_SHORT).show();
                                // The cleared size is kept for the success screen before the total
                                // resets to zero.
                                Long aLong = totalFileSize;
                                totalFileSize = 0;
                                showAc(getResources().getString(R.string.successfully_cleaned) + FormetFileSize(aLong)+getResources().getString(R.string.space));
                            }
                        }
                    })
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                        }
                    })
                    .title(getResources().getString(R.string.large_file_cleanup))
                    .titleColor(Color.BLACK)
                    .content(getResources().getString(R.string.large_files_save) + FormetFileSize(totalFileSize))
                    .contentColor(Color.GRAY)
                    .positiveText(getResources().getString(R.string.clean_up))
                    .positiveColor(Color.BLACK)
                    .negativeText(getResources().getString(R.string.cancel))
                    .negativeColor(Color.BLACK)
                    .backgroundColor(Color.WHITE)
                    .show();
        } else {
            Toast.makeText(this, getResources().getString(R.string.be_cleaned), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Opens CleanSuccessActivity with the message under the "memory" extra.
     */
    public void showAc(String info) {
        Intent intent = new Intent(this, CleanSuccessActivity.class);
        intent.putExtra("memory", info);
        startActivity(intent);
    }

    /**
     * For an existing file, it first registers the path for deletion at JVM exit, then tries to
     * delete it now. It returns the result of that immediate delete, and false for null or a
     * missing file.
     */
    public boolean deleteFile(File file) {
        boolean b = false;
        if (file != null && file.exists()) {
            file.deleteOnExit();
            b = file.delete();

        }
        return b;

    }

    /**
     * Back button handler; closes the screen.
     */
    public void backClick(View view) {
        finish();
    }

    @Override
    public ViewGroup getBannerView() {
        // Finds the banner container on the first call and reuses it afterwards.
        if (bannerViewContainer ==null){
            bannerViewContainer = (LinearLayout)findViewById(R.id.bigClean_banner_view_container);
        }
        return bannerViewContainer;
    }

    @Override
    public ViewGroup getFloatView() {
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
