/*
 * Shows a full-screen dialog that lists the given contacts in a RecyclerView, colors two bars with
 * the caller's color resource and picks its wording from pop. The constructor only stores its
 * arguments. onCreate sets up the window and runs initView before initListener. On cancel, the
 * shared list and the manager's backupAndRestore list are both cleared. On confirm with pop 1 the
 * same clearing happens and then chuanJian is called. With any other pop, confirm writes every
 * contact that has a number and a name through xieRuTongXunLu on a background thread and dismisses
 * at once, without waiting for it.
 */
package com.example.chenxiang.mobilephonecleaning.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.chenxiang.mobilephonecleaning.R;
import com.example.chenxiang.mobilephonecleaning.adapter.BackupAddressAdapter;
import com.example.chenxiang.mobilephonecleaning.contacts.AddressManage;
import com.example.chenxiang.mobilephonecleaning.contacts.Contacts;

import java.util.List;

public class BackupAddressDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private View registerView;
    private ImageButton cancel;
    private RecyclerView tongxuelu_recycler;
    private BackupAddressAdapter backupAddressAdapter;
    /**
     * The caller's list object is stored directly and the same object is passed to the adapter, so
     * clearing it here also empties the caller's list.
     */
    private List<Contacts> list;
    private AddressManage addressManage;
    private TextView qu_ding;
    private TextView tongbu;
    private TextView beifen;
    private RelativeLayout tongbg;
    private RelativeLayout dinbu;
    /**
     * A value of 1 selects the first wording and the chuanJian path on confirm; every other value
     * selects the restore wording and the contact-writing path.
     */
    private int pop;
    /**
     * This is a color resource id, not an ARGB value, so it is resolved through
     * getResources().getColor before it is applied.
     */
    private int idColor;

    public BackupAddressDialog(Context context, List<Contacts> list, AddressManage addressManage, int pop, int idColor) {
        super(context);
        this.context = context;
        this.list = list;
        this.addressManage = addressManage;
        this.pop=pop;
        this.idColor=idColor;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setBackgroundDrawableResource(R.drawable.selector_result_btn);
        registerView = View.inflate(context, R.layout.address_dialog, null);
        setContentView(registerView);
        // Setting the layout to MATCH_PARENT after setContentView makes the dialog window cover
        // the whole screen instead of wrapping its content.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // initView has to run first: initListener attaches listeners to cancel and qu_ding, which
        // are null until initView looks them up.
        initView();
        initListener();

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }


    private void initListener() {
        cancel.setOnClickListener(this);
        qu_ding.setOnClickListener(this);
    }

    private void initView() {
        cancel = (ImageButton) findViewById(R.id.quxiao);
        tongxuelu_recycler = (RecyclerView) findViewById(R.id.tongxuelu_recycler);
        //设置布局管理者
        tongxuelu_recycler.setLayoutManager(new LinearLayoutManager(context));
        backupAddressAdapter = new BackupAddressAdapter(context, list);
        tongxuelu_recycler.setAdapter(backupAddressAdapter);
        qu_ding=(TextView) findViewById(R.id.qu_ding);
        tongbu=(TextView) findViewById(R.id.tongbu);
        beifen=(TextView) findViewById(R.id.beifen);

        dinbu=(RelativeLayout) findViewById(R.id.dinbu);
        dinbu.setBackgroundColor(context.getResources().getColor(idColor));
        tongbg=(RelativeLayout) findViewById(R.id.tongbg);
        tongbg.setBackgroundColor(context.getResources().getColor(idColor));
        // For example, pop 1 shows "同步成功" and "是否完成备份", while pop 0 or 2 shows "备份信息" and
        // "是否恢复数据".
        if (pop==1){
            tongbu.setText("同步成功");
            beifen.setText("是否完成备份");
        }else {
            tongbu.setText("备份信息");
            beifen.setText("是否恢复数据");
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.quxiao:
                // Both lists are emptied before dismissing, so the contacts that were shown are
                // dropped rather than kept for a later dialog.
                list.clear();
                addressManage.backupAndRestore.claerList();
                dismiss();
                break;
            case R.id.qu_ding:
                if (pop==1){
                    list.clear();
                    addressManage.backupAndRestore.claerList();
                    // chuanJian runs only after both lists have been cleared.
                    addressManage.backupAndRestore.chuanJian();
                }else {
                    if (list!=null&&list.size()>0){
                        // The worker thread reads the shared list as it loops, checking
                        // list.size() on each pass, and it keeps running after the dialog is
                        // dismissed.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                for (int j=0;j<list.size();j++){
                                    // Entries missing either field are skipped; for example, a
                                    // contact with a name but a null number is not written, and
                                    // the loop moves on to the next index.
                                    if (list.get(j).getNumber()!=null&&list.get(j).getName()!=null){
                                        addressManage.backupAndRestore.xieRuTongXunLu(list.get(j).getNumber(),list.get(j).getName());
                                        Log.d("TAG", "onClick: "+list.get(j).getName());
                                    }

                                }

                            }
                        }).start();

                    }

                }
                // This is reached from both branches, so in the restore case the dialog closes
                // right after the thread starts.
                dismiss();
                break;
        }
    }

}
