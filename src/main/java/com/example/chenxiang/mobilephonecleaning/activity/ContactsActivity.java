/*
 * Runs contact backup and restore from one screen. onCreate tints the icons for the current theme
 * and shows the last backup date stored under "beifenriqi". If no date is stored, it shows a date
 * computed now. Tapping kaishibeifen makes AddressManage.backupAndRestore collect the contacts. It
 * then starts a worker thread that advances a fake progress counter to 100 and opens
 * BackupAddressDialog in mode 1 on the UI thread. Tapping yuntu reads the saved file and opens the
 * same dialog in mode 2. The counter i is shared between the worker and onStop, which ends the
 * loop early.
 */
package com.example.chenxiang.mobilephonecleaning.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.chenxiang.mobilephonecleaning.R;
import com.example.chenxiang.mobilephonecleaning.contacts.AddressManage;
import com.example.chenxiang.mobilephonecleaning.contacts.Contacts;
import com.example.chenxiang.mobilephonecleaning.dialog.BackupAddressDialog;
import com.example.chenxiang.mobilephonecleaning.phoneCleaning.ContactsCleanUp;
import com.example.chenxiang.mobilephonecleaning.phoneCleaning.OptimizeNow;
import com.example.chenxiang.mobilephonecleaning.skinchange.BatteryManagerColor;
import com.example.chenxiang.mobilephonecleaning.utils.AnimaUtils;
import com.example.chenxiang.mobilephonecleaning.utils.SharedPreferencesUtils;
import com.example.chenxiang.mobilephonecleaning.utils.StringUtils;

import java.util.List;

public class ContactsActivity extends ComeActivity implements View.OnClickListener {

    private ImageView jiatu;
    private ImageView yuntu;
    private TextView jindu;
    private AddressManage addressManage;
    /**
     * True while a backup thread is running; set in startBeiFei and cleared by the worker when it
     * finishes, so repeated taps start nothing.
     */
    private boolean isBoolean = false;
    /**
     * Progress counter shared by the worker thread and onStop; volatile so the worker's loop check
     * sees onStop's write.
     */
    private volatile int i;
    private ProgressBar progressBar1;
    private TextView zhiliaogenxin;
    private RelativeLayout tongbzg;
    private LinearLayout xianbg;
    private RelativeLayout zhubg;
    private ImageView kaishibeifen;
    private ImageView shoujitu;
    /**
     * Date text shown in jindu: the stored date, a computed fallback, or the date of a
     * just-finished backup.
     */
    private String  beibei;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contactsactivity_main);
        tongbzg = (RelativeLayout) findViewById(R.id.tongbzg);

        xianbg = (LinearLayout) findViewById(R.id.xianbg);
        zhubg = (RelativeLayout) findViewById(R.id.tongzhugb);
        ImageButton blac_batt = (ImageButton) findViewById(R.id.blac_batt);
        blac_batt.setOnClickListener(this);

        shoujitu = (ImageView) findViewById(R.id.shoujitu);
        shoujitu.setOnClickListener(this);
        jiatu = (ImageView) findViewById(R.id.jiatu);
        yuntu = (ImageView) findViewById(R.id.yuntu);
        yuntu.setOnClickListener(this);

        kaishibeifen = (ImageView) findViewById(R.id.kaishibeifen);
        kaishibeifen.setOnClickListener(this);
        zhiliaogenxin = (TextView) findViewById(R.id.zhiliaogenxin);
        jindu = (TextView) findViewById(R.id.jindu);


        progressBar1 = (ProgressBar) findViewById(R.id.progressBar1);
        progressBar1.setMax(100);
        progressBar1.setProgress(0);
        addressManage = new AddressManage(this);

        // Wrapping lets DrawableCompat.setTint apply the theme colour across API levels; the
        // wrapped drawables are the ones set on the image views.
        Drawable up = ContextCompat.getDrawable(this, R.drawable.ic_youhua_01);
        Drawable drawableUp = DrawableCompat.wrap(up);

        Drawable up1 = ContextCompat.getDrawable(this, R.drawable.ic_bendibeifen);
        Drawable drawableUp1 = DrawableCompat.wrap(up1);

        if (BatteryManagerColor.InterfaceColorTheme() == 0) {
            DrawableCompat.setTint(drawableUp, ContextCompat.getColor(this, R.color.nanshe));
            DrawableCompat.setTint(drawableUp1, ContextCompat.getColor(this, R.color.nanshe));
            shoujitu.setImageDrawable(drawableUp);
            yuntu.setImageDrawable(drawableUp1);
            jiatu.setImageResource(R.drawable.ic_tongxunlu_quanquan_01);
            xianbg.setBackgroundColor(getResources().getColor(R.color.nanshe));
            zhubg.setBackgroundColor(getResources().getColor(R.color.nanshe));
            kaishibeifen.setImageResource(R.drawable.ic_tongxunlu_tongbu_02);
            tongbzg.setBackground(getResources().getDrawable(R.drawable.ic_beijing_001));
        } else {
            DrawableCompat.setTint(drawableUp, ContextCompat.getColor(this, R.color.feishe));
            DrawableCompat.setTint(drawableUp1, ContextCompat.getColor(this, R.color.feishe));
            tongbzg.setBackground(getResources().getDrawable(R.drawable.ic_beijing_ladygaga));
            shoujitu.setImageDrawable(drawableUp);
            yuntu.setImageDrawable(drawableUp1);
            zhubg.setBackgroundColor(getResources().getColor(R.color.dahong));
            xianbg.setBackgroundColor(getResources().getColor(R.color.dahong));
            kaishibeifen.setImageResource(R.drawable.ic_zhuanzhuanfen);
            jiatu.setImageResource(R.drawable.ic_ren_ren);
        }


        // "-1" is the default returned when nothing is stored; in that case the computed date is
        // only displayed here, not saved.
        beibei = (String) SharedPreferencesUtils.get(this, "beifenriqi", "-1");
        if (beibei.equals("-1")) {
            beibei = StringUtils.backupDate();
        }
        jindu.setText(beibei);
    }


    @Override
    public void onClick(View view) {
        int i = view.getId();

        switch (i) {
            case R.id.blac_batt:
                finish();
                break;

            case R.id.kaishibeifen:
                // Ignores taps while a backup is already running.
                if (!isBoolean) {
                    startBeiFei();

                }
                break;
            case R.id.shoujitu:
                Intent intent = new Intent();
                intent.setClass(this, ContactDetailsActivity.class);
                startActivity(intent);
                break;

            case R.id.yuntu:
                // Clears the in-memory list before reading the file, so the dialog lists only what
                // the file holds; the dialog opens only when at least one contact was read.
                addressManage.backupAndRestore.claerList();
                addressManage.backupAndRestore.duQuWenJian();

                List<Contacts> list = addressManage.backupAndRestore.getList();
                if (list != null && list.size() > 0) {
                    if (BatteryManagerColor.InterfaceColorTheme() == 0) {
                        BackupAddressDialog dialog = new BackupAddressDialog(this, list, addressManage, 2, R.color.nanshe);
                        dialog.show();
                    } else {
                        BackupAddressDialog dialog = new BackupAddressDialog(this, list, addressManage, 2, R.color.dahong);
                        dialog.show();
                    }


                }
                break;

            default:
                break;
        }
    }

    private void startBeiFei() {
        // Set before the worker starts so a second tap arriving during the run is rejected.
        isBoolean = true;
        addressManage.backupAndRestore.claerList();
        // Contacts are gathered here on the UI thread, before the animation and worker start; the
        // progress loop does not track this work.
        addressManage.backupAndRestore.huoQuLianXiRen();
        if (BatteryManagerColor.InterfaceColorTheme() == 0) {
            kaishibeifen.setImageResource(R.drawable.ic_quanquanquan);
        } else {
            kaishibeifen.setImageResource(R.drawable.ic_zhuanquanquan);
        }
        AnimaUtils.startPropertyAnim(kaishibeifen);
        zhiliaogenxin.setText("正在备份联系人");
        i = 0;
        new Thread() {
            @Override
            public void run() {
                // Runs 100 steps of 80 ms each, about 8 seconds in total, unless onStop raises i
                // past 100.
                while (i < 100) {
                    synchronized (ContactsActivity.this) {
                        i++;
                    }
                    try {
                        Thread.sleep(80);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // Copies i into a final local, because the posted Runnable runs later and i
                    // may have changed by then.
                    final int j = i;
                    progressBar1.setProgress(i);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            jindu.setText(j + "%");
                        }
                    });
                }
                // True only when the loop reached 100 normally; after onStop sets 1000 the
                // completion UI and dialog are skipped.
                if (i == 100) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            AnimaUtils.stopAnim();
                            zhiliaogenxin.setText("最近同步");
                            // Shows the date of this backup. The new date is also stored below.
                            beibei = StringUtils.backupDate();
                            jindu.setText(beibei);
                            progressBar1.setProgress(0);
                            // The same list filled by huoQuLianXiRen is passed to the dialog in
                            // mode 1.
                            List<Contacts> list = addressManage.backupAndRestore.getList();
                            if (BatteryManagerColor.InterfaceColorTheme() == 0) {
                                kaishibeifen.setImageResource(R.drawable.ic_tongxunlu_tongbu_02);
                                BackupAddressDialog dialog = new BackupAddressDialog(ContactsActivity.this, list, addressManage, 1, R.color.nanshe);
                                dialog.show();
                            } else {
                                kaishibeifen.setImageResource(R.drawable.ic_zhuanzhuanfen);
                                BackupAddressDialog dialog = new BackupAddressDialog(ContactsActivity.this, list, addressManage, 1, R.color.dahong);
                                dialog.show();
                            }


                        }
                    });
                }
                // Runs after either loop exit, so points, the backup flag and the stored date are
                // updated even when onStop cut the run short.
                isBoolean = false;
                OptimizeNow.addPoints(ContactsActivity.this);
                ContactsCleanUp.setBackUp(ContactsActivity.this, true);

                // The stored date comes from a separate backupDate call, not the one shown in the
                // completion Runnable.
                String beifeiriqi = StringUtils.backupDate();
                SharedPreferencesUtils.put(ContactsActivity.this, "beifenriqi", beifeiriqi);

            }
        }.start();
    }

    /**
     * Setting i to 1000 ends the worker at its next loop check, since 1000 is not below 100. It
     * also fails the i == 100 test, so no dialog is shown once the screen is stopped.
     */
    @Override
    protected void onStop() {
        // ends the progress loop of a running backup
        synchronized (this) {
            i = 1000;
        }
        super.onStop();
    }
}
