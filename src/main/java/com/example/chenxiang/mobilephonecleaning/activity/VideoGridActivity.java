/*
 * Finds video files by walking external storage on a background task, sorts them largest first,
 * and shows them in a three-column grid where the user can tick files and delete them.
 * ScannerAnsyTask fills a list off the main thread, and its onPostExecute copies it into listVideo
 * and calls refreshUI, which builds the adapter. Binding a cell with no duration starts a
 * ParseDurationTask, which writes the duration into that VideoInfo and asks the adapter to redraw
 * the row. listVideo and itemEntityList are changed together by index. The isDestroy flag tells
 * any background work still running to stop touching the list once the screen is gone.
 */
package com.example.chenxiang.mobilephonecleaning.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.example.lichunyu.mobilecleanup.CommonActivity;
import com.example.lichunyu.mobilecleanup.R;
import com.example.chenxiang.mobilephonecleaning.y_recycleradapter.GeneralRecyclerViewHolder;
import com.example.chenxiang.mobilephonecleaning.y_recycleradapter.Y_ItemEntityList;
import com.example.chenxiang.mobilephonecleaning.y_recycleradapter.Y_MultiRecyclerAdapter;
import com.example.chenxiang.mobilephonecleaning.y_recycleradapter.Y_OnBind;
import com.example.chenxiang.mobilephonecleaning.phoneCleaning.VideoInfo;
import com.example.lichunyu.mobilecleanup.ui.CleanSuccessActivity;
import com.example.lichunyu.mobilecleanup.util.FileUtil;
import com.example.lichunyu.mobilecleanup.util.TimeFormatUtil;
import com.example.lichunyu.mobilecleanup.util.TrackUtil;
import com.example.lichunyu.mobilecleanup.widget.PercentView;
import com.wang.avi.AVLoadingIndicatorView;
import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class VideoGridActivity extends CommonActivity {
    private static final String TAG = "VideoGridActivity - ";
    /**
     * Main-thread list behind the grid, filled once when the scan finishes. Deletion removes the
     * same index from this list and from itemEntityList, and ParseDurationTask reads entries by
     * position, so both lists must stay in the same order.
     */
    ArrayList<VideoInfo> listVideo = new ArrayList<>();
    TextView textViewTop, textViewOne, textViewTwo;
    Y_MultiRecyclerAdapter adapter;
    RecyclerView recyclerView;
    AVLoadingIndicatorView updateImage;
    Button del_bottom;
    /**
     * Set by the scan only when it finished without being abandoned. onPostExecute reads it and
     * resets it so the results are added to the list only once.
     */
    boolean isSize = false;
    ImageView selectAll_image;
    /**
     * True means the next tap on the select-all button selects everything; false means it clears
     * everything.
     */
    boolean isSelectAll = true;
    /**
     * Set first in onDestroy so the scan, the duration tasks and onPostExecute can see that the
     * screen is closing and skip their work.
     */
    boolean isDestroy = false;
    ScannerAnsyTask ansyTask;
    LinearLayout bannerViewContainer;
    PercentView secort;//扇形图片
    /**
     * Running total in bytes of the ticked files. It goes up and down with each cell toggle, is
     * rebuilt by select-all and is reduced by the bytes actually freed after a delete.
     */
    long checkSize = 0;
    Y_ItemEntityList itemEntityList = new Y_ItemEntityList();
    /**
     * Duration tasks started by binding, kept so onDestroy can cancel all of them.
     */
    List<ParseDurationTask> mTasks = new ArrayList<>();

    /**
     * Binds the views and draws the storage-usage pie. It then starts the scan. The grid has no
     * adapter and the loading indicator keeps spinning until the scan's onPostExecute calls
     * refreshUI.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_grid_layout);
        showBannerAd();
        updateImage = (AVLoadingIndicatorView) findViewById(R.id.upDate_image);
        recyclerView = (RecyclerView) findViewById(R.id.void_recyclerView);
        textViewTop = (TextView) findViewById(R.id.video_topText);
        textViewOne = (TextView) findViewById(R.id.video_grid_bottomText_one);
        textViewTwo = (TextView) findViewById(R.id.video_grid_bottomText_two);
        selectAll_image = (ImageView) findViewById(R.id.selectAll_image);
        del_bottom = (Button) findViewById(R.id.del_bottom);
        secort = (PercentView) findViewById(R.id.video_sector);
        //获取手机内存的占比
        secort.setPercentInfo(FileUtil.getUsedSpacePercent(this));
        ansyTask = new ScannerAnsyTask();
        ansyTask.execute();
    }

    public void backClick(View view) {
        finish();
    }

    /**
     * Starts one background duration read for the cell at this position and records the task for
     * cancellation. The position is resolved to a VideoInfo straight away in the task's
     * constructor.
     */
    void parseVideoDuration(String path, int position) {
        ParseDurationTask task = new ParseDurationTask(path, position);
        task.execute("parse");
        mTasks.add(task);
    }

    /**
     * Adds every file under this directory whose name ends in a known video extension to the list,
     * going depth first. It stops early once the activity is destroyed, or when the path is null
     * or does not exist.
     */
    private void getVideoFile(final List<VideoInfo> list, File file) {
        if (isDestroy || file == null || !file.exists()) return;
        // The filter is used only to visit each entry: it recurses into folders and collects
        // matches itself. The array that listFiles returns is ignored, so returning true has no
        // effect on the result.
        file.listFiles(new FileFilter() {
            @Override
            public boolean accept(File filePath) {
                if (filePath.isDirectory()) {
                    getVideoFile(list, filePath);  //递归扫描文件夹
                } else {
                    String name = filePath.getName();
                    // The match is case-sensitive and by suffix only, so "clip.MP4" is skipped and
                    // any name ending in ".ts" or ".ra" is collected.
                    if (name.endsWith(".mp4") || name.endsWith(".3gp") || name.endsWith(".wmv") || name.endsWith(".ts") || name.endsWith(".rmvb") || name.endsWith(".mov")
                            || name.endsWith(".m4v") || name.endsWith(".avi") || name.endsWith(".m3u8") || name.endsWith(".3gpp") || name.endsWith(".3gpp2") || name.endsWith(".mkv")
                            || name.endsWith(".flv") || name.endsWith(".divx") || name.endsWith(".f4v") || name.endsWith(".rm") || name.endsWith(".asf") || name.endsWith(".ram")
                            || name.endsWith(".mpg") || name.endsWith(".v8") || name.endsWith(".swf") || name.endsWith(".m2v") || name.endsWith(".asx") || name.endsWith(".ra")
                            || name.endsWith(".ndivx") || name.endsWith(".xvid")) {
                        // New entries start unticked, with their size taken from File.length() in
                        // bytes.
                        VideoInfo video = new VideoInfo(filePath.getName(), filePath.getAbsolutePath(), false, filePath.length());
                        filePath.getUsableSpace();
                        list.add(video);
                    }
                }
                return true;
            }
        });
    }

    /**
     * Runs once after the scan. It shows the delete and select-all controls, stops the loading
     * indicator, sets the count header and registers the cell binder. Only then does it attach a
     * 3-column adapter, so nothing is bound before listVideo has its data.
     */
    private void refreshUI() {
        del_bottom.setVisibility(View.VISIBLE);
        selectAll_image.setVisibility(View.VISIBLE);
        updateImage.smoothToHide();
        textViewTop.setText(listVideo.size() + getString(R.string.del_video));

        itemEntityList.addItems(R.layout.item_recyclerview_text, listVideo).addOnBind(R.layout.item_recyclerview_text, new Y_OnBind<VideoInfo>() {
            @Override
            public void onBindChildViewData(GeneralRecyclerViewHolder holder, final VideoInfo itemData, final int position) {
                final ImageView imageView = (ImageView) holder.getChildView(R.id.video_recycler_image);
                final ImageView checkView = (ImageView) holder.getChildView(R.id.video_six_sel_image);
                final RelativeLayout palyImage = (RelativeLayout) holder.getChildView(R.id.video_grid_play_image);
                final TextView timeView = (TextView) holder.getChildView(R.id.duration_text_grid);
                final RelativeLayout video_layout = (RelativeLayout) holder.getChildView(R.id.video_grid_layout);
                TextView sizeText = (TextView) holder.getChildView(R.id.size_text_grid);
                TextView topText = (TextView) holder.getChildView(R.id.video_name_text);
                WindowManager wm = getWindowManager();
                RelativeLayout.LayoutParams parames = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
                // Sets the thumbnail to a square about one third of the screen width. For example,
                // a 1080-pixel-wide display gives 1080 / 3 - 5 = 355 pixels, and Glide is asked
                // for a 355×355 center-cropped image.
                parames.height = wm.getDefaultDisplay().getWidth() / 3 - 5;
                imageView.setLayoutParams(parames);
                Glide.with(VideoGridActivity.this).load(itemData.getPath()).override(wm.getDefaultDisplay().getWidth() / 3 - 5, wm.getDefaultDisplay().getWidth() / 3 - 5).centerCrop().into(imageView);
                topText.setText(itemData.getName());
                boolean isCheck = itemData.getChecked();
                if (isCheck) {
                    checkView.setImageResource(R.drawable.six_sel_selected);
                } else {
                    checkView.setImageResource(R.drawable.six_sel_default);
                }
                // A row with no duration starts a background parse. When that task succeeds, the
                // row is re-bound with the duration set, so the timer text is then shown instead
                // of parsing again.
                if(TextUtils.isEmpty(itemData.getDuration())){
                    timeView.setText("");
                    parseVideoDuration(itemData.getPath(),position);
                }else{
                    timeView.setText(itemData.getDuration());
                }

                // Tapping a cell flips its ticked state and adds or subtracts its size in
                // checkSize. The icon and the bottom label change directly, without rebinding the
                // row.
                video_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        boolean isCheck = itemData.getChecked();
                        if (isCheck) {
                            checkView.setImageResource(R.drawable.six_sel_default);
                            itemData.setChecked(false);
                            checkSize -= itemData.getFileSize();
                        } else {
                            checkView.setImageResource(R.drawable.six_sel_selected);
                            itemData.setChecked(true);
                            checkSize += itemData.getFileSize();
                        }
                        textViewOne.setText(getString(R.string.save));
                        textViewTwo.setText(FormetFileSize(checkSize));
                    }
                });
                long fileSize = itemData.getFileSize();
                sizeText.setText(FormetFileSize(fileSize));
                // Every bind rewrites the bottom labels from checkSize. A rebind after select-all
                // or a duration update therefore refreshes the total too.
                textViewOne.setText(getString(R.string.save));
                textViewTwo.setText(FormetFileSize(checkSize));
                palyImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens the raw file path with ACTION_VIEW and always declares the type
                        // "video/mp4", whatever the extension. If no app takes the intent,
                        // startActivity throws and a toast is shown instead.
                        Uri uri = Uri.parse(itemData.getPath());
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(uri, "video/mp4");
                        Log.v("video/map4", itemData.getName());
                        try {
                            startActivity(intent);
                        } catch (Exception e) {
                            //没有可播放该视频的应用时给予提示
                            Toast.makeText(VideoGridActivity.this, getString(R.string.format_not_support), Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    }
                });

            }
        });

        // Three columns here match the itemPosition % 3 split in DividerItemDecoration.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        adapter = new Y_MultiRecyclerAdapter(this, itemEntityList);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(this));
    }

    /**
     * Counts how many videos are ticked, but only when write-storage permission is already
     * granted. Otherwise it only requests permission with request code 2 and deletes nothing on
     * this tap. With at least one ticked, a confirmation dialog showing the count runs
     * delTotalVideo on the positive button. With none, a toast is shown.
     */
    public void delImageClick(View view) {
        TrackUtil.track("视频清理 - 立即清理");
        TrackUtil.track("cleanup_master_e_id_33", "视频清理 - 立即清理");
        //检查权限（NEED_PERMISSION）是否被授权 PackageManager.PERMISSION_GRANTED表示同意授权
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
        } else {
            int index = 0;
            for (int i = 0; i < listVideo.size(); i++) {
                VideoInfo videoInfo = listVideo.get(i);
                if (videoInfo.getChecked()) {
                    index++;
                }
            }
            if (index != 0)
                new MaterialDialog.Builder(this)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                delTotalVideo();
                            }
                        })
                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            }
                        })
                        .title("视频清理")
                        .titleColor(Color.BLACK)
                        .content("是否清理" + index + "个视频")
                        .contentColor(Color.GRAY)
                        .positiveText(getResources().getString(R.string.clean_up))
                        .positiveColor(Color.BLACK)
                        .negativeText(getString(R.string.cancel))
                        .negativeColor(Color.BLACK)
                        .backgroundColor(Color.WHITE)
                        .show();
            else
                Toast.makeText(this, getString(R.string.no_cheack_video), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Deletes each ticked file and removes it from both lists and the adapter at the same index.
     * It adds the sizes of files that were really deleted into freed. It then updates the header
     * and the pie, shows the freed amount and opens the success screen.
     */
    public void delTotalVideo() {
        boolean isSix = false;
        long freed = 0;
        for (int i = 0; i < listVideo.size(); i++) {
            VideoInfo videoInfo = listVideo.get(i);
            if (videoInfo.getChecked()) {
                isSix = true;
                File file = new File(videoInfo.getPath());
                // A file that cannot be deleted stays in the list, stays ticked and adds nothing
                // to freed.
                if (!file.delete()) continue;
                freed += videoInfo.getFileSize();
                updateFileFromDatabase(VideoGridActivity.this, file);
                listVideo.remove(i);
                itemEntityList.remove(i);
                adapter.notifyItemRemoved(i);
                // Steps back after a removal because the next item has moved into index i. For
                // example, with items 0 and 1 both ticked, removing 0 puts the old item 1 at index
                // 0, and i goes -1 then 0, so that item is checked next.
                i--;
            }
        }
        // Only bytes actually freed leave the total. Files that failed to delete keep their share
        // in checkSize.
        checkSize -= freed;
        if (isSix) {
            if (listVideo != null) {
                textViewTop.setText(listVideo.size() + getString(R.string.del_video));
                textViewOne.setText(getString(R.string.save));
                textViewTwo.setText(FormetFileSize(checkSize));
            }
            //获取手机内存的占比
            secort.setPercentInfo(FileUtil.getUsedSpacePercent(this));
        }
        Toast.makeText(this, getResources().getString(R.string.successfully_cleaned)
                        + FormetFileSize(freed) + getResources().getString(R.string.space),
                Toast.LENGTH_SHORT).show();

        // The same "cleaned X" text is shown in the toast and passed to the success screen under
        // the "memory" extra.
        showAc(getResources().getString(R.string.successfully_cleaned) + FormetFileSize(freed) + getResources().getString(R.string.space));
    }

    public void showAc(String str) {
        Intent intent = new Intent(this, CleanSuccessActivity.class);
        intent.putExtra("memory", str);
        startActivity(intent);
    }

    /**
     * Asks the media store to notice the deletion. On API 19 and above it scans both the storage
     * root and the deleted file's path. Below that it sends a media-mounted broadcast for the
     * whole external storage.
     */
    public void updateFileFromDatabase(Context context, File file) {
        if (Build.VERSION.SDK_INT >= 19) {
            String[] paths = new String[]{Environment.getExternalStorageDirectory().toString()};
            MediaScannerConnection.scanFile(context, paths, null, null);
            String[] paths1 = new String[]{file.getAbsolutePath()};
            MediaScannerConnection.scanFile(context, paths1, null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                        }
                    });
        } else {
            // Used only on API levels below 19.
            final Intent intent = new Intent(Intent.ACTION_MEDIA_MOUNTED);
            intent.setData(Uri.parse("file://" + Environment.getExternalStorageDirectory()));
            context.sendBroadcast(intent);
        }
    }

    /**
     * Toggles every item's ticked state. checkSize is zeroed first, then summed over all items
     * when selecting, or left at 0 when clearing. The button icon and isSelectAll flip each time.
     */
    public void selectAllClick(View view) {
        checkSize = 0;
        if (isSelectAll) {
            selectAll_image.setImageResource(R.drawable.sel_select);
            isSelectAll = false;
            if (listVideo.size() != 0) {
                for (int i = 0; i < listVideo.size(); i++) {
                    VideoInfo videoInfo = listVideo.get(i);
                    videoInfo.setChecked(true);
                    checkSize += videoInfo.getFileSize();
                }
            }
        } else {
            selectAll_image.setImageResource(R.drawable.sel_default);
            isSelectAll = true;
            if (listVideo.size() != 0) {
                for (int i = 0; i < listVideo.size(); i++) {
                    VideoInfo videoInfo = listVideo.get(i);
                    videoInfo.setChecked(false);
                }
            }
        }
        // The adapter is null until the scan finishes, so a tap before that only changes the data.
        // The rebind redraws the tick icons and the bottom size label.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Requests cancellation of every duration task and forgets them. A task that is cancelled
     * before finishing releases its MediaPlayer in onCancelled.
     */
    void cancelAll() {
        for (ParseDurationTask task : mTasks) {
            task.cancel(true);
        }
        mTasks.clear();
    }

    @Override
    protected void onDestroy() {
        // The flag is raised before the list is cleared and the tasks are cancelled, so work still
        // running on other threads sees it and bails out instead of filling the list again.
        isDestroy = true;
        listVideo.clear();
        cancelAll();
        if (ansyTask != null) {
            ansyTask.cancel(true);
            ansyTask = null;
        }
        super.onDestroy();
    }

    /**
     * Draws white right and bottom lines of width 2 around each grid cell.
     */
    private class DividerItemDecoration extends Y_DividerItemDecoration {

        private DividerItemDecoration(Context context) {
            super(context);
        }

        /**
         * Picks the divider by column, itemPosition % 3. For example, position 4 is column 1. All
         * three columns get the same right and bottom lines, and the default branch returns null.
         */
        @Override
        public Y_Divider getDivider(int itemPosition) {
            Y_Divider divider = null;
            // Y_DividerBuilder是分割线的建造者，通过它我们能对分割线进行自定义设置
            switch (itemPosition % 3) {
                //判断itemPosition除3的余数，不同的列，进行不同的处理
                case 0:
                    // 第1列，设置右侧和底部的分割线
                    divider = new Y_DividerBuilder()
                            .setRightSideLine(true, Color.WHITE, 2, 00, 00)//Right分割线
                            .setBottomSideLine(true, Color.WHITE, 2, 0f, 0f)//Bottom分割线
                            .create();
                    break;

                case 1:
                    // 第2列，设置右侧和底部的分割线
                    divider = new Y_DividerBuilder()
                            .setRightSideLine(true, Color.WHITE, 2, 0, 0)//Right分割线
                            .setBottomSideLine(true, Color.WHITE, 2, 0f, 0f)//Bottom分割线
                            .create();
                    break;

                case 2:
                    // 第3列，设置右侧和底部的分割线
                    divider = new Y_DividerBuilder()
                            .setRightSideLine(true, Color.WHITE, 2, 0, 0)//Right分割线
                            .setBottomSideLine(true, Color.WHITE, 2, 0f, 0f)//Bottom分割线
                            .create();
                    break;
                default:
                    break;
            }
            return divider;
        }
    }

    /**
     * 子线程完成扫描sdcard目录的工作,完成向主线程添加文件的任务
     */
    public class ScannerAnsyTask extends AsyncTask<Void, Integer, List<VideoInfo>> {


        /**
         * Fills a local list on the worker thread. It is copied into listVideo and handed to the
         * adapter later, in onPostExecute on the main thread.
         */
        @Override
        protected List<VideoInfo> doInBackground(Void... voids) {
            //得到sdcard的绝对路径
            File file = Environment.getExternalStorageDirectory();
            //执行方法
            ArrayList<VideoInfo> found = new ArrayList<>();
            // Runs the recursive walk synchronously on the worker thread. For a large storage tree
            // this is the slow part, and the spinner shows meanwhile.
            getVideoFile(found, file);
            // If the activity died during the walk, the task cancels itself, so onCancelled runs
            // instead of onPostExecute and the result is dropped.
            if (isDestroy) {
                cancel(true);
                return found;
            }
            // Sorts by file size, largest first. For example, a 300 MB file is placed before a 20
            // MB one, and equal sizes keep no set order between them.
            Collections.sort(found, new Comparator<VideoInfo>() {
                @Override
                public int compare(VideoInfo videoInfo, VideoInfo t1) {
                    if (videoInfo.getFileSize() > t1.getFileSize())
                        return -1;
                    else if (videoInfo.getFileSize() < t1.getFileSize())
                        return 1;
                    else
                        return 0;
                }
            });
            // Marks that a full, sorted result is ready for onPostExecute to apply.
            isSize = true;
            return found;
        }

        /**
         * Called instead of onPostExecute when the task was cancelled, from onDestroy or by
         * itself. It leaves listVideo empty.
         */
        @Override
        protected void onCancelled(List<VideoInfo> videoInfos) {
            super.onCancelled(videoInfos);
            listVideo.clear();
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }

        /**
         * Applies the results only if the activity is still alive and the scan completed, and then
         * builds the grid once through refreshUI.
         */
        @Override
        protected void onPostExecute(List<VideoInfo> list) {
            super.onPostExecute(list);
            Log.e(TAG, "onPostExecute " + (list != null ? "" + list.size() : "null"));
            if (isDestroy) {
                listVideo.clear();
            } else if (isSize) {
                isSize = false;
                listVideo.addAll(list);
                refreshUI();
            }
        }
    }

    /**
     * Reads one file's duration and stores it formatted into the video that was at mPosition in
     * listVideo when the task was created.
     */
    class ParseDurationTask extends AsyncTask<String, Void, Void> {
        String mPath;
        int mPosition;
        MediaPlayer player;
        /**
         * The entry is captured at construction, so the duration is written to the right video
         * even if deletions later shift its position.
         */
        VideoInfo mVideo;
        /**
         * True only when prepare and getDuration succeeded. After a failure the row is not
         * redrawn, and the duration stays empty, so a later bind starts a new attempt.
         */
        boolean mParsed;

        /**
         * The position is read at once, so it must be valid in listVideo when the cell is bound.
         */
        public ParseDurationTask(String path, int position) {
            this.mPath = path;
            this.mPosition = position;
            this.mVideo = listVideo.get(position);
            player = new MediaPlayer();
        }

        @Override
        protected Void doInBackground(String... params) {
            // Skips the read once the activity is destroyed. onPostExecute then sees mParsed false
            // and does nothing more.
            if (isDestroy) return null;
            if (player == null) {
                player = new MediaPlayer();
            }
            try {
                // Prepares the file synchronously on the worker thread. Any failure, such as an
                // unreadable or unsupported file, is caught and logged and leaves mParsed false.
                player.reset();
                player.setDataSource(mPath);
                player.prepare();
                // getDuration gives milliseconds, which TimeFormatUtil turns into an
                // hours-minutes-seconds string stored on the VideoInfo.
                int time = player.getDuration();
                mVideo.setDuration(TimeFormatUtil.getPattern24HMSFormat(time));
                mParsed = true;
                player.release();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        /**
         * Runs when cancelAll cancels the task, and frees the player it holds.
         */
        @Override
        protected void onCancelled() {
            super.onCancelled();
            Log.e(TAG, "ParseDurationTask onCancelled ");
            if (player != null) {
                player.release();
                player = null;
            }
        }

        /**
         * Frees the player on the main thread whether or not the parse worked. On success it finds
         * the video's current index by identity and redraws only that row. If the video was
         * deleted in the meantime, indexOf returns -1 and nothing is redrawn.
         */
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            Log.e(TAG, "ParseDurationTask onPostExecute ");
            if (player != null) {
                player.release();
                player = null;
            }
            if (adapter != null && !isDestroy && mParsed) {
                int index = listVideo.indexOf(mVideo);
                if (index >= 0)
                    adapter.notifyItemChanged(index);
            }
        }
    }

    /**
     * Looks up the banner container on first call and caches it for later calls.
     */
    @Override
    public ViewGroup getBannerView() {
        if(bannerViewContainer==null)
            bannerViewContainer = (LinearLayout) findViewById(R.id.banner_view_container);
        return bannerViewContainer;
    }

    /**
     * The remaining view hooks of CommonActivity return null from this screen.
     */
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

    /**
     * Returns an empty array from this hook.
     */
    @Override
    public String[] getAdType() {
        return new String[0];
    }
}
