/*
 * Shows the battery level and the remaining time, either until full while charging or of use
 * otherwise, and splits that time into estimates for several activities using fixed factors. A
 * listener handed to the shared BatteryManager instance in onCreate receives the level, hours,
 * minutes and charging flag, and posts every view update to the UI thread. The activity registers
 * with the manager in onResume and unregisters in onPause, and onResume also repaints the
 * background and duration texts in the current theme colour.
 */
package com.example.chenxiang.mobilephonecleaning.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.chenxiang.mobilephonecleaning.R;
import com.example.chenxiang.mobilephonecleaning.batterymanager.BatteryManager;
import com.example.chenxiang.mobilephonecleaning.batterymanager.BatteryManagerLinster;
import com.example.chenxiang.mobilephonecleaning.skinchange.BatteryManagerColor;
import com.example.chenxiang.mobilephonecleaning.view.BatteryViewSelf;

public class BatteryManagerActivity extends ComeActivity implements View.OnClickListener {
    /**
     * Main readout: the label above the time, the minute and hour of the main estimate, and the
     * percentage text built from the level.
     */
    private TextView congdiantishi,fenzhong,xiaoshi,xianshi;
    private BatteryViewSelf mBatteryView;
    /**
     * Hour and minute texts of the per-activity estimates; each pair is derived from the same
     * remaining time, each with its own factor.
     */
    private TextView youxifenzhong,youxixiaoshi,shangwangfenzhong,tonghuaxiaoshi,tonghuafenzhong;
    private  TextView shangwangxiaoshi,paizhaofenzhong,paizhaoxiaoshi;
    private TextView yinyuefenzhong,yinyuexiaoshi,dianyinxiaoshi,dianyinfenzhong;

    /**
     * Root background, recoloured on every resume together with the duration texts.
     */
    private RelativeLayout bgShe;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.battery_manager_man);
        ImageButton blac_batt = (ImageButton) findViewById(R.id.blac_batt);
        blac_batt.setOnClickListener(this);
         // Each duration text gets this activity as click listener, but onClick only reacts to the
         // back button id.
         youxifenzhong = (TextView)findViewById(R.id.youxifenzhong);
        youxifenzhong.setOnClickListener(this);
        youxixiaoshi = (TextView)findViewById(R.id.youxixiaoshi);
        youxixiaoshi.setOnClickListener(this);
        shangwangfenzhong = (TextView)findViewById(R.id.shangwangfenzhong);
        shangwangfenzhong.setOnClickListener(this);
        shangwangxiaoshi = (TextView)findViewById(R.id.shangwangxiaoshi);
        shangwangxiaoshi.setOnClickListener(this);
        tonghuafenzhong = (TextView)findViewById(R.id.tonghuafenzhong);
        tonghuafenzhong.setOnClickListener(this);
        tonghuaxiaoshi = (TextView)findViewById(R.id.tonghuaxiaoshi);
        tonghuaxiaoshi.setOnClickListener(this);
        paizhaofenzhong = (TextView)findViewById(R.id.paizhaofenzhong);
        paizhaofenzhong.setOnClickListener(this);
        paizhaoxiaoshi = (TextView)findViewById(R.id.paizhaoxiaoshi);
        paizhaoxiaoshi.setOnClickListener(this);
        yinyuexiaoshi = (TextView)findViewById(R.id.yinyuexiaoshi);
        yinyuexiaoshi.setOnClickListener(this);
        yinyuefenzhong = (TextView)findViewById(R.id.yinyuefenzhong);
        yinyuefenzhong.setOnClickListener(this);
        dianyinfenzhong = (TextView)findViewById(R.id.dianyinfenzhong);
        dianyinfenzhong.setOnClickListener(this);
        dianyinxiaoshi = (TextView)findViewById(R.id.dianyinxiaoshi);
        dianyinxiaoshi.setOnClickListener(this);
       congdiantishi = (TextView)findViewById(R.id.congdiantishi);
        xiaoshi = (TextView)findViewById(R.id.xiaoshi);
        xianshi = (TextView)findViewById(R.id.xianshi);
        fenzhong = (TextView)findViewById(R.id.fenzhong);
        mBatteryView = (BatteryViewSelf) findViewById(R.id.battery_view);
      // The listener is set once here, before onResume first registers the activity with the
      // manager.
      BatteryManager.batteryManager.setBatteryManagerLinster(new BatteryManagerLinster() {
          @Override
          public void getChargingTime(final int power, final int xiao, final int fen, final boolean isBoolean) {
              // The callback's parameters are final so the Runnable can read them; runOnUiThread
              // moves the view writes onto the main thread, which Android requires for touching
              // views.
              runOnUiThread(new Runnable(){
                  @Override
                  public void run() {
                      // The flag chooses the label: charging shows the time until full, otherwise
                      // the time the battery can still last.
                      if(isBoolean){
                          congdiantishi.setText("完全充满，预计还需");
                      }else{
                          congdiantishi.setText("预计可用");
                      }
                      mBatteryView.setCharging(isBoolean);
                      mBatteryView.setPower(power);
                      String text = power+"%";

                      xianshi.setText(text);
                      // With zero hours every hour field reads 00, whether charging or not.
                      if(xiao==0){
                          xiaoshi.setText("00");
                          youxixiaoshi.setText("00");
                          shangwangxiaoshi.setText("00");
                          tonghuaxiaoshi.setText("00");
                          paizhaoxiaoshi.setText("00");
                          yinyuexiaoshi.setText("00");
                          // The film hour shows 1 only when 60 percent of the minutes exceeds 60;
                          // for example fen = 50 gives 30, so it reads 00.
                          int xx = (int) (fen*0.6);
                          if(xx>60){
                              dianyinxiaoshi.setText("1");
                          }else{
                              dianyinxiaoshi.setText("00");
                          }

                      }else{
                          // Non-zero hours always fill the main hour, but fill the activity hours
                          // only when not charging; while charging those keep their previous text.
                          xiaoshi.setText(""+xiao);
                          if(!isBoolean){
                              // Each activity hour is the hour count times a fixed factor,
                              // truncated by the int cast; for example xiao = 5 gives 2, 3, 5, 1,
                              // 15 and 3 for the six rows in order.
                              youxixiaoshi.setText(""+(int)(xiao*0.4));
                              shangwangxiaoshi.setText(""+(int)(xiao*0.6));
                              tonghuaxiaoshi.setText(""+xiao);
                              paizhaoxiaoshi.setText(""+(int)(xiao*0.2));
                              yinyuexiaoshi.setText(""+xiao*3);
                              dianyinxiaoshi.setText(""+(int)(xiao*0.6));
                          }
                      }
                      // Zero minutes clears every minute field to 00, whether charging or not.
                      if(fen==0){
                          fenzhong.setText("00");
                          yinyuefenzhong.setText("00");
                          youxifenzhong.setText("00");
                          shangwangfenzhong.setText("00");
                          tonghuafenzhong.setText("00");
                          paizhaofenzhong.setText("00");
                          dianyinfenzhong.setText("00");
                      }else{
                          fenzhong.setText(""+fen);
                          if(!isBoolean){
                              // A product of 60 or more is split into whole hours, added to the
                              // hour field, and the remaining minutes. For example, fen = 30
                              // gives 90, which shows as 30 with one hour added.
                              if(fen*3>=60){
                                  // This replaces the music hour written above from xiao * 3
                                  // alone; for example xiao = 2, fen = 30 shows 7 hours 30
                                  // minutes.
                                  yinyuexiaoshi.setText(""+(xiao*3+fen*3/60));
                                  yinyuefenzhong.setText(""+(fen*3%60));
                              }else{
                                  // Below 60 the tripled minutes are shown as they are; for
                                  // example fen = 15 shows 45.
                                  yinyuefenzhong.setText(""+(fen*3));
                              }
                              // The remaining rows scale the minutes by the same factors as the
                              // hours and truncate; a result above 60 is shown less 60, otherwise
                              // as is, so fen = 45 gives 18 for games.
                              int you = (int) (fen*0.4);
                              if(you>60){
                                  youxifenzhong.setText(""+(you-60));
                              }else{
                                  youxifenzhong.setText(""+(int)(fen*0.4));
                              }
                              int shang = (int) (fen*0.6);
                              if(shang>60){
                                  shangwangfenzhong.setText(""+(shang-60));
                              }else{
                                  shangwangfenzhong.setText(""+(int)(fen*0.6));
                              }
                              // The call row uses the minutes unscaled, matching its unscaled
                              // hour.
                              if(fen>60){
                                  tonghuafenzhong.setText(""+(fen-60));
                              }else{
                                  tonghuafenzhong.setText(""+fen);
                              }
                              int bai = (int) (fen*0.2);
                              if(bai>60){
                                  paizhaofenzhong.setText(""+(bai-60));
                              }else{
                                  paizhaofenzhong.setText(""+(int)(fen*0.2));
                              }
                              int dian = (int) (fen*0.6);
                              if(dian>60){
                                  dianyinfenzhong.setText(""+(dian-60));
                              }else{
                                  dianyinfenzhong.setText(""+(int)(fen*0.6));
                              }
                          }
                      }
                  }
              });
          }
         });
        bgShe = (RelativeLayout) findViewById(R.id.bgShe);

    }
    @Override
    protected void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause ties the pairing with the manager to the
        // time the activity is in the foreground.
        BatteryManager.batteryManager.register(this);
        // Theme 0 selects the nanshe colour and any other value selects dahong, applied to the
        // background and all twelve duration texts; the main readout and label keep their layout
        // colours.
        int i = BatteryManagerColor.InterfaceColorTheme();
        if(i==0){
            bgShe.setBackgroundColor(getResources().getColor(R.color.nanshe));
            youxifenzhong.setTextColor(getResources().getColor(R.color.nanshe));
            youxixiaoshi.setTextColor(getResources().getColor(R.color.nanshe));
            shangwangfenzhong.setTextColor(getResources().getColor(R.color.nanshe));
            shangwangxiaoshi.setTextColor(getResources().getColor(R.color.nanshe));
            tonghuafenzhong.setTextColor(getResources().getColor(R.color.nanshe));
            tonghuaxiaoshi.setTextColor(getResources().getColor(R.color.nanshe));
            paizhaofenzhong.setTextColor(getResources().getColor(R.color.nanshe));
            paizhaoxiaoshi.setTextColor(getResources().getColor(R.color.nanshe));
            yinyuexiaoshi.setTextColor(getResources().getColor(R.color.nanshe));
            yinyuefenzhong.setTextColor(getResources().getColor(R.color.nanshe));
            dianyinfenzhong.setTextColor(getResources().getColor(R.color.nanshe));
            dianyinxiaoshi.setTextColor(getResources().getColor(R.color.nanshe));

        }else{
            bgShe.setBackgroundColor(getResources().getColor(R.color.dahong));
            youxifenzhong.setTextColor(getResources().getColor(R.color.dahong));
            youxixiaoshi.setTextColor(getResources().getColor(R.color.dahong));
            shangwangfenzhong.setTextColor(getResources().getColor(R.color.dahong));
            shangwangxiaoshi.setTextColor(getResources().getColor(R.color.dahong));
            tonghuafenzhong.setTextColor(getResources().getColor(R.color.dahong));
            tonghuaxiaoshi.setTextColor(getResources().getColor(R.color.dahong));
            paizhaofenzhong.setTextColor(getResources().getColor(R.color.dahong));
            paizhaoxiaoshi.setTextColor(getResources().getColor(R.color.dahong));
            yinyuexiaoshi.setTextColor(getResources().getColor(R.color.dahong));
            yinyuefenzhong.setTextColor(getResources().getColor(R.color.dahong));
            dianyinfenzhong.setTextColor(getResources().getColor(R.color.dahong));
            dianyinxiaoshi.setTextColor(getResources().getColor(R.color.dahong));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Passes the same activity instance that onResume registered.
        BatteryManager.batteryManager.unregister(BatteryManagerActivity.this);
    }
    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id){
            // The back button closes the screen; clicks on the duration texts fall through the
            // switch without effect.
            case  R.id.blac_batt:
                this.finish();
                break;
        }
    }



}
