/*
 * Runs a deep-clean screen. On create it starts a background walk of shared storage that fills the
 * static FileClean lists and this activity's size totals for recent media, downloads, files over
 * 10 MiB and .apk files, then posts those totals to the UI thread. While the walk runs, a
 * countdown timer animates two stacked header layers; the walk's UI callback cancels it, and a
 * later clean restarts it with isCleanUp set so the animation runs the other way. The list buttons
 * reset selection flags and open child screens, and onActivityResult recomputes the matching total
 * from the lists those screens leave behind. The clean button deletes .apk files on a worker
 * thread and clears cache through cacheDataManager, depending on two checkbox flags, and the
 * headline number is rebuilt from the same sums in several places.
 */
package com.example.chenxiang.mobilephonecleaning.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.StatFs;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.chenxiang.mobilephonecleaning.R;
import com.example.chenxiang.mobilephonecleaning.phoneCleaning.DeepCleaning;
import com.example.chenxiang.mobilephonecleaning.phoneCleaning.FileClean;
import com.example.chenxiang.mobilephonecleaning.phoneCleaning.RecentFileInfo;
import com.example.chenxiang.mobilephonecleaning.phoneCleaning.cacheDataManager;
import com.example.chenxiang.mobilephonecleaning.skinchange.DeepCleaningColor;

import java.io.File;
import java.io.FileInputStream;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Size fields are plain longs. The scan thread and apkFileClearClick's worker thread write them,
 * and the UI thread reads them without a lock; the scan passes its results over through
 * runOnUiThread once the walk has ended.
 */
public class DeepCleaningActivity extends ComeActivity implements View.OnClickListener {
	/**
	 * Gets the absolute path of every regular file that each recursionFile call visits, whatever
	 * the type filter. The camera walks and the storage-root walks overlap, so one path can appear
	 * several times.
	 */
	private ArrayList<String> totalFile = new ArrayList<>();
	/**
	 * Bytes of files modified on or after the cutoff day, summed across scan types 1 to 4. It is
	 * reset and re-read from disk when the recent screen returns RESULT_OK.
	 */
	private long recentSize=0;
	private long bigFileSize=0;
	private long apkFileSize=0;
	/**
	 * Available RAM in bytes, taken in onCreate; cacheCleaning compares the post-kill figure
	 * against it.
	 */
	private long checkMemory = 0;
	/**
	 * Rise in available RAM measured by cacheCleaning, floored at 0.
	 */
	private long qinliMemory = 0;
	private Random mRandom = new Random();
	private long listviewProcess = 0;
	/**
	 * Set once from MemoryInfo.totalMem on the first getAvailMemory call, while it is still 0.
	 */
	private long totalMemory = 0;
	/**
	 * False while scanning, so timer ticks run the detecting animation. The clean button sets it
	 * true, so ticks and onFinish take the cleaned path.
	 */
	private boolean isCleanUp = false;
	/**
	 * Checkbox state toggled by the huancunqinli view and drawn in xuanzhekuang. When true, cache
	 * bytes count in the headline and the clean button clears the cache.
	 */
	private boolean isSeteced = false;
	private TextView anzhuangxuan;
	private ImageView xuanzhekuang;
	private TextView huancunqinli;
	private TextView recentText;
	private TextView bigText;
	private TextView laji;
	private TextView apkText;
	private TextView black;
	private TextView shuzhi;
	private ImageView anzhuangbao;
	/**
	 * Same role for the .apk box, toggled by anzhuangxuan and drawn in anzhuangbao. When true, the
	 * clean button deletes every entry of FileClean.apkFileInfos.
	 */
	private boolean isAnSeteced = false;
	/**
	 * top1Layout and top2Layout are stacked layers whose alphas DetectingRubbish and
	 * showBackground cross-fade.
	 */
	private View top1Layout;
	private View top2Layout;
	/**
	 * Unit label beside shuzhi; FormetTopFileSize writes it.
	 */
	private TextView danwei;
	/**
	 * Scan thread. onActivityResult calls isAlive on it, so it must be assigned before any child
	 * screen can return.
	 */
	private Thread thread;
	/**
	 * Cutoff day from getOldDate(-3). recursionFile keeps files whose modified day is on or after
	 * it.
	 */
	private int year;
	private int month;
	private int day;
	private String shuzi;
	private MyCountDownTimer timer;
	/**
	 * Set true when the cache total formats as "0B".
	 */
	private boolean iswenjian=false;
	private ActivityManager mActivityManager;
	/**
	 * Wires the views, takes the RAM baseline, fixes the recent-file cutoff, starts the animation
	 * timer and starts the scan thread. The checkbox toggles at the end run on freshly initialised
	 * fields, so both boxes start checked.
	 */
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.deep_clean_man);
		black = (TextView) findViewById(R.id.black);
		anzhuangbao = (ImageView) findViewById(R.id.anzhuangbao);
		anzhuangxuan = (TextView) findViewById(R.id.anzhuangxuan);
		anzhuangxuan.setOnClickListener(this);
		xuanzhekuang = (ImageView) findViewById(R.id.xuanzhekuang);
		huancunqinli = (TextView) findViewById(R.id.huancunqinli);
		huancunqinli.setOnClickListener(this);
		TextView black = (TextView) findViewById(R.id.black);
		black.setOnClickListener(this);
		laji = (TextView) findViewById(R.id.laji);
		TextView anzhuanbao = (TextView) findViewById(R.id.anzhuanbao);
		anzhuanbao.setOnClickListener(this);
		TextView dawenjian = (TextView) findViewById(R.id.dawenjian);
		dawenjian.setOnClickListener(this);
		TextView ruanjuanqinli = (TextView) findViewById(R.id.ruanjuanqinli);
		ruanjuanqinli.setOnClickListener(this);
		ImageButton blac_batt = (ImageButton) findViewById(R.id.blac_batt);
		blac_batt.setOnClickListener(this);
		shuzhi = (TextView) findViewById(R.id.shuzhi);
		top1Layout = (View) findViewById(R.id.check_layout_top_1);
		top2Layout = (View) findViewById(R.id.check_layout_top_2);
		mActivityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		// Must come after mActivityManager is assigned, because getAvailMemory reads it.
		checkMemory = getAvailMemory();
		danwei=(TextView) findViewById(R.id.danwei);
		recentText= (TextView) findViewById(R.id.recentText);
		bigText =(TextView) findViewById(R.id.bigText);
		apkText =(TextView) findViewById(R.id.apkSizeText);
		// getOldDate returns yyyy-MM-dd text, so the fixed substrings give year, month and day of
		// the date three days before today.
		String timeStr = getOldDate(-3);
		year = Integer.parseInt(timeStr.substring(0, 4));
		month = Integer.parseInt(timeStr.substring(5, 7));
		day = Integer.parseInt(timeStr.substring(8, 10));
		// 100000 ms in total with a tick every 300 ms. It usually stops earlier, because the
		// scan's UI callback cancels it.
		timer = new MyCountDownTimer(100000,300);
		timer.start();
		thread = new Thread() {
			@Override
			public void run() {
				super.run();

				// The FileClean lists are static and shared with other screens, so they are
				// cleared and refilled under the class lock. Any other code that takes that lock
				// waits until the whole walk ends.
				synchronized (FileClean.class) {
				FileClean.recentPhotoFileInfos.clear();
				FileClean.recentVideoFileInfos.clear();
				FileClean.recentScreenFileInfos.clear();
				FileClean.recentDownloadFileInfos.clear();
				FileClean.bigFileInfos.clear();
				FileClean.apkFileInfos.clear();
				//最近文件
				if (Build.BRAND.equals("vivo")) {
					// This branch runs only when Build.BRAND equals the one value tested. Besides
					// the standard DCIM, Pictures and Downloads folders, it walks fixed absolute
					// paths under /storage/emulated/0, and every walk adds to recentSize.
					File photoFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath()+"/Camera");//拿到相机photo
					recursionFile(photoFile,1);//遍历照片找出最近文件
					recursionFile(photoFile,2);//遍历视频找出最近文件
					File videoFile = new File("/storage/emulated/0/相机");
					recursionFile(videoFile,1);
					recursionFile(videoFile,2);
					File screenFile=new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath()+"/Screenshots");
					recursionFile(screenFile, 3);
                    File jiepingFile = new File("/storage/emulated/0/截屏");
                    recursionFile(jiepingFile, 3);
					File screenDcimFile=new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath()+"/Screenshots");
					recursionFile(screenDcimFile,3);
					File downloadFile=Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
					recursionFile(downloadFile,4);
					File xiazaiFile=new File("/storage/emulated/0/下载");
					recursionFile(xiazaiFile,4);
				} else {
					// Other brands walk only the standard public folders.
					File photoFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath()+"/Camera");
					recursionFile(photoFile,1);//遍历照片找出最近文件
					recursionFile(photoFile,2);//遍历视频找出最近文件

					File screenFile=new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath()+"/Screenshots");
					recursionFile(screenFile,3);//遍历截屏文件找出最近文件
					File screenDcimFile=new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath()+"/Screenshots");
					recursionFile(screenDcimFile,3);//遍历截屏文件找出最近文件

					File downloadFile=Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
					Log.v("=======downLoad=======", downloadFile.getPath());
					recursionFile(downloadFile,4);//遍历下载文件找出最近文件
				}
				// Types 5 and 16 each walk the whole storage root separately, including the
				// folders walked above. They add only to bigFileSize and apkFileSize.
				File bigFile=Environment.getExternalStorageDirectory();
				recursionFile(bigFile,5);//遍历外部存储文件找出大于10M文件
				File apkFile=Environment.getExternalStorageDirectory();
				recursionFile(apkFile,16);//遍历外部存储文件找出apk文件
				}

				// Views may only be changed on the UI thread, so the totals are posted there after
				// the lock has been released.
				DeepCleaningActivity.this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						recentText.setText(FormetFileSize(recentSize));
						bigText.setText(FormetFileSize(bigFileSize));
						apkText.setText(FormetFileSize(apkFileSize));
						try {
							laji.setText(FormetFileSize(cacheDataManager.getTotalCacheSize(DeepCleaningActivity.this)));
							// FormetFileSize returns "0B" only for 0; any size from 1 to 1023
							// gives text like "5.00B", so this test means the cache is empty.
							if (FormetFileSize(cacheDataManager.getTotalCacheSize(DeepCleaningActivity.this)).equals("0B")) {
								iswenjian = true;
							}
							if (cacheDataManager.getTotalCacheSize(DeepCleaningActivity.this) == 0) {
								laji.setText("0B");
							}


						}
						catch (Exception e) {
							e.printStackTrace();
						}
						try {
							// The headline first shows recent, big, .apk and cache bytes.
							// cacheCleaning then rewrites it with a sum that uses reclaimed RAM in
							// place of cache bytes.
							shuzhi.setText(FormetTopFileSize(recentSize + bigFileSize + apkFileSize + cacheDataManager.getTotalCacheSize(DeepCleaningActivity.this)));

							cacheCleaning();
						} catch (Exception e) {
							e.printStackTrace();
						}
						// Scanning is done, so the detecting animation stops here.
						if (timer != null) {
							timer.cancel();
						}

					}
				});
			}
        };
		thread.start();
		// Both flags start false, so this leaves the cache box checked; the toggle mirrors the one
		// in onClick.
		if (!isSeteced) {
			xuanzhekuang.setImageResource(R.drawable.ic_qingli_gouxuan);
			isSeteced = true;
		} else {
			xuanzhekuang.setImageResource(R.drawable.ic_qingli_weigouxuan);
			isSeteced = false;
		}

		if (!isAnSeteced) {
			anzhuangbao.setImageResource(R.drawable.ic_qingli_gouxuan);
			isAnSeteced = true;
		} else {
			anzhuangbao.setImageResource(R.drawable.ic_qingli_weigouxuan);
			isAnSeteced = false;
		}
		// Theme 0 picks the first background for the clean button; any other value picks the
		// second.
		if (DeepCleaningColor.InterfaceColorTheme()==0){
			black.setBackground(getResources().getDrawable(R.drawable.lan_bg_result));
		}else {
			black.setBackground(getResources().getDrawable(R.drawable.red_lan_bg_result));
		}
    }
    /**
     * The size comes from the stream's channel size, which is a long. The call throws if the
     * file cannot be opened; callers catch per file and skip it. A missing file counts as 0.
     */
    private long getFileSize(File f)throws Exception{
        long size=0;
        if(f.exists()){
            FileInputStream fis=new FileInputStream(f);
            try {
                size= fis.getChannel().size();
            } finally {
                fis.close();
            }
        }
        return size;
    }
    /**
     * Scales in steps of 1024: plain bytes below 1024, KB below 1 MiB, MB below 1 GiB, otherwise
     * GB, with two decimals. Example: 1536 gives 1536/1024 = 1.5, shown as "1.50 KB"; 0 keeps
     * "0B".
     */
    private String FormetFileSize(long fileS){
        DecimalFormat df=new DecimalFormat("#.00");
        String fileSizeString="0B";
        if(fileS==0){

        }else if(fileS<1024){
            fileSizeString=df.format((double) fileS)+"B";
        }else if(fileS<1048576){
            fileSizeString=df.format((double) fileS/1024)+" KB";
        }else if(fileS<1073741824){
            fileSizeString=df.format((double) fileS/1048576)+" MB";
        }else {
            fileSizeString = df.format((double) fileS/1073741824) + " GB";

        }
        return fileSizeString;
    }
	/**
	 * Scales like FormetFileSize, but puts the unit into danwei and returns the number with a
	 * trailing space. It writes a view, so call it on the UI thread. On 0 it returns "0B" and
	 * leaves danwei unchanged. Example: 15728640 bytes is 15 MiB, so it returns "15.00 " and sets
	 * MB.
	 */
	private String FormetTopFileSize(long fileS){
		DecimalFormat df=new DecimalFormat("#.00");
		String fileSizeString="0B";
		if(fileS==0){

		}else if(fileS<1024){
			fileSizeString=df.format((double) fileS)+" ";
			danwei.setText("B");
		}else if(fileS<1048576){
			fileSizeString=df.format((double) fileS/1024)+" ";
			danwei.setText("KB");
		}else if(fileS<1073741824){
			fileSizeString=df.format((double) fileS/1048576)+" ";
			danwei.setText("MB");
		}else {
			fileSizeString = df.format((double) fileS/1073741824) + " ";
			danwei.setText("GB");

		}
		return fileSizeString;
	}
	/**
	 * Looks up the platform dimen by name. getIdentifier returns 0 when the name is absent, and
	 * the result then stays 0.
	 */
	private int getStatusBarHeight(DeepCleaningActivity fileCleanActivity) {
		int result = 0;
		int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			result = getResources().getDimensionPixelSize(resourceId);
		}
		return result;
	}
	/**
	 * True only when the shared storage state is exactly MEDIA_MOUNTED.
	 */
	public boolean externalMemoryAvailable(){
		return android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
	}
	/**
	 * Free space on the data partition, computed as available blocks times block size. Both are
	 * held as long, so the product is computed in long arithmetic.
	 */
	public long getAvailableInternalMemorySize(){
		File path = Environment.getDataDirectory();
		StatFs stat = new StatFs(path.getPath());
		long blockSize = stat.getBlockSize();//每个块的字节数
		long availableBlocks = stat.getAvailableBlocks();
		return availableBlocks*blockSize;
	}
	public long getTotalInternalMemorySize(){
		File path = Environment.getDataDirectory();
		StatFs stat = new StatFs(path.getPath());
		long blockSize = stat.getBlockSize();
		long totalBlocks = stat.getBlockCount();
		return totalBlocks*blockSize;
	}
	/**
	 * Returns -1 when shared storage is not mounted, so callers must test for a negative value
	 * before formatting it.
	 */
	public long getAvailableExternalMemorySize(){
		if(externalMemoryAvailable()){
			File path = Environment.getExternalStorageDirectory();
			StatFs stat = new StatFs(path.getPath());
			long blockSize = stat.getBlockSize();
			long availableBlocks = stat.getAvailableBlocks();
			return availableBlocks*blockSize;
		}else{
			return -1;
		}
	}
	/**
	 * Total-size counterpart of the method above, with the same -1 when storage is not mounted.
	 */
	public long getTotalExternalMemorySize(){
		if(externalMemoryAvailable()){
			File path = Environment.getExternalStorageDirectory();
			StatFs stat = new StatFs(path.getPath());
			long blockSize = stat.getBlockSize();
			long totalBlocks = stat.getBlockCount();
			return totalBlocks*blockSize;
		}else{
			return -1;
		}
	}
	/**
	 * Returns the path of the first non-hidden subfolder whose name is exactly 32 characters long,
	 * or "" when the folder cannot be listed or nothing matches. listFiles has no set order, so
	 * with several matches the one picked is not fixed.
	 */
	public String wxUserPathFile(File file){
		File[] files = file.listFiles();

		if(files==null){
			return "";
		}else {
			for (File f : files) {
				if (f.isDirectory()) {

					String fileName=f.getName();
					String startStr=fileName.substring(0,1);
					if(startStr.equals(".")){

					}else {
						if(f.getName().length()==32){
							return f.getPath();
                        }
					}
				}
			}
		}
		return "";
	}
	/**
	 * Works like wxUserPathFile, but picks the first non-hidden subfolder whose name starts with a
	 * digit from 0 to 9. The pattern is matched against that one-character prefix only.
	 */
	public String mobileQQFile(File file){
		File[] files = file.listFiles();

		if(files==null){
			return "";
		}else {
			for (File f : files) {
				if (f.isDirectory()) {

					String fileName=f.getName();
					String startStr=fileName.substring(0,1);
					if(startStr.equals(".")){

					}else {
						Pattern p = Pattern.compile("[0-9]");
						Matcher m = p.matcher(startStr);
						if (m.matches()) {
							Log.v("======fileName======", f.getPath());
							return f.getPath();
						}
					}
				}
			}
		}
		return "";
	}
	/**
	 * Walks the tree depth-first. It skips directories whose name starts with "." and any
	 * directory whose listing returns null (missing or unreadable). Every visited file goes into
	 * totalFile whatever type is, and is then filtered by type: 1 images, 2 videos, 3 screenshots
	 * (.jpg and .png only), 4 any download, 5 files over 10 MiB, 6 to 15 every file into the
	 * matching FileClean list with no size total, 16 .apk. Extension tests are case-sensitive. It
	 * runs on the scan thread and adds to the size fields and the static FileClean lists while the
	 * scan holds the FileClean class lock.
	 */
	public void recursionFile(File file,int type){
		File[] files = file.listFiles();
		if(files==null){

		}else {
			for (File f : files) {
				if (f.isDirectory()) {

					String fileName=f.getName();
					// Folders whose names start with "." are not descended into. Hidden files
					// inside walked folders are still visited.
					String startStr=fileName.substring(0,1);
					if(startStr.equals(".")){

					}else {
						recursionFile(f,type);
					}
				} else {
					totalFile.add(f.getAbsolutePath());
					if(type==1){
						if(f.getName().endsWith(".jpg")||f.getName().endsWith(".jpeg")||f.getName().endsWith(".png")||f.getName().endsWith(".gif")||f.getName().endsWith(".bmp")){
							// The modified day goes through the same yyyy-MM-dd text form as the
							// cutoff, so the parsed fields compare as plain numbers.
							String fileStr=ms2DateOnlyDay(f.lastModified());
							int yearLast=Integer.parseInt(fileStr.substring(0,4));
							int monthLast=Integer.parseInt(fileStr.substring(5,7));
							int dayLast=Integer.parseInt(fileStr.substring(8,10));
							// Compares year, then month, then day, keeping files on or after the
							// cutoff. Example with a cutoff of month 5, day 10 in the same year:
							// month 5 day 10 is kept, month 5 day 9 is dropped, and month 6 day 1
							// is kept.
							if(yearLast>year){
								Log.v("=====图片路径:",f.getPath());
								// File.length is 0 for a file that vanished after the listing, so
								// such a file adds nothing to the total.
								long fileSize=f.length();
								recentSize += fileSize;
								// Each entry is created with its selection flag false.
								RecentFileInfo fileInfo = new RecentFileInfo(f.getAbsolutePath(),fileSize, false);
								FileClean.recentPhotoFileInfos.add(fileInfo);
							}else if(yearLast==year){

								if(monthLast>month){
									Log.v("=====图片路径:",f.getPath());
									long fileSize=f.length();
									recentSize += fileSize;
									RecentFileInfo fileInfo = new RecentFileInfo(f.getAbsolutePath(),fileSize, false);
									FileClean.recentPhotoFileInfos.add(fileInfo);
								}else if(monthLast==month){

									if(dayLast>=day){
										Log.v("=====图片路径:",f.getPath());
										long fileSize=f.length();
										recentSize += fileSize;
										RecentFileInfo fileInfo = new RecentFileInfo(f.getAbsolutePath(),fileSize, false);
										FileClean.recentPhotoFileInfos.add(fileInfo);
									}
								}
							}

						}
					}else if(type==2){
						if(f.getName().endsWith(".mp4")||f.getName().endsWith(".3gp")||f.getName().endsWith(".wmv")
						        ||f.getName().endsWith(".ts")||f.getName().endsWith(".mov")||f.getName().endsWith(".m4v")
							||f.getName().endsWith(".m3u8")||f.getName().endsWith(".3gpp")||f.getName().endsWith(".3gpp2")
							||f.getName().endsWith(".mkv")||f.getName().endsWith(".flv")||f.getName().endsWith(".divx")
							||f.getName().endsWith(".f4v")||f.getName().endsWith(".rm")||f.getName().endsWith(".asf")
							||f.getName().endsWith(".ram")||f.getName().endsWith(".v8")||f.getName().endsWith(".swf")
							||f.getName().endsWith(".m2v")||f.getName().endsWith(".asx")||f.getName().endsWith(".ra")
							||f.getName().endsWith(".ndivx")||f.getName().endsWith(".xvid")
								){
							String fileStr=ms2DateOnlyDay(f.lastModified());
							int yearLast=Integer.parseInt(fileStr.substring(0,4));
							int monthLast=Integer.parseInt(fileStr.substring(5,7));
							int dayLast=Integer.parseInt(fileStr.substring(8,10));
							if(yearLast>year){
								long fileSize=f.length();
								recentSize += fileSize;
								Log.v("=====文件大小",fileSize+"");
								RecentFileInfo fileInfo = new RecentFileInfo(f.getAbsolutePath(),fileSize, false);
								FileClean.recentVideoFileInfos.add(fileInfo);
							}else if(yearLast==year){

								if(monthLast>month){
									long fileSize=f.length();
									recentSize += fileSize;
									Log.v("=====文件大小",fileSize+"");
									RecentFileInfo fileInfo = new RecentFileInfo(f.getAbsolutePath(),fileSize, false);
									FileClean.recentVideoFileInfos.add(fileInfo);
								}else if(monthLast==month){

									if(dayLast>=day){
										long fileSize=f.length();
										recentSize += fileSize;
										Log.v("=====文件大小",fileSize+"");
										RecentFileInfo fileInfo = new RecentFileInfo(f.getAbsolutePath(),fileSize, false);
										FileClean.recentVideoFileInfos.add(fileInfo);
									}
								}
							}
						}
					}else if(type==3){
						if(f.getName().endsWith(".jpg")||f.getName().endsWith(".png")){
							String fileStr=ms2DateOnlyDay(f.lastModified());
							int yearLast=Integer.parseInt(fileStr.substring(0,4));
							int monthLast=Integer.parseInt(fileStr.substring(5,7));
							int dayLast=Integer.parseInt(fileStr.substring(8,10));
							if(yearLast>year){
								long fileSize=f.length();
								recentSize += fileSize;
								RecentFileInfo fileInfo = new RecentFileInfo(f.getAbsolutePath(),fileSize, false);
								FileClean.recentScreenFileInfos.add(fileInfo);
							}else if(yearLast==year){

								if(monthLast>month){
									long fileSize=f.length();
									recentSize += fileSize;
									RecentFileInfo fileInfo = new RecentFileInfo(f.getAbsolutePath(),fileSize, false);
									FileClean.recentScreenFileInfos.add(fileInfo);
								}else if(monthLast==month){

									if(dayLast>=day){
										long fileSize=f.length();
										recentSize += fileSize;
										RecentFileInfo fileInfo = new RecentFileInfo(f.getAbsolutePath(),fileSize, false);
										FileClean.recentScreenFileInfos.add(fileInfo);
									}
								}
							}
						}
					}else if(type==4){
						// Downloads have no extension filter, so every file in the folder goes to
						// the date test.
						String fileStr=ms2DateOnlyDay(f.lastModified());
						int yearLast=Integer.parseInt(fileStr.substring(0,4));
						int monthLast=Integer.parseInt(fileStr.substring(5,7));
						int dayLast=Integer.parseInt(fileStr.substring(8,10));
						if(yearLast>year){
							long fileSize=f.length();
							recentSize += fileSize;
							RecentFileInfo fileInfo = new RecentFileInfo(f.getAbsolutePath(),fileSize, false);
							FileClean.recentDownloadFileInfos.add(fileInfo);
						}else if(yearLast==year){

							if(monthLast>month){
								long fileSize=f.length();
								recentSize += fileSize;
								RecentFileInfo fileInfo = new RecentFileInfo(f.getAbsolutePath(),fileSize, false);
								FileClean.recentDownloadFileInfos.add(fileInfo);
							}else if(monthLast==month){

								if(dayLast>=day){
									long fileSize=f.length();
									recentSize += fileSize;
									RecentFileInfo fileInfo = new RecentFileInfo(f.getAbsolutePath(),fileSize, false);
									FileClean.recentDownloadFileInfos.add(fileInfo);
								}
							}
						}
					}else if(type==5){
						long fileSize=f.length();
						// 10485760 is 10 × 1024 × 1024. The test is strictly greater, so a file of
						// exactly that size is not counted.
						if(fileSize>10485760){
							bigFileSize += fileSize;
							RecentFileInfo fileInfo = new RecentFileInfo(f.getAbsolutePath(),fileSize, false);
							FileClean.bigFileInfos.add(fileInfo);
						}

					} else if (type == 6) {
						// Types 6 to 15 only collect entries, with no date or size filter and no
						// running total in this activity.
						long fileSize = f.length();
						RecentFileInfo fileInfo = new RecentFileInfo(f.getAbsolutePath(), fileSize, false);
						FileClean.qqLajiFileInfos.add(fileInfo);

					} else if (type == 7) {
						long fileSize = f.length();
						RecentFileInfo fileInfo = new RecentFileInfo(f.getAbsolutePath(), fileSize, false);
						FileClean.qqVideoFileInfos.add(fileInfo);

					} else if (type == 8) {
						long fileSize = f.length();
						RecentFileInfo fileInfo = new RecentFileInfo(f.getAbsolutePath(), fileSize, false);
						FileClean.qqImageFileInfos.add(fileInfo);

					} else if (type == 9) {
						long fileSize = f.length();
						RecentFileInfo fileInfo = new RecentFileInfo(f.getAbsolutePath(), fileSize, false);
						FileClean.qqVoiceFileInfos.add(fileInfo);

					} else if (type == 10) {
						long fileSize = f.length();
						RecentFileInfo fileInfo = new RecentFileInfo(f.getAbsolutePath(), fileSize, false);
						FileClean.qqDownloadFileInfos.add(fileInfo);

					} else if (type == 11) {
						long fileSize = f.length();
						RecentFileInfo fileInfo = new RecentFileInfo(f.getAbsolutePath(), fileSize, false);
						FileClean.wxLajiFileInfos.add(fileInfo);

					} else if (type == 12) {
						long fileSize = f.length();
						RecentFileInfo fileInfo = new RecentFileInfo(f.getAbsolutePath(), fileSize, false);
						FileClean.wxFriendFileInfos.add(fileInfo);

					} else if (type == 13) {
						long fileSize = f.length();
						RecentFileInfo fileInfo = new RecentFileInfo(f.getAbsolutePath(), fileSize, false);
						FileClean.wxVideoFileInfos.add(fileInfo);

					} else if (type == 14) {
						long fileSize = f.length();
						RecentFileInfo fileInfo = new RecentFileInfo(f.getAbsolutePath(), fileSize, false);
						FileClean.wxImageFileInfos.add(fileInfo);

					} else if (type == 15) {
						long fileSize = f.length();
						RecentFileInfo fileInfo = new RecentFileInfo(f.getAbsolutePath(), fileSize, false);
						FileClean.wxVoiceFileInfos.add(fileInfo);

					}else if(type==16){
						// Every .apk anywhere under the storage root is collected;
						// apkFileClearClick later deletes this whole list.
						if(f.getName().endsWith(".apk")){
							long fileSize=f.length();
							apkFileSize += fileSize;
							RecentFileInfo fileInfo = new RecentFileInfo(f.getAbsolutePath(),fileSize, false);
							FileClean.apkFileInfos.add(fileInfo);
						}
					}
				}
			}

		}
	}

    /**
     * Formats a millisecond timestamp as yyyy-MM-dd in the default time zone. A new formatter is
     * built on each call, so no SimpleDateFormat instance is shared between the scan thread and
     * the UI thread.
     */
    public String ms2DateOnlyDay(long _ms){
        Date date=new Date(_ms);
        SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return format.format(date);
    }
	/**
	 * Shifts today by distanceDay days. Calendar's lenient normalisation carries the shift across
	 * month and year ends. Example: with -3 on the 2nd of a month, DATE becomes -1, which
	 * normalises to the second-to-last day of the previous month.
	 */
	public String getOldDate(int distanceDay) {
		SimpleDateFormat dft = new SimpleDateFormat("yyyy-MM-dd");
		Date beginDate = new Date();
		Calendar date = Calendar.getInstance();
		date.setTime(beginDate);
		date.set(Calendar.DATE, date.get(Calendar.DATE) + distanceDay);
		Date endDate = null;
		try {
			endDate = dft.parse(dft.format(date.getTime()));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return dft.format(endDate);
	}

	/**
	 * Clears the selection flag on every entry of the four recent lists, so all entries are
	 * unselected when RecentFileActivity starts. Its answer comes back under
	 * FileClean.RECENT_FILE.
	 */
	public void recentClick(){
		boolean select;
		for (int i = 0; i < FileClean.recentPhotoFileInfos.size(); i++) {
			RecentFileInfo recentFileInfo = FileClean.recentPhotoFileInfos.get(i);
			select = recentFileInfo.isSelect();
			if(select){
				recentFileInfo.setSelect(false);
			}
		}
		for (int i = 0; i < FileClean.recentVideoFileInfos.size(); i++) {
			RecentFileInfo recentFileInfo = FileClean.recentVideoFileInfos.get(i);
			select = recentFileInfo.isSelect();
			if(select){
				recentFileInfo.setSelect(false);
			}
		}
		for (int i = 0; i < FileClean.recentDownloadFileInfos.size(); i++) {
			RecentFileInfo recentFileInfo = FileClean.recentDownloadFileInfos.get(i);
			select = recentFileInfo.isSelect();
			if(select){
				recentFileInfo.setSelect(false);
			}
		}
		for (int i = 0; i < FileClean.recentScreenFileInfos.size(); i++) {
			RecentFileInfo recentFileInfo = FileClean.recentScreenFileInfos.get(i);
			select = recentFileInfo.isSelect();
			if(select){
				recentFileInfo.setSelect(false);
			}
		}
		Intent intent = new Intent(this, RecentFileActivity.class);
		startActivityForResult(intent, FileClean.RECENT_FILE);
		overridePendingTransition(R.anim.move_in_left, R.anim.move_out_left);
    }

    /**
     * Does the same reset for bigFileInfos before opening BigFileActivity, which answers under
     * FileClean.BIG_FILE.
     */
    public void bigDeepClick(){

		for (int i = 0; i < FileClean.bigFileInfos.size(); i++) {
			RecentFileInfo recentFileInfo = FileClean.bigFileInfos.get(i);
			boolean select = recentFileInfo.isSelect();
			if(select){
				recentFileInfo.setSelect(false);
			}
		}
		Intent intent = new Intent(this, BigFileActivity.class);
		startActivityForResult(intent, FileClean.BIG_FILE);
		overridePendingTransition(R.anim.move_in_left, R.anim.move_out_left);
	}
	/**
	 * Does the same reset for apkFileInfos before opening ApkCleanActivity, which answers under
	 * FileClean.APK_FILE.
	 */
	public void apkDeepClick(){

        for (int i = 0; i < FileClean.apkFileInfos.size(); i++) {
            RecentFileInfo recentFileInfo = FileClean.apkFileInfos.get(i);
            boolean select = recentFileInfo.isSelect();
            if(select){
                recentFileInfo.setSelect(false);
            }
        }
        Intent intent = new Intent(this, ApkCleanActivity.class);
        startActivityForResult(intent, FileClean.APK_FILE);
        overridePendingTransition(R.anim.move_in_left, R.anim.move_out_left);
    }

	/**
	 * Goes through finish, so the overridden exit animation applies.
	 */
	public void backClick(View v){
		finish();
	}
	/**
	 * Adds the exit slide after every finish, including the one from the blac_batt button.
	 */
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(0, R.anim.move_out_left);
	}
	/**
	 * Recomputes the total for whichever child screen returned, then refreshes the cache text and
	 * the headline. Recent sizes are re-read from disk with getFileSize, so files that no longer
	 * exist count as 0. Big-file and .apk totals are summed from the fileSize stored in the
	 * remaining list entries.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		//扫描未结束时，等扫描结束后再重新计算
		if (thread.isAlive()) {
			// While the scan thread is still alive, the same call is handed to afterScan with
			// identical arguments and this invocation returns, so the lists are not read mid-walk.
			afterScan(thread, new Runnable() {
				@Override
				public void run() {
					onActivityResult(requestCode, resultCode, data);
				}
			});
			return;
		}
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK from the recent screen triggers the recount; the big-file and .apk
		// branches below run for any result code.
		if(requestCode==FileClean.RECENT_FILE&&resultCode==RESULT_OK){
			recentSize=0;
			for(int i=0;i<FileClean.recentPhotoFileInfos.size();i++){
				File file=new File(FileClean.recentPhotoFileInfos.get(i).getFilePath());
				try {
					long fileSize=getFileSize(file);
					recentSize+=fileSize;
				}catch (Exception e){
					e.printStackTrace();
				}
			}
			for(int i=0;i<FileClean.recentVideoFileInfos.size();i++){
				File file=new File(FileClean.recentVideoFileInfos.get(i).getFilePath());
				try {
					long fileSize=getFileSize(file);
					recentSize+=fileSize;
				}catch (Exception e){
					e.printStackTrace();
				}
			}
			for(int i=0;i<FileClean.recentScreenFileInfos.size();i++){
				File file=new File(FileClean.recentScreenFileInfos.get(i).getFilePath());
				try {
					long fileSize=getFileSize(file);
					recentSize+=fileSize;
				}catch (Exception e){
					e.printStackTrace();
				}
			}
			for(int i=0;i<FileClean.recentDownloadFileInfos.size();i++){
				File file=new File(FileClean.recentDownloadFileInfos.get(i).getFilePath());
				try {
					long fileSize=getFileSize(file);
					recentSize+=fileSize;
				}catch (Exception e){
					e.printStackTrace();
				}
			}
			recentText.setText(FormetFileSize(recentSize));
		}

		if(requestCode==FileClean.BIG_FILE){
			Log.v("===============","大文件返回");
			bigFileSize=0;
			for(int i=0;i<FileClean.bigFileInfos.size();i++){
				long fileSize=FileClean.bigFileInfos.get(i).fileSize;
				bigFileSize+=fileSize;
			}
			bigText.setText(FormetFileSize(bigFileSize));
        }
        if (requestCode == FileClean.QQ_FILE) {
            for (int i = 0; i < FileClean.qqLajiFileInfos.size(); i++) {
                long fileSize = FileClean.qqLajiFileInfos.get(i).fileSize;

            }
            for (int i = 0; i < FileClean.qqVideoFileInfos.size(); i++) {
                long fileSize = FileClean.qqVideoFileInfos.get(i).fileSize;

            }
            for (int i = 0; i < FileClean.qqImageFileInfos.size(); i++) {
                long fileSize = FileClean.qqImageFileInfos.get(i).fileSize;

            }
            for (int i = 0; i < FileClean.qqVoiceFileInfos.size(); i++) {
                long fileSize = FileClean.qqVoiceFileInfos.get(i).fileSize;

            }
            for (int i = 0; i < FileClean.qqDownloadFileInfos.size(); i++) {
                long fileSize = FileClean.qqDownloadFileInfos.get(i).fileSize;

            }
        }
        if (requestCode == FileClean.WX_FILE) {
            for (int i = 0; i < FileClean.wxLajiFileInfos.size(); i++) {
                long fileSize = FileClean.wxLajiFileInfos.get(i).fileSize;

            }
            for (int i = 0; i < FileClean.wxVideoFileInfos.size(); i++) {
                long fileSize = FileClean.wxVideoFileInfos.get(i).fileSize;

            }
            for (int i = 0; i < FileClean.wxImageFileInfos.size(); i++) {
                long fileSize = FileClean.wxImageFileInfos.get(i).fileSize;

            }
            for (int i = 0; i < FileClean.wxVoiceFileInfos.size(); i++) {
                long fileSize = FileClean.wxVoiceFileInfos.get(i).fileSize;

            }
            for (int i = 0; i < FileClean.wxFriendFileInfos.size(); i++) {
                long fileSize = FileClean.wxFriendFileInfos.get(i).fileSize;

            }
        }
        if(requestCode==FileClean.APK_FILE){
            apkFileSize=0;
            for(int i=0;i<FileClean.apkFileInfos.size();i++){
                long fileSize=FileClean.apkFileInfos.get(i).fileSize;
                apkFileSize+=fileSize;
            }
            apkText.setText(FormetFileSize(apkFileSize));
        }
		// Refreshes the cache label the same way the scan callback does.
		try {
			laji.setText(FormetFileSize(cacheDataManager.getTotalCacheSize(this)));
			if (FormetFileSize(cacheDataManager.getTotalCacheSize(this)).equals("0B")){
				iswenjian = true;
			}
			if (cacheDataManager.getTotalCacheSize(this) == 0) {
				laji.setText("0B");
			}

		}
		catch (Exception e) {
			e.printStackTrace();
		}

		// As after the scan, cacheCleaning follows immediately. It kills background processes
		// again on every return and rewrites shuzhi with the reclaimed-RAM sum.
		try {
			shuzhi.setText(FormetTopFileSize(recentSize + bigFileSize + apkFileSize + cacheDataManager.getTotalCacheSize(this)));

				cacheCleaning();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

    public void noClick(View view) {

    }

		/**
		 * Maps a score to the header look. Above 90 up to 100, both layers are opaque and top2 is
		 * green. From 75 to 90, top2 gets alpha (core − 75) × 0.04 and top1 gets the rest.
		 * Anything else uses (core − 50) × 0.04 over orange and red. Example: 60 gives top2 alpha
		 * 0.4 and top1 0.6.
		 */
		public void showBackground(int core){
		if (core > 90 && core <= 100){
			top1Layout.setAlpha(1);
			top2Layout.setAlpha(1);
			top2Layout.setBackgroundColor(getResources().getColor(R.color.wifi_acclerate_green));
			top1Layout.setBackgroundColor(getResources().getColor(R.color.transparent));
		} else if (core >= 75 && core <= 90){
			float topAlpha = (float) ((core - 75) * 0.04);
			top2Layout.setAlpha(topAlpha);
			top1Layout.setAlpha(1 - topAlpha);
			top1Layout.setBackgroundColor(getResources().getColor(R.color.wifi_acclerate_orange));
		} else{
			float topAlpha = (float) ((core - 50) * 0.04);
			top2Layout.setAlpha(topAlpha);
			top1Layout.setAlpha(1 - topAlpha);
			top2Layout.setBackgroundColor(getResources().getColor(R.color.wifi_acclerate_orange));
			top1Layout.setBackgroundColor(getResources().getColor(R.color.wifi_acclerate_red));
		}
	}

	/**
	 * Same mapping as showBackground, except the middle branch leaves top2's colour unchanged. The
	 * timer calls it while scanning.
	 */
	private void DetectingRubbish(int core) {



		if (core > 90 && core <= 100) {
			top1Layout.setAlpha(1);
			top2Layout.setAlpha(1);
			top2Layout.setBackgroundColor(getResources().getColor(
					R.color.wifi_acclerate_green));
			top1Layout.setBackgroundColor(getResources().getColor(
					R.color.transparent));
		} else if (core >= 75 && core <= 90) {
			float topAlpha = (float) ((core - 75) * 0.04);
			top2Layout.setAlpha(topAlpha);
			top1Layout.setAlpha(1 - topAlpha);
			top1Layout.setBackgroundColor(getResources().getColor(
					R.color.wifi_acclerate_orange));

		} else{
			float topAlpha = (float) ((core - 50) * 0.04);
			top2Layout.setAlpha(topAlpha);
			top1Layout.setAlpha(1 - topAlpha);
			top2Layout.setBackgroundColor(getResources().getColor(
					R.color.wifi_acclerate_orange));
			top1Layout.setBackgroundColor(getResources().getColor(
					R.color.wifi_acclerate_red));
		}
	}

	/**
	 * 加速
	 */
	private void cacheCleaning() {
		// Fetches the running app processes. For each whose importance number is above
		// IMPORTANCE_VISIBLE (a larger number means less important), it kills every package in the
		// process in the background; killBackgroundProcesses needs the KILL_BACKGROUND_PROCESSES
		// permission.
		List<ActivityManager.RunningAppProcessInfo> infoList = mActivityManager
				.getRunningAppProcesses();
		// When the process list is null, the whole body is skipped, including the text updates
		// below.
		if (infoList != null) {
			for (int i = 0; i < infoList.size(); ++i) {
				ActivityManager.RunningAppProcessInfo appProcessInfo = infoList
						.get(i);
				if (appProcessInfo.importance > ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE) {
					String[] pkgList = appProcessInfo.pkgList;
					for (int j = 0; j < pkgList.length; ++j) {
						mActivityManager.killBackgroundProcesses(pkgList[j]);
					}
				}
			}
			// Reclaimed RAM is the rise in available memory since the onCreate baseline, or 0 if
			// there was no rise. Example: a baseline of 900 MB and 1000 MB now gives 100 MB.
			long afterMem = getAvailMemory();
			if (afterMem > checkMemory) {
				qinliMemory = afterMem - checkMemory;
			} else {
				qinliMemory = 0;
			}
			try {
				if (cacheDataManager.getTotalCacheSize(this)==0){
					laji.setText("0B");
				}else {
					laji.setText(FormetFileSize(cacheDataManager.getTotalCacheSize(this)));
				}
			}catch(Exception e){
				e.printStackTrace();
			}

            try {
                // This headline counts qinliMemory, not cache bytes, unlike the sum callers set
                // just before calling this method.
                shuzhi.setText(FormetTopFileSize(recentSize + bigFileSize + apkFileSize + qinliMemory));
            } catch (Exception e) {
                e.printStackTrace();
            }

		}
	}

	/**
	 * 返回可用内存
	 */
	private long getAvailMemory() {
		// Returns current available RAM in bytes and fills totalMemory only on the first call.
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		mActivityManager.getMemoryInfo(mi);
		if (totalMemory == 0) {
			totalMemory = mi.totalMem;
		}
		return mi.availMem;
	}

	/**
	 * Dispatches clicks by view id. The two checkbox cases toggle a flag and its image, then
	 * rebuild the headline through xuanZhongShuaX.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
			case R.id.blac_batt:
				finish();
				break;
			case R.id.huancunqinli:
				if (!isSeteced) {
					xuanzhekuang.setImageResource(R.drawable.ic_qingli_gouxuan);
					isSeteced = true;
				} else {
					xuanzhekuang.setImageResource(R.drawable.ic_qingli_weigouxuan);
					isSeteced = false;

				}
				xuanZhongShuaX();

				break;
			case R.id.ruanjuanqinli:
				recentClick();
				break;
			case R.id.dawenjian:
				bigDeepClick();
				break;
			case R.id.anzhuanbao:
				apkDeepClick();
				break;
			case R.id.anzhuangxuan:
				if (!isAnSeteced) {
					anzhuangbao.setImageResource(R.drawable.ic_qingli_gouxuan);
					isAnSeteced  = true;
				} else {
					anzhuangbao.setImageResource(R.drawable.ic_qingli_weigouxuan);
					isAnSeteced = false;
				}
				xuanZhongShuaX();
				break;
			// Does nothing but show a toast when cache and .apk totals are both 0. Otherwise it
			// starts .apk deletion on a worker thread when that box is checked, and clears the
			// cache when its box is checked and there is something to clear. Every branch that
			// cleans restarts the timer with isCleanUp true, which drives the cleaned animation
			// and the zeroed texts in onFinish.
			case R.id.black:
				if (isSeteced) {

				}



				try {
					if (cacheDataManager.getTotalCacheSize(this)==0&&apkFileSize==0){
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Toast.makeText(DeepCleaningActivity.this, "没有可直接清理的文件", Toast.LENGTH_SHORT).show();
							}
						});
	                } else {

						// The snapshot is taken before the worker starts, because
						// apkFileClearClick sets apkFileSize to 0 on its own thread and the checks
						// below need the size as it was.
						long apkSizeBefore = apkFileSize;
						if (isAnSeteced) {
							new Thread(new Runnable() {
								@Override
								public void run() {
									apkFileClearClick();
								}
							}).start();
			            }
						if (isAnSeteced == false && isSeteced == false) {



						} else {
							// With both boxes checked, the earlier test already ensures that .apk
							// or cache bytes exist, so cleaning proceeds in most cases.
							if (isSeteced == true && isAnSeteced == true) {
								if (apkSizeBefore != 0) {
									cacheDataManager.clearAllCache(this);
									timer.start();
									isCleanUp = true;
								} else {
									if (cacheDataManager.getTotalCacheSize(this) != 0) {
										cacheDataManager.clearAllCache(this);
										timer.start();
										isCleanUp = true;
									}
								}


							} else {
								// Only the .apk box is checked: the cache is left alone, and the
								// timer restarts if there were .apk bytes, since deletion is
								// already running on the worker.
								if (isSeteced == false && isAnSeteced == true && apkSizeBefore != 0) {
									timer.start();
									isCleanUp = true;
								} else {
									// Only the cache box is checked: the cache is cleared if it is
									// non-empty. This toast covers the one-box cases where the
									// checked kind has nothing to clean.
									if (isSeteced == true && isAnSeteced == false && cacheDataManager.getTotalCacheSize(this) != 0) {
										cacheDataManager.clearAllCache(this);
										timer.start();
										isCleanUp = true;
									} else {
										runOnUiThread(new Runnable() {
											@Override
											public void run() {
												Toast.makeText(DeepCleaningActivity.this, "没有可直接清理的文件", Toast.LENGTH_SHORT).show();
											}
										});
									}
								}
							}

						}
					}
				}
				catch (Exception e) {
					e.printStackTrace();
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Rebuilds the headline from recent and big-file bytes, adding cache bytes when that box is
	 * checked and .apk bytes when that box is checked. The four branches cover every flag pair.
	 * Example: with only .apk checked, 2 MiB recent, 30 MiB big and 5 MiB .apk give "37.00 " with
	 * MB in danwei.
	 */
	private void xuanZhongShuaX() {
		try {
			if (isAnSeteced == true && isSeteced == true) {
				shuzhi.setText(FormetTopFileSize(recentSize + bigFileSize + cacheDataManager.getTotalCacheSize(this) + apkFileSize));

			} else {
				if (isAnSeteced == true && isSeteced == false) {
					shuzhi.setText(FormetTopFileSize(recentSize + bigFileSize + apkFileSize));
				} else {
					if (isAnSeteced == false && isSeteced == true) {
						shuzhi.setText(FormetTopFileSize(recentSize + bigFileSize + cacheDataManager.getTotalCacheSize(this)));
					} else {
						if (isAnSeteced == false && isSeteced == false) {
							shuzhi.setText(FormetTopFileSize(recentSize + bigFileSize));
						}
					}
				}
			}


		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Runs on the worker thread started by the clean button. It empties FileClean.apkFileInfos and
	 * deletes each file, then zeroes apkFileSize and posts "0" to apkText. Views are touched only
	 * through runOnUiThread. With an empty list it shows a toast only when the cache is also
	 * empty.
	 */
	public void apkFileClearClick(){
        if (FileClean.apkFileInfos.size() > 0) {
            // 从后往前删除, 避免移除元素后跳过下一个
            for (int i = FileClean.apkFileInfos.size() - 1; i >= 0; i--) {
                RecentFileInfo fileInfo = FileClean.apkFileInfos.get(i);
                // The entry leaves the list whatever deleteFile returns for its path.
                FileClean.apkFileInfos.remove(i);
				deleteFile(new File(fileInfo.getFilePath()));

            }
			apkFileSize = 0;
			DeepCleaningActivity.this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					apkText.setText("0");
				}
			});

        } else {

			try {
				if (cacheDataManager.getTotalCacheSize(this)==0) {
					DeepCleaningActivity.this.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(DeepCleaningActivity.this, "没有可直接清理的文件", Toast.LENGTH_SHORT).show();
						}
					});
				}
			}
			catch (Exception e) {
				e.printStackTrace();
			}



        }
    }
	/**
	 * Deletes a file, or a folder after its contents depth-first, because File.delete removes only
	 * empty folders. It returns the delete result for the top path alone, and false when that path
	 * is null or missing. For a plain file, list() returns null, so only delete runs.
	 */
	public boolean deleteFile(File dir) {
		boolean status = false;
		if (dir != null && dir.exists()) {
			String[] children = dir.list();
			if (children != null) {
				// 递归删除目录中的子目录下
				for (int i = 0; i < children.length; i++) {
					deleteFile(new File(dir, children[i]));
				}
			}
			status = dir.delete();
		}
		return status;
	}
	/**
	 * Drives the header animation. onTick turns the remaining time into a score for
	 * DetectingRubbish or showBackground, and onFinish sets the final look and the headline.
	 */
	class MyCountDownTimer extends CountDownTimer {
		MyCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			if(!isCleanUp){
				// The cast applies to millisUntilFinished before the division, so the score is
				// remaining milliseconds over 30: about 3333 at the start, and no more than 100
				// only with about 3 seconds left. Above 100 a random score from 0 to 99 is drawn
				// each tick. Example: 2400 ms left gives 80, which DetectingRubbish shows with
				// top2 alpha 0.2.
				int po = (int) millisUntilFinished / 30;
				int shu= po - mRandom.nextInt(10);
				shuzi = shu+"";
				Log.d("TAG", "onTick: " + po);
				if (po > 100) {
					int shu1 = mRandom.nextInt(100);
					DetectingRubbish(shu1);
				} else {
					DetectingRubbish(po);
				}

			}else {
				// In clean mode the score is 115 minus remaining milliseconds over 30, so it rises
				// as time runs down. Example: 900 ms left gives 115 − 30 = 85, which
				// showBackground shows with top2 alpha 0.4.
				int po = 115 - (int) millisUntilFinished / 30 ;
				int shu= po - mRandom.nextInt(10);
				shuzi = shu+"";
				Log.d("TAG", "onTick: " + po);
				showBackground(po);
			}

		}

		/**
		 * Without a clean, the final look is showBackground(35) and the headline shows all four
		 * sums. After a clean, the look is the green state above 90, and the cache label and
		 * DeepCleaning.deepCleaning's value become "0B". The headline then follows the same
		 * checkbox table as xuanZhongShuaX.
		 */
		@Override
		public void onFinish() {
			if(!isCleanUp){
                showBackground(35);
				try {
					shuzhi.setText(FormetTopFileSize(recentSize + bigFileSize + cacheDataManager.getTotalCacheSize(DeepCleaningActivity.this) + apkFileSize));

					}
				catch (Exception e) {
					e.printStackTrace();
				}

            }else {
                showBackground(100);
                // FormetFileSize(0) returns "0B".
                laji.setText(FormetFileSize(0));
                DeepCleaning.deepCleaning.setAnQuanQinLi("0B");
				try {
					if (isAnSeteced == true && isSeteced == true) {
						shuzhi.setText(FormetTopFileSize(recentSize + bigFileSize + cacheDataManager.getTotalCacheSize(DeepCleaningActivity.this) + apkFileSize));

					} else {
						if (isAnSeteced == true && isSeteced == false) {
							shuzhi.setText(FormetTopFileSize(recentSize + bigFileSize + apkFileSize));
						} else {
							if (isAnSeteced == false && isSeteced == true) {
								shuzhi.setText(FormetTopFileSize(recentSize + bigFileSize + cacheDataManager.getTotalCacheSize(DeepCleaningActivity.this)));
							} else {
								if (isAnSeteced == false && isSeteced == false) {
									shuzhi.setText(FormetTopFileSize(recentSize + bigFileSize));
								}
							}
						}
					}

				}
				catch (Exception e) {
					e.printStackTrace();
				}
            }
		}
	}

	@Override
	protected void onStop() {
		super.onStop();

	}

	/**
	 * Cancels the timer so no tick or onFinish reaches the views after the activity is gone.
	 */
	@Override
	protected void onDestroy() {
		if (timer != null) {
			timer.cancel();
		}
		super.onDestroy();
	}

}
