/*
 * Runs a one-tap optimization screen. On creation it reads the previous score from shared
 * preferences and starts a 3-second countdown. Each tick of the countdown advances the displayed
 * score, appends to the result list and moves the header colour from red through orange to green.
 * When the countdown finishes, the new score is persisted, the per-category point labels are
 * filled and the result container is shown. The fields fenu, youfen and shuzi are shared between
 * the ticks, onFinish and the scroll listener, which shows shuzi in a title bar that fades in as
 * the page scrolls. Clicks open the cleaning screens for each category after permission checks.
 */
package com.example.chenxiang.mobilephonecleaning.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.example.chenxiang.mobilephonecleaning.R;
import com.example.chenxiang.mobilephonecleaning.adapter.OptimizationRecyclerAdapter;
import com.example.chenxiang.mobilephonecleaning.phoneCleaning.AlbumCleaning;
import com.example.chenxiang.mobilephonecleaning.phoneCleaning.ContactsCleanUp;
import com.example.chenxiang.mobilephonecleaning.phoneCleaning.OptimizeNow;
import com.example.chenxiang.mobilephonecleaning.phoneCleaning.SoftwareStarts;
import com.example.chenxiang.mobilephonecleaning.skinchange.OptimizeNowColor;
import com.example.chenxiang.mobilephonecleaning.utils.AuthorityUtils;
import com.example.chenxiang.mobilephonecleaning.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 一键优化界面
 */

public class OptimizeNowActivity extends ComeActivity implements View.OnClickListener {
	
	
	/**
	 * Status icons for private documents, contacts and software startup; each is set in onCreate
	 * to a check mark or a warning mark.
	 */
	private ImageView simitu, tongxunlu, ruanjianzitu;
	/**
	 * Category icon buttons; skinChange tints all six with the current theme colour.
	 */
	private ImageButton tubiao, shipin, shimi, wenjian, qidong, dianci;
	private TextView yijianyouhua;
	/**
	 * Per-category point labels; onFinish rewrites them all once a new score has been produced.
	 */
	private TextView saomiaot, ruanjianfen, wenjianqinfen, shimifen, shipinfen, zhaopianfen;
	private LinearLayout container;
	private View top1Layout;
	private View top2Layout;
	public int it = 0;
	/**
	 * shuzhi shows the animated score; qu_xiao closes the screen and is hidden by onFinish.
	 */
	private TextView wanchenanniu, shuzhi, qu_xiao;
	private Random mRandom = new Random();
	private RecyclerView mRecyclerView;
	private OptimizationRecyclerAdapter mAdapter;
	private List<String> mDatas;
	private RelativeLayout qianjian, tingbu;
	private View titleBar_Bg;
	private View titleBar_Bg2;
	private TextView titleBar_title;
	/**
	 * Previous score string read from the "fengshu" preference, or "-1" if none is stored; onTick
	 * and onFinish compare the current optimization score with it.
	 */
	private String fenshu;
	/**
	 * Integer form of fenshu; in the "-2" mode each tick raises it and it is the value displayed.
	 */
	private int fenu;
	/**
	 * Last score string shown; the scroll listener reuses it for the title bar, and onFinish
	 * persists it.
	 */
	private String shuzi;// 展示数字
	/**
	 * Score returned by OptimizeNow.getOptimizationScore; the value "-2" makes onTick grow fenu
	 * instead of youfen.
	 */
	private String youhuahoufen;// 优化后分数
	/**
	 * Integer form of youhuahoufen; outside the "-2" mode each tick adds 1 to it.
	 */
	private int youfen;
	/**
	 * Started in onCreate, restarted by the yijianyouhua button and cancelled in onDestroy.
	 */
	private MyCountDownTimer timer;
	@SuppressLint("NewApi") @Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.optimization_main);
		simitu = (ImageView) findViewById(R.id.simitu);
		tongxunlu = (ImageView) findViewById(R.id.tongxunlu);
		ruanjianzitu = (ImageView) findViewById(R.id.ruanjianzitu);
		
		tubiao = (ImageButton) findViewById(R.id.tubiao);
		shipin = (ImageButton) findViewById(R.id.shipin);
		shimi = (ImageButton) findViewById(R.id.shimi);
		wenjian = (ImageButton) findViewById(R.id.wenjian);
		qidong = (ImageButton) findViewById(R.id.qidong);
		dianci = (ImageButton) findViewById(R.id.dianci);
		
		yijianyouhua = (TextView) findViewById(R.id.yijianyouhua);
		// The restart button and the result container start hidden; onFinish reveals the
		// container.
		yijianyouhua.setVisibility(View.GONE);
		yijianyouhua.setOnClickListener(this);
		
		saomiaot = (TextView) findViewById(R.id.saomiaot);
		ruanjianfen = (TextView) findViewById(R.id.ruanjianfen);
		wenjianqinfen = (TextView) findViewById(R.id.wenjianqinfen);
		shimifen = (TextView) findViewById(R.id.shimifen);
		shipinfen = (TextView) findViewById(R.id.shipinfen);
		zhaopianfen = (TextView) findViewById(R.id.zhaopianfen);
		
		TextView tongxunluyouh = (TextView) findViewById(R.id.tongxunluyouh);
		tongxunluyouh.setOnClickListener(this);
		TextView wenjianqin = (TextView) findViewById(R.id.wenjianqin);
		wenjianqin.setOnClickListener(this);
		TextView shimiwendang = (TextView) findViewById(R.id.shimiwendang);
		shimiwendang.setOnClickListener(this);
		TextView ruanjianguanli = (TextView) findViewById(R.id.ruanjianguanli);
		ruanjianguanli.setOnClickListener(this);
		TextView zhaopian = (TextView) findViewById(R.id.zhaopian);
		zhaopian.setOnClickListener(this);
		TextView shipingqin = (TextView) findViewById(R.id.shipingqin);
		shipingqin.setOnClickListener(this);
		
		wanchenanniu = (TextView) findViewById(R.id.wanchenanniu);
		wanchenanniu.setOnClickListener(this);
		container = (LinearLayout) findViewById(R.id.container);
		container.setVisibility(View.GONE);
		top1Layout = findViewById(R.id.check_layout_top_1);
		top2Layout = findViewById(R.id.check_layout_top_2);
		shuzhi = (TextView) findViewById(R.id.shuzhi);
		qu_xiao = (TextView) findViewById(R.id.qu_xiao);
		qianjian = (RelativeLayout) findViewById(R.id.qianjian);
		qu_xiao.setOnClickListener(this);
		
		titleBar_Bg = findViewById(R.id.bg);
		titleBar_Bg2 = findViewById(R.id.bg2);
		titleBar_title = (TextView) findViewById(R.id.title);
		// The title bar starts fully transparent and is faded in by the scroll listener below.
		titleBar_title.setAlpha(0);
		titleBar_Bg.setAlpha(0f);
		titleBar_Bg2.setAlpha(0f);
		titleBar_title.setText("优化完成：95分");
		tingbu = (RelativeLayout) findViewById(R.id.tingbu);
		final ScrollView mScrollView = (ScrollView) findViewById(R.id.sv);
		mScrollView.setOnScrollChangeListener(new ScrollView.OnScrollChangeListener() {
			@Override
			public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
				Log.d("TAG", "onScrollChange: "+mScrollView.getScrollY());
				// Below 100 px the title bar alpha is scrollY/100, so at 40 px it is 0.4. Any
				// scroll above 60 px forces full opacity, so at 70 px alpha is 1. Beyond 100 px
				// nothing is updated and the last values stay.
				if (mScrollView.getScrollY()<=100){
					float alpha =  mScrollView.getScrollY()*1.0f / 100;
					if (mScrollView.getScrollY()>80){
						alpha=1;
					}
					titleBar_Bg.setAlpha(alpha);
					titleBar_Bg2.setAlpha(alpha);
					Log.d("TAG", "onScrollChange: "+alpha);
					titleBar_title.setAlpha(alpha);
					titleBar_title.setText("优化完成:"+shuzi+"分");
					if (mScrollView.getScrollY()>60){
						titleBar_Bg.setAlpha(1);
						titleBar_Bg2.setAlpha(1);
						Log.d("TAG", "onScrollChange: "+alpha);
						titleBar_title.setAlpha(1);
						titleBar_title.setText("优化完成:"+shuzi+"分");
					}
				}
			}
		});
		
		
		//获取数字滚动
		initData();
		mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
		// Vertical scrolling is disabled in the list so that the enclosing ScrollView handles all
		// scrolling.
		mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
			@Override
			public boolean canScrollVertically() {
				//禁止滑动
				return false;
			}
		});
		
		mAdapter = new OptimizationRecyclerAdapter(this, mDatas);
		mRecyclerView.setAdapter(mAdapter);
		// 添加动画
		DefaultItemAnimator defaultItemAnimator = new DefaultItemAnimator();
		// Adds and removes take 1000 ms, so items added on each 300 ms tick animate while
		// overlapping one another.
		defaultItemAnimator.setAddDuration(1000);
		defaultItemAnimator.setRemoveDuration(1000);
		mRecyclerView.setItemAnimator(defaultItemAnimator);
		
		
		fenshu = (String) SharedPreferencesUtils.get(this, "fengshu", "-1");
		// The stored preference must parse as an integer; when nothing is stored, the "-1" default
		// gives fenu = -1.
		fenu = Integer.parseInt(fenshu);
		//设置倒计时动画
		timer = new MyCountDownTimer(3000, 300);
		timer.start();
		youhuahoufen = OptimizeNow.getOptimizationScore(this);
		youfen = Integer.parseInt(youhuahoufen);
		
		// Each of the three checks picks the status icon; when the check holds, its label shows
		// the full 10 points from the start.
		if (AlbumCleaning.getPassword(this)) {
			simitu.setImageResource(R.drawable.ic_youhua_gouxuan);
			shimifen.setText("扫描+10分");
		} else {
			simitu.setImageResource(R.drawable.ic_youhua_gantanhao);
		}
		if (ContactsCleanUp.getBackUp(this)) {
			tongxunlu.setImageResource(R.drawable.ic_youhua_gouxuan);
			saomiaot.setText("扫描+10分");
		} else {
			tongxunlu.setImageResource(R.drawable.ic_youhua_gantanhao);
		}
		if (SoftwareStarts.getClosedStartup(this)) {
			ruanjianzitu.setImageResource(R.drawable.ic_youhua_gouxuan);
			ruanjianfen.setText("扫描+10分");
		} else {
			ruanjianzitu.setImageResource(R.drawable.ic_youhua_gantanhao);
		}
		// Tinting runs last, after all the views it touches have been looked up.
		skinChange();
	}
	
	/**
	 * 按主题色为图标着色并设置完成按钮背景
	 */
	private void skinChange() {
		// Each icon is wrapped with DrawableCompat so that setTint also takes effect on platform
		// versions without native drawable tinting.
		Drawable up = ContextCompat.getDrawable(this, R.drawable.ic_youhua_zhaopianqingli);
		Drawable drawableUp = DrawableCompat.wrap(up);
		Drawable up1 = ContextCompat.getDrawable(this, R.drawable.ic_youhua_shipinqingli);
		Drawable drawableUp1 = DrawableCompat.wrap(up1);
		Drawable up2 = ContextCompat.getDrawable(this, R.drawable.ic_youhua_simiwendang);
		Drawable drawableUp2 = DrawableCompat.wrap(up2);
		Drawable up3 = ContextCompat.getDrawable(this, R.drawable.ic_youhua_wenjianqingli);
		Drawable drawableUp3 = DrawableCompat.wrap(up3);
		Drawable up4 = ContextCompat.getDrawable(this, R.drawable.ic_youhua_qidongjiasu);
		Drawable drawableUp4 = DrawableCompat.wrap(up4);
		Drawable up5 = ContextCompat.getDrawable(this, R.drawable.ic_tongxunluyouhua);
		Drawable drawableUp5 = DrawableCompat.wrap(up5);
		// Theme 0 uses the nanshe colour and the selector_result_btn background; any other theme
		// value uses feishe and red_lan_bg_result.
		if (OptimizeNowColor.InterfaceColorTheme()==0){
			DrawableCompat.setTint(drawableUp, ContextCompat.getColor(this, R.color.nanshe));
			DrawableCompat.setTint(drawableUp1, ContextCompat.getColor(this, R.color.nanshe));
			DrawableCompat.setTint(drawableUp2, ContextCompat.getColor(this, R.color.nanshe));
			DrawableCompat.setTint(drawableUp3, ContextCompat.getColor(this, R.color.nanshe));
			DrawableCompat.setTint(drawableUp4, ContextCompat.getColor(this, R.color.nanshe));
			DrawableCompat.setTint(drawableUp5, ContextCompat.getColor(this, R.color.nanshe));
			
			tubiao.setImageDrawable(drawableUp);            //照片
			shipin.setImageDrawable(drawableUp1);           //视频
			shimi.setImageDrawable(drawableUp2);            //私密文档
			wenjian.setImageDrawable(drawableUp3);          //文件清理
			qidong.setImageDrawable(drawableUp4);           //启动加速
			dianci.setImageDrawable(drawableUp5);           //通讯录优化
			
			wanchenanniu.setBackground(this.getResources().getDrawable(R.drawable.selector_result_btn));
			
		}else{
			DrawableCompat.setTint(drawableUp, ContextCompat.getColor(this, R.color.feishe));
			DrawableCompat.setTint(drawableUp1, ContextCompat.getColor(this, R.color.feishe));
			DrawableCompat.setTint(drawableUp2, ContextCompat.getColor(this, R.color.feishe));
			DrawableCompat.setTint(drawableUp3, ContextCompat.getColor(this, R.color.feishe));
			DrawableCompat.setTint(drawableUp4, ContextCompat.getColor(this, R.color.feishe));
			DrawableCompat.setTint(drawableUp5, ContextCompat.getColor(this, R.color.feishe));
			
			tubiao.setImageDrawable(drawableUp);
			shipin.setImageDrawable(drawableUp1);
			shimi.setImageDrawable(drawableUp2);
			wenjian.setImageDrawable(drawableUp3);
			qidong.setImageDrawable(drawableUp4);
			dianci.setImageDrawable(drawableUp5);
			
			wanchenanniu.setBackground(this.getResources().getDrawable(R.drawable.red_lan_bg_result));
		}
	}
	
	
	/**
	 * Only creates the empty list backing the adapter; items are added through mAdapter.addData on
	 * each tick.
	 */
	private void initData() {
		mDatas = new ArrayList<>();
	}
	
	/**
	 * 倒计时中逐步更新分数与背景
	 */
	class MyCountDownTimer extends CountDownTimer {
		/**
		 * @param millisInFuture    The number of millis in the future from the call
		 *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
		 *                          is called.
		 * @param countDownInterval The interval along the way to receive
		 *                          {@link #onTick(long)} callbacks.
		 */
		public MyCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}
		
		@Override
		public void onTick(long millisUntilFinished) {
			// The cast applies before the division, so 3000 ms left gives 115 - 100 = 15, 1500 ms
			// gives 65 and 300 ms gives 105. The value rises by about 10 per tick and drives
			// showBackground.
			int po = (115 - (int) millisUntilFinished / 30);
			// fen is 0, 1 or 2. In the "-2" mode fenu only grows while the sum stays below 100, so
			// with fenu 98 and fen 2 it stays 98.
			int fen = mRandom.nextInt(3);
			if (youhuahoufen.equals("-2")) {
				if ((fenu + fen) < 100) {
					fenu = fenu + fen;
				} else {
					fenu = fenu;
				}
			} else {
				// Outside the "-2" mode the increment is a fixed 1 per tick, independent of fen.
				youfen = youfen+1;
			}
			
			Log.d("TAG", "onTick: " + po);
			showBackground(po);
			mAdapter.addData(0);
			// Animating happens only when the current optimization score differs from the stored
			// one; when they are equal, the stored score is shown unchanged.
			if (!OptimizeNow.getOptimizationScore(OptimizeNowActivity.this).equals(fenshu)) {
				if (youhuahoufen.equals("-2")) {
					// Both branches show fenu as it is, so the 90 threshold makes no difference to
					// the displayed value.
					if (fenu < 90) {
						shuzi = "" + fenu;
						shuzhi.setText("" + shuzi);
						titleBar_title.setText("" + shuzi);
					} else {
						shuzi = "" + fenu;
						shuzhi.setText("" + shuzi);
						titleBar_title.setText("" + shuzi);
						
					}
				} else {
					// Here the display follows youfen while it has not passed fenu. Once youfen is
					// larger, the last shown value stays; if nothing has been shown yet, fenu is shown.
					if (fenu >= youfen || shuzi == null) {
						shuzi = "" + Math.min(youfen, fenu);
						shuzhi.setText("" + shuzi);
						titleBar_title.setText("" + shuzi);
					}
				}
				
			} else {
				shuzi = fenshu;
				shuzhi.setText( fenshu);
				titleBar_title.setText(fenshu);
			}
		}
		
		@Override
		public void onFinish() {
			// The same comparison as in onTick decides whether a new result is saved. shuzi is
			// written both to the "fengshu" preference and through OptimizeNow.recordScanned.
			if (!OptimizeNow.getOptimizationScore(OptimizeNowActivity.this).equals(fenshu)) {
				SharedPreferencesUtils.put(OptimizeNowActivity.this, "fengshu", "" + shuzi);
				OptimizeNow.recordScanned(OptimizeNowActivity.this, "" + shuzi);
				
				int min = 6;
				int max = 9;
				Random random1 = new Random();
				Random random2 = new Random();
				Random random3 = new Random();
				Random random4 = new Random();
				Random random5 = new Random();
				Random random6 = new Random();
				// nextInt(9) gives 0..8, and % 4 maps that to 0..3, so each num lies in 6..9. For
				// example, a draw of 7 gives 7 % 4 + 6 = 9.
				int num1 = (random1.nextInt(max) % (max - min + 1) + min);
				int num2 = (random2.nextInt(max) % (max - min + 1) + min);
				int num3 = (random3.nextInt(max) % (max - min + 1) + min);
				int num4 = (random4.nextInt(max) % (max - min + 1) + min);
				int num5 = (random5.nextInt(max) % (max - min + 1) + min);
				int num6 = (random6.nextInt(max) % (max - min + 1) + min);

				// Categories whose check already holds always show 10 points. The others show one
				// of the random values; file, video and photo always take a random value.
				if (ContactsCleanUp.getBackUp(OptimizeNowActivity.this)) {
					saomiaot.setText("扫描+10分");
				} else {
					saomiaot.setText("扫描+" + ( num1) + "分");
				}
				if (AlbumCleaning.getPassword(OptimizeNowActivity.this)) {
					shimifen.setText("扫描+10分");
				} else {
					shimifen.setText("扫描+" + (num4) + "分");
				}
				if (SoftwareStarts.getClosedStartup(OptimizeNowActivity.this)) {
					ruanjianfen.setText("扫描+10分");
				} else {
					ruanjianfen.setText("扫描+" + (num2) + "分");
				}
				wenjianqinfen.setText("扫描+" + (num3) + "分");
				shipinfen.setText("扫描+" + ( num5) + "分");
				zhaopianfen.setText("扫描+" + (num6) + "分");
			
			}
			// Runs whether or not a score was saved: the progress area and cancel button are
			// hidden and the result container is shown.
			qianjian.setVisibility(View.GONE);
			qu_xiao.setVisibility(View.GONE);
			container.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 设置背景渐变色
	 */
	public void showBackground(int i) {
		// The range above 90 up to 100 is the finished state: the green top layer is fully opaque
		// and the bottom layer is transparent.
		if (i > 90 && i <= 100) {
			top1Layout.setAlpha(1);
			top2Layout.setAlpha(1);
			top2Layout.setBackgroundColor(getResources().getColor(R.color.wifi_acclerate_green));
			top1Layout.setBackgroundColor(getResources().getColor(R.color.transparent));
			titleBar_Bg2.setBackgroundColor(getResources().getColor(R.color.wifi_acclerate_green));
			titleBar_Bg.setBackgroundColor(getResources().getColor(R.color.transparent));


		} else if (i >= 75 && i <= 90) {
			// Between 75 and 90 the layers cross-fade at 0.04 per point; for example, i = 80 gives
			// top2 alpha 0.2 and top1 alpha 0.8, both over orange.
			float topAlpha = (float) ((i - 75) * 0.04);
			top2Layout.setAlpha(topAlpha);
			top1Layout.setAlpha(1 - topAlpha);
			top1Layout.setBackgroundColor(getResources().getColor(R.color.wifi_acclerate_orange));
			titleBar_Bg2.setBackgroundColor(getResources().getColor(R.color.wifi_acclerate_orange));
			titleBar_Bg.setBackgroundColor(getResources().getColor(R.color.wifi_acclerate_orange));
		} else {
			// All remaining values fade orange over red from 50 upward; i = 65 gives top2 alpha
			// 0.6. The title bar turns orange above 60 and red otherwise.
			float topAlpha = (float) ((i - 50) * 0.04);
			top2Layout.setAlpha(topAlpha);
			top1Layout.setAlpha(1 - topAlpha);
			top2Layout.setBackgroundColor(getResources().getColor(R.color.wifi_acclerate_orange));
			top1Layout.setBackgroundColor(getResources().getColor(R.color.wifi_acclerate_red));
			if (i > 60) {
				titleBar_Bg2.setBackgroundColor(getResources().getColor(R.color.wifi_acclerate_orange));
				titleBar_Bg.setBackgroundColor(getResources().getColor(R.color.wifi_acclerate_orange));
			}else {
				titleBar_Bg.setBackgroundColor(getResources().getColor(R.color.wifi_acclerate_red));
				titleBar_Bg2.setBackgroundColor(getResources().getColor(R.color.wifi_acclerate_red));
			}
		}
	}
	
	
	
	/**
	 * 控件点击事件
	 *
	 * @param view
	 */
	@Override
	public void onClick(View view) {
		int id = view.getId();
		switch (id) {
			case R.id.wenjianqin:
				fileClick();
				break;
			// Sets the OptimizeNow step to 2 and restarts the same countdown; CountDownTimer.start
			// restarts the countdown from the full 3000 ms.
			case R.id.yijianyouhua:
				OptimizeNow.optimizeNow.setYoushuijshu(2);
				timer.start();
			
				break;
			case R.id.shimiwendang:
				privateDocument();
				break;
			
			case R.id.zhaopian:
				pictureClick();
				break;
			
			case R.id.shipingqin:
				videoClick();
				break;
			case R.id.ruanjianguanli:
				appCleanClick();
				
				break;
			
			case R.id.tongxunluyouh:
				// Without the read/write permission reported by AuthorityUtils only a toast is
				// shown; otherwise the contacts screen opens.
				if (!AuthorityUtils.judgmentAuthority(this)) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(OptimizeNowActivity.this, "请打开读写权限", Toast.LENGTH_SHORT).show();
						}
					});
				} else {
					Intent intent = new Intent();
					intent.setClass(this, ContactsActivity.class);
					startActivity(intent);
				}
				break;
			case R.id.wanchenanniu:
				// The finish button records step 4 on OptimizeNow before closing; qu_xiao closes
				// without recording a step.
				OptimizeNow.optimizeNow.setYoushuijshu(4);
				finish();
				break;
			case R.id.qu_xiao:
				finish();
				break;
		}
	}
	
	
	/**
	 * 软件管理
	 */
	public void appCleanClick() {
		// Usage statistics access requires API 21 or later; on older systems only a toast is
		// shown.
		if (Build.VERSION.SDK_INT >= 21) {
			try {
				// When usage access is not granted, a non-cancelable dialog asks for it.
				// Confirming opens the system usage access settings, and the negative button does
				// nothing further.
				if (!AuthorityUtils.isStatAccessPermissionSet(this)) {
					new MaterialDialog.Builder(this)
							.cancelable(false)//对话框以外区域点击不会消失
							.backgroundColor(Color.parseColor("#ffffffff"))//设置背景颜色
							.title("权限通知")
							.titleColor(Color.parseColor("#ff222222"))
							.content("为应用设置权限")//设置内容
							.contentColor(Color.parseColor("#ff333333"))//主题内容的颜色
							.positiveText("确定")
							.positiveColor(Color.parseColor("#ff222222"))//设置确认文字颜色
							.negativeText("取消")
							.negativeColor(Color.parseColor("#ff222222"))//设置取消文字内容颜色
							.onPositive(new MaterialDialog.SingleButtonCallback() {
								@SuppressLint("InlinedApi")
								@Override
								public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
									startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));
								}
							})
							.onNegative(new MaterialDialog.SingleButtonCallback() {
								@Override
								public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
								
								}
							})
							.show();
					
				} else {
					Intent intent = new Intent(this, AppCleanActivity.class);
					startActivity(intent);
					overridePendingTransition(R.anim.move_in_left, R.anim.move_out_left);
				}
				
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		} else {
			Toast.makeText(this, "系统版本太低,必须在5.0以上", Toast.LENGTH_SHORT).show();
		}
		
	}
	
	/**
	 * 照片点击事件处理
	 */
	public void pictureClick() {
		// When storage read permission is missing, this only requests it with code 1 and does not
		// open PhoneActivity. videoClick uses code 2 and fileClick uses code 4 in the same way.
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
		}else {
			Intent intent = new Intent(this, PhoneActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.move_in_left, R.anim.move_out_left);
		}
		
	}
	
	/**
	 * 视频点击事件处理
	 */
	public void videoClick() {
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 2);
		}else {
			Log.v("jjjjjjjjjjjjjj","");
			Intent intent = new Intent(this, VideoGridActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.move_in_left, R.anim.move_out_left);
		}

	}
	
	/**
	 * 文件清理点击事件处理
	 */
	public void fileClick() {
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 4);
		} else {
			Intent intent = new Intent(this, FileCleanActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.move_in_left, R.anim.move_out_left);
		}
	}
	
	/**
	 * 私密文档点击事件
	 */
	private void privateDocument() {
		if (!AuthorityUtils.judgmentAuthority(this)) {
			Toast.makeText(this, "请打开读写权限", Toast.LENGTH_SHORT).show();
		}else {
			// The "isFast" preference defaults to true, so without a stored value
			// DynamicPostActivity opens; a stored false opens SampleActivity instead.
			boolean isFast = (boolean) SharedPreferencesUtils.get(this, "isFast" , true);
			if (isFast){
				startActivity(new Intent(this, DynamicPostActivity.class));
			} else {
				startActivity(new Intent(this, SampleActivity.class));
			}
		}
		
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	@Override
	protected void onDestroy() {
		// Cancelling stops pending ticks and onFinish, which would otherwise update views of a
		// destroyed activity and write the score.
		if (timer != null) {
			timer.cancel();
		}
		
		super.onDestroy();
	}
}
