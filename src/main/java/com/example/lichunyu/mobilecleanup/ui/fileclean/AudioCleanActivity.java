/*
 * Lists the shared audio entries, lets the user tick entries, and deletes the ticked files after a
 * confirmation dialog. The running byte total is rebuilt from the select flags already in the
 * shared list, then changed on each tap. On confirm, an entry leaves the list only if its file is
 * gone afterwards. The total is cut by the size of each file that fails, so the success message
 * reports only what was removed. Views are found in initView before initData binds them.
 */
package com.example.lichunyu.mobilecleanup.ui.fileclean;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.example.chenxiang.mobilephonecleaning.phoneCleaning.FileClean;
import com.example.chenxiang.mobilephonecleaning.phoneCleaning.RecentFileInfo;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.example.lichunyu.mobilecleanup.CommonActivity;
import com.example.lichunyu.mobilecleanup.R;
import com.example.lichunyu.mobilecleanup.ui.CleanSuccessActivity;
import com.example.lichunyu.mobilecleanup.util.FileType;
import com.example.lichunyu.mobilecleanup.util.TrackUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AudioCleanActivity extends CommonActivity {


    /**
     * Found in initView; initData and the click handlers assume they are set.
     */
    RecyclerView mRecyclerView;
    RecentFileAdapter mAdapter;
    TextView totalText;
    /**
     * Byte sum of the ticked entries, rebuilt in initData from the shared flags.
     */
    long totalFileSize = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_clean);
        // initView must run first, because initData calls methods on the views it finds.
        initView();
        initData();
    }

    @Override
    public ViewGroup getBannerView() {
        return null;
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

    private void initView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        totalText = (TextView) findViewById(R.id.tv_total);
    }

    private void initData() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // The adapter wraps the shared list itself, so removals below are reflected after
        // notifyDataSetChanged.
        mAdapter = new RecentFileAdapter(FileClean.audioFileInfos, this, FileType.AUDIO);
        mRecyclerView.setAdapter(mAdapter);
        // The flags live in the shared list and outlive a recreated screen, so the total starts
        // from the entries still ticked.
        for (RecentFileInfo info : FileClean.audioFileInfos) {
            if (info.isSelect()) {
                totalFileSize = totalFileSize + info.getFileSize();
            }
        }
        // The label is only written when something is ticked; otherwise the layout's own text
        // stays.
        if (totalFileSize > 0) {
            totalText.setText(FormetFileSize(totalFileSize));
        }

        mAdapter.setOnItemClickListener(new RecentFileAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                RecentFileInfo fileInfo = FileClean.audioFileInfos.get(position);
                boolean isCheck = fileInfo.isSelect();
                long fileSize = fileInfo.getFileSize();

                // Toggle: with a total of 5,000,000 bytes, unticking a 2,000,000-byte entry leaves
                // 3,000,000.
                if (isCheck) {
                    totalFileSize = totalFileSize - fileSize;
                    fileInfo.setSelect(false);
                } else {
                    totalFileSize = totalFileSize + fileSize;
                    fileInfo.setSelect(true);
                }

                totalText.setText(FormetFileSize(totalFileSize));
                mAdapter.notifyItemChanged(position);
            }
        });
    }

    public void cleanClick(View view) {
        TrackUtil.track("音频清理 - 立即清理");
        TrackUtil.track("cleanup_master_e_id_03","音频清理 - 立即清理");
        // With a zero total only a toast appears and no dialog is built.
        if (totalFileSize > 0) {
            new MaterialDialog.Builder(this)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            totalText.setText("0 MB");
                            if (mAdapter != null) {
                                List<RecentFileInfo> infos = FileClean.audioFileInfos;
                                List<RecentFileInfo> temp = new ArrayList<>();
                                for (RecentFileInfo i : infos) {
                                    boolean isSelect = i.isSelect();
                                    if (isSelect){
                                        File file = new File(i.getFilePath());
                                        // A file that could not be deleted stays listed, unticked,
                                        // and its size is not counted as cleared.
                                        if (deleteFile(file) || !file.exists()) {
                                            // Reached when the delete succeeded or the file was
                                            // already missing; either way the entry is dropped.
                                            temp.add(i);
                                        } else {
                                            // Example: with 2 MB and 3 MB ticked and the 3 MB file
                                            // failing, the total falls from 5 MB to 2 MB before
                                            // the toast.
                                            totalFileSize = totalFileSize - i.getFileSize();
                                            i.setSelect(false);
                                        }
                                    }
                                }
                                // Removal waits until after the loop, because changing the list
                                // inside a for-each over an ArrayList throws
                                // ConcurrentModificationException.
                                infos.removeAll(temp);
                                mAdapter.notifyDataSetChanged();
                                Toast.makeText(AudioCleanActivity.this, getResources().getString(R.string.successfully_cleaned) + FormetFileSize(totalFileSize)+getResources().getString(R.string.space), Toast.LENGTH_SHORT).show();
                                // The total is saved for the success screen before the reset, so
                                // the next selection starts from zero.
                                Long aLong = totalFileSize;
                                totalFileSize = 0;
                                showAc(getResources().getString(R.string.successfully_cleaned) + FormetFileSize(aLong)+getResources().getString(R.string.space));
                            }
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
     * Back button handler; closes the screen.
     */
    public void audioOnClick(View view) {
        finish();
    }


    /**
     * Returns false for null or a missing file; otherwise returns the result of File.delete.
     */
    public boolean deleteFile(File file) {
        boolean b = false;
        if (file != null && file.exists()) {
            b = file.delete();

        }
        return b;

    }

    /**
     * Opens CleanSuccessActivity with the message under the "memory" extra.
     */
    private void showAc(String info) {
        Intent intent = new Intent(this, CleanSuccessActivity.class);
        intent.putExtra("memory", info);
        startActivity(intent);
    }
}
