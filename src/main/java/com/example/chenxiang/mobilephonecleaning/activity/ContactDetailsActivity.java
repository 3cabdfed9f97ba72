/*
 * Shows contact statistics and routes the user to cleanup screens for duplicate or incomplete
 * contacts. onCreate starts a background thread that runs the Contact singleton's init steps in a
 * fixed order. That thread then posts message 1 to mHandler, which fills the counts on the main
 * thread through getTextView; onResume refreshes them again once isLoaded is set. Each of the four
 * buttons first clears the "ischeck" flags in the matching Contact list, fills cities with a label
 * pair and calls ShowChoise, which turns the chosen label into a "contact" extra for
 * RepeatExerciseActivity. A switch starts or stops AddressService and keeps its state under the
 * "houtaibeifen" preference.
 */
package com.example.chenxiang.mobilephonecleaning.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.chenxiang.mobilephonecleaning.R;
import com.example.chenxiang.mobilephonecleaning.contacts.Contact;
import com.example.chenxiang.mobilephonecleaning.contacts.ContactRepeat;
import com.example.chenxiang.mobilephonecleaning.service.AddressService;
import com.example.chenxiang.mobilephonecleaning.skinchange.BatteryManagerColor;
import com.example.chenxiang.mobilephonecleaning.utils.ServiceStatusUtils;
import com.example.chenxiang.mobilephonecleaning.utils.SharedPreferencesUtils;
import com.suke.widget.SwitchButton;

import java.util.ArrayList;
import java.util.Map;

public class ContactDetailsActivity extends ComeActivity implements View.OnClickListener {

    private TextView congshu;
    private TextView wanzibg;
    private TextView zhushu;
    private TextView congshuhaoma;
    private TextView congshaoma;
    private TextView haoma_dcontact;
    private TextView repeate_quhao;
    private TextView ren_shu;
    private TextView repeate_dcontact;
    private TextView lianxirenxinxi;
    /**
     * Label pair set by onClick just before ShowChoise reads it; ShowChoise indexes it with 0 or
     * 1, so it must hold at least two entries at that moment.
     */
    private String[] cities;
    private LinearLayout tongxunyoubg;
    private SwitchButton hou_share;
    /**
     * Written by the loader thread and read by onResume on the main thread, hence volatile; it
     * becomes true even when an init step threw.
     */
    private volatile boolean isLoaded = false;

    /**
     * Created in a field initializer while the activity is built on the main thread, so
     * handleMessage runs there and may touch views.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // The loader thread sends only what == 1; it means the Contact data is ready to
                // display.
                case 1:
                    getTextView();
                    break;
                default:
                    break;
            }
        }

    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contact_details_man);
        congshu = (TextView) findViewById(R.id.congshu);
        wanzibg = (TextView) findViewById(R.id.wanzibg);
        zhushu = (TextView) findViewById(R.id.zhushu);
        congshuhaoma = (TextView) findViewById(R.id.congshuhaoma);
        congshaoma = (TextView) findViewById(R.id.congshaoma);
        haoma_dcontact = (TextView) findViewById(R.id.haoma_dcontact);
        haoma_dcontact.setOnClickListener(this);
        repeate_quhao = (TextView) findViewById(R.id.repeate_quhao);
        repeate_quhao.setOnClickListener(this);
        ren_shu = (TextView) findViewById(R.id.ren_shu);
        // The init calls run in this order inside one try, so an exception skips every later step;
        // the counts then reflect whatever lists were filled so far.
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    Contact.getInstance().ContactInit(ContactDetailsActivity.this);
                    Contact.getInstance().TotalContactInit();
                    Contact.getInstance().NameRepeatInit();
                    Contact.getInstance().NumberRepeatInit();
                    Contact.getInstance().NoNameInit();
                    Contact.getInstance().NoNumberInit();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Placed after the catch, so the flag is set and message 1 is sent whether or not
                // initialization succeeded.
                isLoaded = true;
                Log.v("==============", "1111111111111");
                Message msg = new Message();
                msg.what = 1;
                mHandler.sendMessage(msg);
            }
        }).start();

        tongxunyoubg = (LinearLayout) findViewById(R.id.tongxunyoubg);
        ImageButton blac_batt = (ImageButton) findViewById(R.id.blac_batt);
        blac_batt.setOnClickListener(this);
        repeate_dcontact = (TextView) findViewById(R.id.repeate_dcontact);
        repeate_dcontact.setOnClickListener(this);
        lianxirenxinxi = (TextView) findViewById(R.id.lianxirenxinxi);
        lianxirenxinxi.setOnClickListener(this);
        initAddress();
        // Theme 0 gets the "nanshe" colour and rounded shapes; any other value gets "feishe" text,
        // "dahong" background and the red shapes.
        if (BatteryManagerColor.InterfaceColorTheme() == 0) {
            congshaoma.setTextColor(getResources().getColor(R.color.nanshe));
            congshuhaoma.setTextColor(getResources().getColor(R.color.nanshe));
            congshu.setTextColor(getResources().getColor(R.color.nanshe));
            wanzibg.setTextColor(getResources().getColor(R.color.nanshe));

            repeate_dcontact.setTextColor(getResources().getColor(R.color.nanshe));
            repeate_dcontact.setBackground(getResources().getDrawable(R.drawable.shape_rounded_nanse));
            lianxirenxinxi.setTextColor(getResources().getColor(R.color.nanshe));
            lianxirenxinxi.setBackground(getResources().getDrawable(R.drawable.shape_rounded_nanse));

            tongxunyoubg.setBackgroundColor(getResources().getColor(R.color.nanshe));


            tongxunyoubg.setBackgroundColor(getResources().getColor(R.color.nanshe));
            haoma_dcontact.setTextColor(getResources().getColor(R.color.nanshe));
            haoma_dcontact.setBackground(getResources().getDrawable(R.drawable.shape_rounded_nanse));
            repeate_quhao.setTextColor(getResources().getColor(R.color.nanshe));
            repeate_quhao.setBackground(getResources().getDrawable(R.drawable.shape_rounded_nanse));
        } else {
            congshaoma.setTextColor(getResources().getColor(R.color.feishe));
            congshuhaoma.setTextColor(getResources().getColor(R.color.feishe));
            congshu.setTextColor(getResources().getColor(R.color.feishe));
            wanzibg.setTextColor(getResources().getColor(R.color.feishe));

            repeate_dcontact.setTextColor(getResources().getColor(R.color.feishe));
            repeate_dcontact.setBackground(getResources().getDrawable(R.drawable.red_shape_rounded_nanse));
            lianxirenxinxi.setTextColor(getResources().getColor(R.color.feishe));
            lianxirenxinxi.setBackground(getResources().getDrawable(R.drawable.red_shape_rounded_nanse));

            tongxunyoubg.setBackgroundColor(getResources().getColor(R.color.dahong));


            tongxunyoubg.setBackgroundColor(getResources().getColor(R.color.dahong));
            haoma_dcontact.setTextColor(getResources().getColor(R.color.feishe));
            haoma_dcontact.setBackground(getResources().getDrawable(R.drawable.red_shape_rounded_nanse));
            repeate_quhao.setTextColor(getResources().getColor(R.color.feishe));
            repeate_quhao.setBackground(getResources().getDrawable(R.drawable.red_shape_rounded_nanse));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes on every return to this screen once the scan has finished; before that the
        // handler shows the counts.
        if (isLoaded) {
            getTextView();
        }
    }

    /**
     * Reads the Contact singleton's totals and sets text views, so it must be called on the main
     * thread: from mHandler or onResume.
     */
    public void getTextView() {
        ren_shu.setText("" + Contact.getInstance().totalList.size());
        congshu.setText("" + Contact.getInstance().nameIndex);
        congshuhaoma.setText("" + Contact.getInstance().numberIndex);
        zhushu.setText("" + Contact.getInstance().zhushu);
        // Either branch shows the two list sizes; with both lists empty it writes "0" and "0"
        // directly, and with 3 nameless and 0 numberless contacts it shows "3" and "0".
        if (Contact.getInstance().noNames.size() == 0 && Contact.getInstance().noNumbers.size() == 0) {

            wanzibg.setText("0");
            congshaoma.setText("0");
        } else {
            wanzibg.setText("" + Contact.getInstance().noNames.size());
            congshaoma.setText("" + Contact.getInstance().noNumbers.size());
        }


    }

    /**
     * The saved "houtaibeifen" flag overrides the running-service check as the switch's starting
     * state.
     */
    private void initAddress() {
        hou_share = (SwitchButton) findViewById(R.id.hou_share);

        // The running-service check is applied first, then replaced by the stored preference two
        // lines down.
        boolean serviceRunning = ServiceStatusUtils.isServiceRunning(this, AddressService.class.getName());

        hou_share.setChecked(serviceRunning);
        // The helper returns an Object that is cast to boolean; an absent key yields false, so the
        // switch starts off.
        boolean isCheckBoolean = (boolean) SharedPreferencesUtils.get(this, "houtaibeifen", false);

        hou_share.setChecked(isCheckBoolean);

        hou_share.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {


                Intent service = new Intent(ContactDetailsActivity.this, AddressService.class);
                // The choice is saved before the service is started or stopped, so the next
                // visit's initAddress shows what the user last picked.
                SharedPreferencesUtils.put(ContactDetailsActivity.this, "houtaibeifen", isChecked);
                if (isChecked) {
                    startService(service);
                } else {
                    stopService(service);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.blac_batt:
                finish();
                break;

            case R.id.repeate_dcontact:
                // Clears the group flag and every entry's "ischeck" in the name-duplicate groups,
                // so the next screen opens with nothing selected.
                for (int i = 0; i < Contact.getInstance().nameList.size(); i++) {
                    ContactRepeat contactRepeat = Contact.getInstance().nameList.get(i);
                    contactRepeat.setCheck(false);
                    ArrayList<Map<String, Object>> maplist = contactRepeat.getRepeatList();
                    for (int n = 0; n < maplist.size(); n++) {
                        Map<String, Object> map = maplist.get(n);
                        map.put("ischeck", false);
                    }
                }
                // Both duplicate buttons install the same pair; index 0 here selects the
                // name-duplicate screen.
                cities = new String[]{"姓名重复", "电话号码重复"};
                ShowChoise(0);
                break;

            case R.id.haoma_dcontact:
                // Same reset as above, applied to the number-duplicate groups.
                for (int i = 0; i < Contact.getInstance().numberList.size(); i++) {
                    ContactRepeat contactRepeat = Contact.getInstance().numberList.get(i);
                    contactRepeat.setCheck(false);
                    ArrayList<Map<String, Object>> maplist = contactRepeat.getRepeatList();
                    for (int n = 0; n < maplist.size(); n++) {
                        Map<String, Object> map = maplist.get(n);
                        map.put("ischeck", false);
                    }
                }
                cities = new String[]{"姓名重复", "电话号码重复"};
                // Index 1 of the same pair selects the number-duplicate screen.
                ShowChoise(1);
                break;

            case R.id.lianxirenxinxi:
                // Only the nameless entries are reset for this button; the numberless list keeps
                // its flags.
                for (int i = 0; i < Contact.getInstance().noNames.size(); i++) {
                    Map<String, Object> map = Contact.getInstance().noNames.get(i);
                    map.put("ischeck", false);
                }
                cities = new String[]{"无姓名", "无电话号码"};
                ShowChoise(0);
                break;

            case R.id.repeate_quhao:
                // Resets only the numberless entries before opening that screen.
                for (int i = 0; i < Contact.getInstance().noNumbers.size(); i++) {
                    Map<String, Object> map = Contact.getInstance().noNumbers.get(i);
                    map.put("ischeck", false);
                }
                cities = new String[]{"无姓名", "无电话号码"};
                ShowChoise(1);
                break;

            default:
                break;
        }

    }

    /**
     * Compares cities[pos] with the four known labels and maps them to the extras "name",
     * "number", "no_name" and "no_number" in that order. A label that matches none starts nothing.
     * Each match opens RepeatExerciseActivity with the same slide-in animation.
     */
    private void ShowChoise(final int pos) {

        if (cities[pos].equals("姓名重复")) {
            Intent intent = new Intent();
            intent.setClass(this, RepeatExerciseActivity.class);
            intent.putExtra("contact", "name");
            startActivity(intent);
            overridePendingTransition(R.anim.move_in_left, R.anim.move_out_left);
        } else if (cities[pos].equals("电话号码重复")) {
            Intent intent = new Intent(this, RepeatExerciseActivity.class);
            intent.putExtra("contact", "number");
            startActivity(intent);
            overridePendingTransition(R.anim.move_in_left, R.anim.move_out_left);
        } else if (cities[pos].equals("无姓名")) {
            Intent intent = new Intent(this, RepeatExerciseActivity.class);
            intent.putExtra("contact", "no_name");
            startActivity(intent);
            overridePendingTransition(R.anim.move_in_left, R.anim.move_out_left);
        } else if (cities[pos].equals("无电话号码")) {
            Intent intent = new Intent(this, RepeatExerciseActivity.class);
            intent.putExtra("contact", "no_number");
            startActivity(intent);
            overridePendingTransition(R.anim.move_in_left, R.anim.move_out_left);
        }
    }

}
