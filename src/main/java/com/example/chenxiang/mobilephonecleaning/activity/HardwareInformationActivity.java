/*
 * Shows device figures taken from SystemMessage. onCreate binds the views, then a worker thread
 * computes three floats, packs them into a Bundle on a message with what 1 and sends it to
 * handler. The handler runs on the main thread, so it can set the three progress bars and fetch
 * and show the SystemMessage strings. onCreate also applies one of two color themes and keeps its
 * color id in idColor for the details dialog opened from genduo. onCreate runs on the same main
 * looper, so the message is handled only after the theme is in place.
 */
package com.example.chenxiang.mobilephonecleaning.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.chenxiang.mobilephonecleaning.R;
import com.example.chenxiang.mobilephonecleaning.dialog.HardwareInformationDialog;
import com.example.chenxiang.mobilephonecleaning.skinchange.HardwareInformationColor;
import com.example.chenxiang.mobilephonecleaning.systemmessage.SystemMessage;

/**
 * 系统信息界面
 */
@SuppressLint("Registered")
public class HardwareInformationActivity extends ComeActivity implements View.OnClickListener {
    private TextView kecun;

    //内存和CPU类型
    private TextView kongxiann;
    private TextView zongnei;
    private TextView pinpai;
    private TextView xitongban;
    private TextView cpuz;
    private TextView cpuk;
    private TextView zongcun;
    private RelativeLayout xitongxinbg;
    /**
     * Color resource id of the chosen theme, set in onCreate and passed to
     * HardwareInformationDialog.
     */
    private int idColor;

    /**
     * Created in onCreate before the worker thread starts, because that thread calls its instance
     * methods; it is also handed to the details dialog.
     */
    private SystemMessage systemMessage;
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Only the message built by the worker thread (what 1) is handled; the three floats
            // are read back by the same keys they were put under.
            if (msg.what == 1){
                Bundle bundle = msg.getData();
                float b = bundle.getFloat("getMemory1");
                float c = bundle.getFloat("getMemory2");
                float d = bundle.getFloat("getMemory3");
                // Progress values are cast to int, which drops the fraction, e.g. 42.9 becomes 42;
                // the null checks skip a bar that findViewById did not find.
                if (neicunprogress!=null){
                    neicunprogress.setProgress((int) b);
                }
                if (progress!=null){
                    progress.setProgress((int) c);
                }
                if (cunprogress!=null){
                    cunprogress.setProgress((int) d);
                }
                //最大内存
                String rs = SystemMessage.sdZongNeiCun();
                zongcun.setText(rs);

                String rs1 = SystemMessage.sdKongXian();
                kecun.setText(rs1);

                String na = SystemMessage.KongXianCun();
                kongxiann.setText(na);

                String rs2 = SystemMessage.ZongNeiCun();
                zongnei.setText(rs2);

                String rs3 = SystemMessage.getPhoneInfo();
                pinpai.setText(rs3);

                String rs4 = SystemMessage.XiTongBanBen();
                xitongban.setText(rs4);

                // Uses the same truncated value as progress: with c = 37.8, (int)c is 37 and the
                // label reads 空闲63%.
                String rs6 = "空闲"+(100-(int)c)+"%";
                cpuk.setText(rs6);
            }

        }
    };
    ProgressBar progress;
    ProgressBar neicunprogress;
    ProgressBar cunprogress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hardware_information_man);

        progress = (ProgressBar) findViewById(R.id.progress);
        cunprogress = (ProgressBar) findViewById(R.id.cunprogress);
        neicunprogress = (ProgressBar) findViewById(R.id.neicunprogress);
        ImageButton blac_batt = (ImageButton) findViewById(R.id.blac_batt);
        blac_batt.setOnClickListener(this);
        TextView genduo = (TextView) findViewById(R.id.genduo);
        genduo.setOnClickListener(this);
        zongcun = (TextView) findViewById(R.id.zongcun);
        kecun = (TextView) findViewById(R.id.kecun);
        kongxiann = (TextView) findViewById(R.id.kongxiann);
        zongnei = (TextView) findViewById(R.id.zongnei);
        pinpai = (TextView) findViewById(R.id.pinpai);
        xitongban = (TextView) findViewById(R.id.xitongban);
        cpuz = (TextView) findViewById(R.id.cpuz);
        cpuk = (TextView) findViewById(R.id.cpuk);
        systemMessage = new SystemMessage(this);
        // getSystemMemory, getProcessCpuRate and getSDCardInfo are called off the main thread;
        // their results reach the views only through handler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                float b;
                float c;
                float d;
                Message message = new Message();
                message.what = 1;
                Bundle bundle = new Bundle();
                b = SystemMessage.getSystemMemory(HardwareInformationActivity.this);
                bundle.putFloat("getMemory1",b);

                c = systemMessage.getProcessCpuRate();
                bundle.putFloat("getMemory2",c);

                d = systemMessage.getSDCardInfo();
                bundle.putFloat("getMemory3",d);

                message.setData(bundle);
                handler.sendMessage(message);
            }
        }).start();
        xitongxinbg = (RelativeLayout) findViewById(R.id.xitongxinbg);
        int type = HardwareInformationColor.InterfaceColorTheme();
        // Theme 0 uses nanshe and progressbg; any other value uses dahong and red_progressbg, for
        // the background and all three bars.
        if (type == 0 ){
            xitongxinbg.setBackgroundColor(getResources().getColor(R.color.nanshe));
            progress.setProgressDrawable(getResources().getDrawable(R.drawable.progressbg));
            cunprogress.setProgressDrawable(getResources().getDrawable(R.drawable.progressbg));
            neicunprogress.setProgressDrawable(getResources().getDrawable(R.drawable.progressbg));
            idColor = R.color.nanshe;
        }else {
            xitongxinbg.setBackgroundColor(getResources().getColor(R.color.dahong));
            progress.setProgressDrawable(getResources().getDrawable(R.drawable.red_progressbg));
            cunprogress.setProgressDrawable(getResources().getDrawable(R.drawable.red_progressbg));
            neicunprogress.setProgressDrawable(getResources().getDrawable(R.drawable.red_progressbg));
            idColor = R.color.dahong;
        }
    }

    @Override
    public void onClick(View v) {
        // Any other clicked view matches no case and nothing happens.
        switch (v.getId()){
            case R.id.blac_batt:
                finish();
                break;
                //查看更多详细信息的界面按钮
            case R.id.genduo:
                HardwareInformationDialog datumDialog = new HardwareInformationDialog(this,
                        systemMessage, idColor);
                datumDialog.show();
                break;
        }
    }


}
