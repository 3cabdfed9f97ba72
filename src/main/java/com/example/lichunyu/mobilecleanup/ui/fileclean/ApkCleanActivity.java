/*
 * Lists the shared APK entries in a RecyclerView, lets the user tick entries, and deletes the
 * ticked files after a confirmation dialog. Each tap raises or lowers a running byte total, which
 * drives the label and the dialog text. Confirming deletes each ticked file and drops those
 * entries from the shared list. It then resets the total to zero and opens the success screen with
 * the size that was cleared. Of the ad hooks, only the banner returns a container.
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
import com.example.lichunyu.mobilecleanup.util.FileType;
import com.example.lichunyu.mobilecleanup.util.TrackUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ApkCleanActivity extends CommonActivity {

    /**
     * Sum in bytes of the entries ticked on this screen; it starts at 0 even if entries in the
     * shared list still carry a select flag from an earlier visit.
     */
    private long totalFileSize = 0;
    private RecentFileAdapter apkFileLibraryAdapter;
    private RecyclerView apkFileRecycler;
    private TextView apkFileText;
    private LinearLayout bannerViewContainer;
    private LinearLayout floatAd;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apk_clean);
        showBannerAd();
        apkFileText = (TextView) findViewById(R.id.apkFIle_totalText);
        apkFileRecycler = (RecyclerView) findViewById(R.id.apkFileLibraryRecycler);
        RecyclerView.LayoutManager appManager = new LinearLayoutManager(this);
        apkFileRecycler.setLayoutManager(appManager);

        // The adapter gets the shared list itself, so entries removed in the delete step disappear
        // from view once notifyDataSetChanged runs.
        apkFileLibraryAdapter = new RecentFileAdapter(FileClean.apkFileInfos, this, FileType.APK);
        apkFileRecycler.setAdapter(apkFileLibraryAdapter);
        apkFileLibraryAdapter.setOnItemClickListener(new RecentFileAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The row position indexes the shared list directly; this holds because the
                // adapter shows that same list.
                RecentFileInfo fileInfo = FileClean.apkFileInfos.get(position);
                boolean isCheck = fileInfo.isSelect();
                long fileSize = fileInfo.getFileSize();

                // Toggle: with a total of 3,000,000 bytes, ticking a 1,000,000-byte entry gives
                // 4,000,000, and tapping it again returns to 3,000,000.
                if (isCheck) {
                    totalFileSize = totalFileSize - fileSize;
                    fileInfo.setSelect(false);


                } else {
                    totalFileSize = totalFileSize + fileSize;
                    fileInfo.setSelect(true);
                }

                apkFileText.setText(FormetFileSize(totalFileSize));

                // Only the tapped row is rebound, to redraw its check state.
                apkFileLibraryAdapter.notifyItemChanged(position);

            }
        });
    }

    public void backClick(View view) {
        finish();

    }

    public void apkFileDelClick(View view) {
        TrackUtil.track("应用包 - 立即清理");
        TrackUtil.track("cleanup_master_e_id_01","应用包 - 立即清理");
        // With nothing ticked (total 0) only a toast appears and no dialog is built.
        if (totalFileSize > 0) {
            new MaterialDialog.Builder(this)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            apkFileText.setText("0 MB");
                            if (apkFileLibraryAdapter != null) {
                                List<RecentFileInfo> infos = FileClean.apkFileInfos;
                                List<RecentFileInfo> temp = new ArrayList<>();
                                // The shared list is locked for the loop and the removal, against
                                // other code that locks the same object.
                                synchronized (infos) {
                                    for (RecentFileInfo i : infos) {
                                        boolean isSelect = i.isSelect();
                                        if (isSelect) {
                                            temp.add(i);
                                            // Ticked entries are gathered in temp and removed
                                            // after the loop, since removing inside a for-each
                                            // over an ArrayList throws
                                            // ConcurrentModificationException. The result of
                                            // deleteFile is not checked, so each ticked entry
                                            // leaves the list.
                                            deleteFile(new File(i.getFilePath()));
                                        }
                                    }
                                    infos.removeAll(temp);
                                }
                                apkFileLibraryAdapter.notifyDataSetChanged();
                                Toast.makeText(ApkCleanActivity.this, getResources().getString(R.string.successfully_cleaned) + FormetFileSize(totalFileSize)+getResources().getString(R.string.space), Toast.LENGTH_SHORT).show();
                                // The total is copied before the reset, so the success screen
                                // shows the size just cleared while the next selection starts from
                                // zero.
                                Long aLong = totalFileSize;
                                totalFileSize = 0;
                                showAc(getResources().getString(R.string.successfully_cleaned) + FormetFileSize(aLong)+getResources().getString(R.string.space));
                            }

                        }
                    }).onNegative(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                }
            })
                    .title(getResources().getString(R.string.package_cleanup))
                    .titleColor(Color.BLACK)
                    .content(getResources().getString(R.string.package_save) + FormetFileSize(totalFileSize))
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
     * Sends the message to CleanSuccessActivity under the "memory" extra.
     */
    public void showAc(String info) {
        Intent intent = new Intent(this, CleanSuccessActivity.class);
        intent.putExtra("memory", info);
        startActivity(intent);
    }

    /**
     * Returns false for null or a path that no longer exists; otherwise returns the result of
     * File.delete.
     */
    public boolean deleteFile(File apkFile) {
        boolean b = false;
        if (apkFile != null && apkFile.exists()) {
            b = apkFile.delete();

        }
        return b;

    }

    @Override
    public ViewGroup getBannerView() {
        // Finds the banner container on the first call and reuses it afterwards.
        if (bannerViewContainer == null){
            bannerViewContainer = (LinearLayout) findViewById(R.id.apkClean_banner_view_container);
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
