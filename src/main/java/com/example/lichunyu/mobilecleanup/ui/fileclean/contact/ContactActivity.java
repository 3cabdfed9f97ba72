/*
 * Shows counts for each contact-cleanup category and opens RepeatActivity for the one the user
 * taps. onCreate starts a worker thread that runs the Contact singleton's init steps, marks
 * loading as done, and posts message 1 to mHandler, which then fills the five count labels on the
 * main thread. onResume fills the same labels again once loading has finished. Each category click
 * clears the "ischeck" flags in the matching Contact list, and the group check flags where that
 * list has groups. It then records a track event and opens RepeatActivity with a "contact" extra
 * naming the category.
 */
package com.example.lichunyu.mobilecleanup.ui.fileclean.contact;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.lichunyu.mobilecleanup.CommonActivity;
import com.example.lichunyu.mobilecleanup.R;
import com.example.lichunyu.mobilecleanup.bean.ContactRepeat;
import com.example.lichunyu.mobilecleanup.util.Contact;
import com.example.lichunyu.mobilecleanup.util.TrackUtil;

import java.util.ArrayList;
import java.util.Map;

public class ContactActivity extends CommonActivity {
    private TextView total_rightText, name_repeat_text, number_repeat_text, no_name_text, no_number_text;
    private LinearLayout bannerViewContainer,floatAd;
    /**
     * Set in onDestroy and read by both the worker thread and the handler, so no label update is
     * posted or applied after the screen is gone.
     */
    boolean isDestroy=false;
    /**
     * Written by the worker thread and read by onResume on the main thread; volatile makes the
     * write visible there. It stays false until every init step has run, so an earlier onResume
     * leaves the labels untouched.
     */
    private volatile boolean isLoaded=false;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // The worker checks isDestroy before posting, but onDestroy can run between
                    // that post and this delivery, so it is checked again here.
                    if(!isDestroy){
                        getTextView();
                    }
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contact_layout);
        showBannerAd();
        // Reads contacts off the main thread. The init steps run one after another in this fixed
        // order, and ContactInit is the only step that receives the activity.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Contact.getInstance().ContactInit(ContactActivity.this);
                    Contact.getInstance().TotalContactInit();
                    Contact.getInstance().NameRepeatInit();
                    Contact.getInstance().NumberRepeatInit();
                    Contact.getInstance().NoNameInit();
                    Contact.getInstance().NoNumberInit();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                isLoaded = true;
                if (!isDestroy) {
                    Message msg = new Message();
                    msg.what = 1;
                    mHandler.sendMessage(msg);
                }
            }
        }).start();

        // These lookups run after the thread starts but are still in time. The handler delivers on
        // the main thread, which cannot process the message until onCreate returns.
        total_rightText = findViewById(R.id.total_rightText);
        name_repeat_text = findViewById(R.id.name_repeat_text);
        number_repeat_text = findViewById(R.id.number_repeat_text);
        no_name_text = findViewById(R.id.no_name_text);
        no_number_text = findViewById(R.id.no_number_text);
    }

    /**
     * Copies the current Contact counts into the labels. onResume also calls this once loading has
     * finished, so the counts are re-read whenever the screen returns to the front.
     */
    public void getTextView() {
        total_rightText.setText("" + Contact.getInstance().totalList.size());

        // nameIndex and numberIndex are shown as they are, not as list sizes.
        name_repeat_text.setText("" + Contact.getInstance().nameIndex);

        number_repeat_text.setText("" + Contact.getInstance().numberIndex);


        // Both branches show the list size, so an empty list shows "0".
        if (Contact.getInstance().noNames.size() != 0) {
            no_name_text.setText("" + Contact.getInstance().noNames.size());
        } else {
            no_name_text.setText("0");
        }

        if (Contact.getInstance().noNumbers.size() != 0) {
            no_number_text.setText("" + Contact.getInstance().noNumbers.size());
        } else {
            no_number_text.setText("0");
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isLoaded) {
            getTextView();
        }
    }

    public void backClick(View v) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isDestroy=true;
    }

    //姓名重复
    public void nameRepeatClick(View v) {
        // Unchecks every group and every entry inside it, so no selection from an earlier visit is
        // left in these shared lists when RepeatActivity opens.
        for (int i = 0; i < Contact.getInstance().nameList.size(); i++) {
            ContactRepeat contactRepeat = Contact.getInstance().nameList.get(i);
            contactRepeat.setCheck(false);
            ArrayList<Map<String, Object>> maplist = contactRepeat.getRepeatList();
            for (int n = 0; n < maplist.size(); n++) {
                Map<String, Object> map = maplist.get(n);
                map.put("ischeck", false);
            }
        }
        TrackUtil.track("联系人清理 - 姓名重复");
        TrackUtil.track("cleanup_master_e_id_07","联系人清理 - 姓名重复");
        Intent intent = new Intent(this, RepeatActivity.class);
        // The "contact" extra selects the category. The other handlers pass "number", "total",
        // "no_name" and "no_number".
        intent.putExtra("contact", "name");
        startActivity(intent);
    }

    //电话号码重复
    public void numberRepeatClick(View v) {
        for (int i = 0; i < Contact.getInstance().numberList.size(); i++) {
            ContactRepeat contactRepeat = Contact.getInstance().numberList.get(i);
            contactRepeat.setCheck(false);
            ArrayList<Map<String, Object>> maplist = contactRepeat.getRepeatList();
            for (int n = 0; n < maplist.size(); n++) {
                Map<String, Object> map = maplist.get(n);
                map.put("ischeck", false);
            }
        }
        TrackUtil.track("联系人清理 - 电话号码重复");
        TrackUtil.track("cleanup_master_e_id_08","联系人清理 - 电话号码重复");
        Intent intent = new Intent(this, RepeatActivity.class);
        intent.putExtra("contact", "number");
        startActivity(intent);
    }

    //所有联系人
    public void totalClick(View v) {
        for (int i = 0; i < Contact.getInstance().totalContactList.size(); i++) {
            ContactRepeat contactRepeat = Contact.getInstance().totalContactList.get(i);
            contactRepeat.setCheck(false);
            ArrayList<Map<String, Object>> maplist = contactRepeat.getRepeatList();
            for (int n = 0; n < maplist.size(); n++) {
                Map<String, Object> map = maplist.get(n);
                map.put("ischeck", false);
            }
        }
        TrackUtil.track("联系人清理 - 所有联系人");
        TrackUtil.track("cleanup_master_e_id_09","联系人清理 - 所有联系人");
        Intent intent = new Intent(this, RepeatActivity.class);
        intent.putExtra("contact", "total");
        startActivity(intent);
    }

    //无姓名
    public void noNameClick(View v) {
        // noNames holds plain maps with no group wrapper, so only the "ischeck" key is reset.
        for (int i = 0; i < Contact.getInstance().noNames.size(); i++) {
            Map<String, Object> map = Contact.getInstance().noNames.get(i);
            map.put("ischeck", false);
        }
        TrackUtil.track("联系人清理 - 无姓名");
        TrackUtil.track("cleanup_master_e_id_10","联系人清理 - 无姓名");
        Intent intent = new Intent(this, RepeatActivity.class);
        intent.putExtra("contact", "no_name");
        startActivity(intent);
    }

    //无电话号码
    public void noNumberClick(View v) {
        for (int i = 0; i < Contact.getInstance().noNumbers.size(); i++) {
            Map<String, Object> map = Contact.getInstance().noNumbers.get(i);
            map.put("ischeck", false);
        }
        TrackUtil.track("联系人清理 - 无电话号码");
        TrackUtil.track("cleanup_master_e_id_11","联系人清理 - 无电话号码");
        Intent intent = new Intent(this, RepeatActivity.class);
        intent.putExtra("contact", "no_number");
        startActivity(intent);
    }

    @Override
    public String[] getAdType() {
        // No ad types are declared, and apart from the banner, every ad view getter returns null.
        return new String[0];
    }

    @Override
    public ViewGroup getInterstitalView() {
        return null;
    }

    @Override
    public ViewGroup getBannerView() {
        // Looked up on first use and cached for later calls.
        if(bannerViewContainer==null){
            bannerViewContainer=findViewById(R.id.banner_view_container);
        }
        return bannerViewContainer;
    }

    @Override
    public ViewGroup getNativeMView() {
        return null;
    }

    @Override
    public ViewGroup getNativeLView() {
        return null;
    }

    @Override
    public ViewGroup getVedioView() {
        return null;
    }

    @Override
    public ViewGroup getFloatView() {
        return null;
    }

    @Override
    public ViewGroup getNativeSView() {
        return null;
    }
}
