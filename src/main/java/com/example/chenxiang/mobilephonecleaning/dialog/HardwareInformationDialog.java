/*
 * Shows a full-screen panel of device and app details. Model, system version, IP addresses, SIM
 * operator, CPU name and CPU frequency come from SystemMessage, through a mix of static calls and
 * calls on the instance passed in. The last-start text and a computed duration come from values
 * read through SharedPreferencesUtils. onCreate inflates the layout, then initView fills every
 * text view before initListener wires the cancel button. Any touch the dialog itself receives also
 * closes it.
 */
package com.example.chenxiang.mobilephonecleaning.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.chenxiang.mobilephonecleaning.R;
import com.example.chenxiang.mobilephonecleaning.systemmessage.SystemMessage;
import com.example.chenxiang.mobilephonecleaning.utils.SharedPreferencesUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class HardwareInformationDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private View registerView;
    private ImageButton cancel;
    private  LinearLayout yinjianbg;
    /**
     * A color resource id, resolved with getResources().getColor to color the yinjianbg
     * background.
     */
    private  int id;
    private SystemMessage systemMessage;

    public HardwareInformationDialog(Context context,SystemMessage systemMessage,int id) {
        super(context);
        this.context = context;
        this.systemMessage=systemMessage;
        this.id=id;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setBackgroundDrawableResource(R.drawable.selector_result_btn);
        registerView = View.inflate(context, R.layout.layout_register_dialog, null);
        setContentView(registerView);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        initView();
        initListener();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // This runs for touches that no view inside the dialog consumed, so such a tap dismisses
        // the dialog before the default handling runs.
        dismiss();
        return super.onTouchEvent(event);
    }
    private void initListener() {
        cancel.setOnClickListener(this);
    }

    private void initView() {
        yinjianbg=(LinearLayout) findViewById(R.id.yinjianbg);
        yinjianbg.setBackgroundColor(context.getResources().getColor(id));
        cancel = (ImageButton) findViewById(R.id.quxiao);
        //型号
        TextView xinhao_id = (TextView) findViewById(R.id.xinhao_id);
        xinhao_id.setText(SystemMessage.getPhoneInfo());
        //系统
        TextView banben_id = (TextView) findViewById(R.id.banben_id);
        banben_id.setText(SystemMessage.XiTongBanBen());
        //名称
        TextView minchen_id = (TextView) findViewById(R.id.minchen_id);
        minchen_id.setText(SystemMessage.getPhoneInfo());
        //IP地址
        TextView ipdizhi_id = (TextView) findViewById(R.id.ipdizhi_id);
        ipdizhi_id.setText(systemMessage.getLocalIpAddress2());
        //运营
        TextView yunying_id = (TextView) findViewById(R.id.yunying_id);
        yunying_id.setText(systemMessage.getSimCardInfo());
        //移动IP
        TextView yidongip_id = (TextView) findViewById(R.id.yidongip_id);
        yidongip_id.setText(systemMessage.getLocalIpAddress());
        //上次启动
        TextView shangciqi_id = (TextView) findViewById(R.id.shangciqi_id);
       // The default "-1" means no value is stored yet. The cast assumes that a stored value is a
       // String.
       String shijian= (String) SharedPreferencesUtils.get(context,"shijian","-1");
        if (shijian.equals("-1")){
            shangciqi_id.setText("初次使用");
        }else {
            shangciqi_id.setText(shijian);
        }
        //后台运行
        TextView houtaiyun_id = (TextView) findViewById(R.id.houtaiyun_id);
        // Both keys default to -1L and are cast to Long, so each stored value must be a long.
        long qihou=(Long)SharedPreferencesUtils.get(context,"qihoushijian",-1L);
        long qiqian=(Long)SharedPreferencesUtils.get(context,"qiqianshijian",-1L);
        // If either time is missing, the text view keeps whatever text the layout gave it.
        if (qihou!=-1&&qiqian!=-1){
            // For example, qiqian 3725000 and qihou 0 give 3725000 ms, which the UTC formatter
            // renders as 01:02:05.
            long houtaiyun=qiqian-qihou;
            SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
            // a duration, so no local time zone offset
            formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date date =new Date(houtaiyun);
            houtaiyun_id.setText(formatter.format(date));
        }
        //处理器型号
        TextView chuliqi_id = (TextView) findViewById(R.id.chuliqi_id);
        chuliqi_id.setText(SystemMessage.getCpuName());
        //处理器频率
        TextView chulipin_id = (TextView) findViewById(R.id.chulipin_id);
        chulipin_id.setText(SystemMessage.getCurCpuFreq());

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.quxiao:
                dismiss();
                break;

        }
    }

}
