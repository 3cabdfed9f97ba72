/*
 * Shows one contact cleanup list, chosen by the "contact" intent extra, and lets the user open,
 * select, delete or merge the listed contacts. Modes "name", "number" and "total" pass lists of
 * ContactRepeat groups from the Contact singleton to a RepeatAdapter. "no_name" and every other
 * value pass a flat list of maps to a RepeatMissAdapter. Selection lives in each entry map under
 * "ischeck". The top-right button sets it, and delContact reads it after a WRITE_CONTACTS check.
 * Each delete or merge writes to the contacts provider, rebuilds every Contact list, then
 * refreshes or hides the list.
 */
package com.example.chenxiang.mobilephonecleaning.activity;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.donkingliang.groupedadapter.widget.StickyHeaderLayout;
import com.example.chenxiang.mobilephonecleaning.R;
import com.example.chenxiang.mobilephonecleaning.adapter.GroupedListAdapter;
import com.example.chenxiang.mobilephonecleaning.adapter.GroupedListNoAdapter;
import com.example.chenxiang.mobilephonecleaning.adapter.RepeatAdapter;
import com.example.chenxiang.mobilephonecleaning.adapter.RepeatMissAdapter;
import com.example.chenxiang.mobilephonecleaning.contacts.Contact;
import com.example.chenxiang.mobilephonecleaning.contacts.ContactRepeat;
import com.example.chenxiang.mobilephonecleaning.skinchange.BatteryManagerColor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * onCreate only reads lists already held by the Contact singleton. The Contact init calls appear
 * in this class only after a delete or merge has changed the provider, so the lists must be filled
 * before this screen starts.
 */
public class RepeatExerciseActivity extends ComeActivity {

    /**
     * Container of the top-right button. onCreate hides it together with right_text when the
     * current mode has nothing to act on, so the button cannot be tapped on an empty list.
     */
    private RelativeLayout right_layout;
    private TextView top_text;
    /**
     * Its click handler is installed per mode in onCreate. In name mode it reads merge; in the
     * other modes its label flips between select_all and cancel, following isCancle.
     */
    private TextView right_text;//右上角的text
    /**
     * Bound to the same R.id.repeat_list view in every mode. It is hidden when a rebuild after a
     * delete or merge leaves the shown list empty, instead of being given an empty data set.
     */
    private RecyclerView rvList;
    /**
     * Read once from the "contact" extra and never changed. It must be non-null, because every
     * branch calls equals on it. "name", "number", "total" and "no_name" pick those modes, and any
     * other value falls to the noNumbers branch.
     */
    private String isContact;//当前的activity是哪个的
    /**
     * Assigned only in the name, number and total branches, and stays null in the other two modes.
     * Code that reaches it must therefore be in one of those three modes, as each delContact
     * branch is.
     */
    private RepeatAdapter adapter;
    /**
     * Found in onCreate before the mode branches. It is made sticky in name and number modes, and
     * each grouped delete or merge sets it back to non-sticky after refreshing.
     */
    private StickyHeaderLayout stickyHeaderLayout;
    /**
     * Assigned only in the no_name branch and the final else branch. Those two modes use it in
     * place of adapter, for both the select-all toggle and the refresh after deletes.
     */
    private RepeatMissAdapter missAdapter;
    /**
     * Shared by whichever mode is shown. It is true after select all, so the next tap clears. It
     * starts false on each new screen and is reset after deletes.
     */
    private boolean isCancle = false;
    /**
     * Tinted with the theme colour at the end of onCreate, together with toolbar. Both are
     * null-checked there before use.
     */
    private LinearLayout lianqinbg;
    /**
     * Tinted at the end of onCreate. setToobar looks up the same id again into a local variable
     * and shifts it below the status bar.
     */
    private RelativeLayout toolbar;

    /**
     * Builds the screen for the mode named by the extra. Each branch sets the title and hides the
     * top-right button when there is nothing to act on. It then attaches an adapter over one
     * Contact singleton list, makes row taps open the contact, and installs the button's action.
     * The theme colour is applied last, after whichever branch ran.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.iinformation_integrity_man);
        // Every later branch test calls equals on this value, so a launch without the "contact"
        // extra stops here with an exception.
        isContact = getIntent().getStringExtra("contact");
        top_text = (TextView) findViewById(R.id.top_text);
        right_text = (TextView) findViewById(R.id.right_text);
        right_layout = (RelativeLayout) findViewById(R.id.del_right);
        stickyHeaderLayout =(StickyHeaderLayout)findViewById(R.id.sticky_layout);
        lianqinbg=(LinearLayout)findViewById(R.id.lianqinbg);
        toolbar = (RelativeLayout) findViewById(R.id.repeat_toolBar);
        // Name duplicates. Here the button merges groups instead of selecting them. It is hidden
        // when Contact's nameIndex is 0; this mode tests that field rather than the size of
        // nameList.
        if (isContact.equals("name")){
            top_text.setText(getString(R.string.name_repeat));
            if (Contact.getInstance().nameIndex == 0){
                right_text.setVisibility(View.GONE);
                right_layout.setVisibility(View.GONE);
            }else {
                right_text.setText(getString(R.string.merge));
            }
             rvList = (RecyclerView) findViewById(R.id.repeat_list);
            rvList.setLayoutManager(new LinearLayoutManager(this));

             // nameList holds ContactRepeat groups. Each group's getRepeatList holds one map per
             // contact, with at least the "id" key and, in the other paths, "name", "phoneList"
             // and "ischeck".
             adapter = new RepeatAdapter(this, Contact.getInstance().nameList);
            adapter.setOnHeaderClickListener(new GroupedRecyclerViewAdapter.OnHeaderClickListener() {
                @Override
                public void onHeaderClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition) {

                }
            });
            // A tap on a child row opens that contact in the system contacts viewer. Header taps
            // above are given an empty listener and do nothing.
            adapter.setOnChildClickListener(new GroupedRecyclerViewAdapter.OnChildClickListener() {
                @Override
                public void onChildClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition, int childPosition) {
                    // groupPosition picks the ContactRepeat and childPosition picks the entry in
                    // its repeat list. Both must match nameList as the adapter last drew it, or
                    // get throws.
                    ContactRepeat contactRepeat = Contact.getInstance().nameList.get(groupPosition);
                    ArrayList<Map<String, Object>> maplist = contactRepeat.getRepeatList();
                    Map<String, Object> map = maplist.get(childPosition);

                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // The id is appended as the last path segment of Contacts.CONTENT_URI. For
                    // example, id "42" gives CONTENT_URI/42, which ACTION_VIEW opens as that
                    // contact.
                    Uri uri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI,String.valueOf(map.get("id")));
                    intent.setData(uri);
                    startActivity(intent);
                    // Slides the opened contact in from the left. The 0 means this screen plays no
                    // exit animation of its own.
                    overridePendingTransition(R.anim.move_in_left,0);
                }
            });
            // The adapter's callback is given an empty body, so whatever the adapter reports
            // through work() causes no action on this screen.
            adapter.setmCallBack(new GroupedListAdapter.CallBack() {
                @Override
                public void work() {

                }
            });
            rvList.setAdapter(adapter);
            // Group headers stay pinned at the top while their children scroll. A merge or delete
            // turns this off again.
            stickyHeaderLayout.setSticky(true);

            // Merge needs WRITE_CONTACTS. Without it, the permission is requested with code 4 and
            // this tap ends there. onRequestPermissionsResult acts only on code 3, so once the
            // permission is granted the user taps merge again to see the confirm dialog.
            right_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ContextCompat.checkSelfPermission(RepeatExerciseActivity.this, Manifest.permission.WRITE_CONTACTS)
                            != PackageManager.PERMISSION_GRANTED){
                        ActivityCompat.requestPermissions(RepeatExerciseActivity.this,
                                new String[]{Manifest.permission.WRITE_CONTACTS},4);
                        return;
                    }
                    //一键合并
                    new MaterialDialog.Builder(RepeatExerciseActivity.this)
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    // One-tap merge. Each group in nameList becomes one new
                                    // contact. Every entry in the group is deleted, then one raw
                                    // contact is inserted with the first entry's name and every
                                    // number gathered from all the entries. Example: entries with
                                    // phoneList ["111"] and ["222","111"] give one contact with
                                    // two phone rows, because a number already gathered is not
                                    // added again.
                                    for (int i=0;i<Contact.getInstance().nameList.size();i++){
                                        ContactRepeat contactRepeat = Contact.getInstance().nameList.get(i);
                                        // The first entry of the group supplies the name of the
                                        // merged contact. A group with no entries would throw here
                                        // before anything is deleted.
                                        Map<String , Object> map = contactRepeat.getRepeatList().get(0);
                                        String mapStr = (String) map.get("name");
                                        List<String> phoneList = new ArrayList<>();
                                        for (int n=0;n<contactRepeat.getRepeatList().size();n++){
                                            Map<String, Object> map1 = contactRepeat.getRepeatList().get(n);
                                            // An entry without "phoneList" adds no numbers, but it
                                            // is still deleted below, so only its name can
                                            // survive, and only if it is the first entry.
                                            if (map1.containsKey("phoneList")){
                                                List<String> phoneList1 = (List<String>) map1.get("phoneList");
                                                for (int p=0;p<phoneList1.size();p++){
                                                    // contains keeps numbers unique by exact string.
                                                    // "111" and "111 " would both be kept, and gathering
                                                    // order is kept, so the first entry's numbers come
                                                    // first.
                                                    if (!phoneList.contains(phoneList1.get(p))){
                                                        phoneList.add(phoneList1.get(p));
                                                    }
                                                }
                                            }
                                            // The id must be stored as a String. The cast fails
                                            // for any other type before the deletes run.
                                            String id = (String)map1.get("id");
                                            //删除联系人
                                            ContentResolver cr = getContentResolver();
                                            // Deletes the aggregate row by _id, then the raw
                                            // contacts by contact_id. This treats the stored id as
                                            // an aggregate contact id in both calls. Deleting
                                            // happens entry by entry, before the new contact is
                                            // inserted.
                                            cr.delete(ContactsContract.Contacts.CONTENT_URI, "_id =?", new String[] { id
                                                    + "" });
                                            cr.delete(ContactsContract.RawContacts.CONTENT_URI, "contact_id =?",
                                                    new String[] { id + "" });
                                        }
                                        //增加一个联系人
                                        ContentValues values = new ContentValues();
                                        // Inserting empty values creates a bare raw contact.
                                        // parseId takes the number at the end of the returned URI,
                                        // so a result ending in /17 gives rawContactId 17 for the
                                        // data rows below.
                                        Uri rawContactUri = getContentResolver().insert(ContactsContract.RawContacts.CONTENT_URI, values);
                                        long rawContactId = ContentUris.parseId(rawContactUri);
                                        // The same ContentValues object is reused for every
                                        // insert. Without clear, keys from the previous row would
                                        // carry into the next one.
                                        values.clear();
                                        //添加 基本信息 例如：姓名
                                        values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
                                        // Name data row. Column data2 of this MIME type is
                                        // StructuredName.GIVEN_NAME, so the whole stored name goes
                                        // into the given-name field.
                                        values.put(ContactsContract.Data.MIMETYPE, "vnd.android.cursor.item/name");
                                        values.put("data2", mapStr);
                                        getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);

                                        //添加电话
                                        for (int m=0;m<phoneList.size();m++){
                                            values.clear();
                                            values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
                                            values.put(ContactsContract.Data.MIMETYPE, "vnd.android.cursor.item/phone_v2");
                                            // data1 is the number column and data2 is the type
                                            // column for phone rows. Every merged number is saved
                                            // as TYPE_MOBILE, whatever type it had before.
                                            values.put("data1", phoneList.get(m));
                                            values.put("data2", ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
                                            getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
                                        }
                                    }
                                    //重新获取联系人
                                    Contact.getInstance().ContactInit(RepeatExerciseActivity.this);
                                    // Runs after ContactInit, which alone receives the Activity as
                                    // Context. The five calls follow in the same order that every
                                    // delete path in delContact uses.
                                    Contact.getInstance().TotalContactInit();
                                    Contact.getInstance().NameRepeatInit();
                                    Contact.getInstance().NumberRepeatInit();
                                    Contact.getInstance().NoNameInit();
                                    Contact.getInstance().NoNumberInit();
                                    // Refresh when groups remain, otherwise hide the whole list. A
                                    // merge that leaves no name duplicates shows an empty screen
                                    // rather than an empty adapter.
                                    if (Contact.getInstance().nameList.size() != 0){
                                        adapter.changeDataSet();
                                    }else {
                                        rvList.setVisibility(View.GONE);
                                    }
                                    stickyHeaderLayout.setSticky(false);
                                }
                            })
                            .onNegative(new MaterialDialog.SingleButtonCallback() {
                                // Cancel leaves the contacts and every list untouched.
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                                }
                            })
                            .title(getString(R.string.tishi))
                            .titleColor(Color.BLACK)
                            .content(getString(R.string.is_merge_contact))
                            .contentColor(Color.GRAY)
                            .positiveText(getString(R.string.determine))
                            .positiveColor(Color.RED)
                            .negativeText(getString(R.string.cancel))
                            .negativeColor(Color.GREEN)
                            .backgroundColor(Color.WHITE)
                            .show();
                }
            });

        }else if (isContact.equals("number")){
            // Number duplicates. The button toggles select-all here and is hidden when Contact's
            // numberIndex is 0.
            top_text.setText(getString(R.string.number_repeat));

            if (Contact.getInstance().numberIndex == 0){
                right_text.setVisibility(View.GONE);
                right_layout.setVisibility(View.GONE);
            }else {
                right_text.setText(getString(R.string.select_all));
            }
            rvList = (RecyclerView) findViewById(R.id.repeat_list);
            rvList.setLayoutManager(new LinearLayoutManager(this));

            // Same grouped adapter as name mode, over numberList. The child click below reads
            // numberList with the same two indexes.
            adapter = new RepeatAdapter(this, Contact.getInstance().numberList);
            adapter.setOnHeaderClickListener(new GroupedRecyclerViewAdapter.OnHeaderClickListener() {
                @Override
                public void onHeaderClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition) {

                }
            });
            adapter.setOnChildClickListener(new GroupedRecyclerViewAdapter.OnChildClickListener() {
                @Override
                public void onChildClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition, int childPosition) {
                    ContactRepeat contactRepeat = Contact.getInstance().numberList.get(groupPosition);
                    ArrayList<Map<String, Object>> maplist = contactRepeat.getRepeatList();
                    Map<String, Object> map = maplist.get(childPosition);
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    Uri uri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI,String.valueOf(map.get("id")));
                    intent.setData(uri);
                    startActivity(intent);
                    overridePendingTransition(R.anim.move_in_left,0);
                }
            });
            adapter.setmCallBack(new GroupedListAdapter.CallBack() {
                @Override
                public void work() {

                }
            });
            rvList.setAdapter(adapter);
            // Looks up the same sticky layout view that was already stored before the branches.
            stickyHeaderLayout = (StickyHeaderLayout)findViewById(R.id.sticky_layout);
            stickyHeaderLayout.setSticky(true);

            // A tap while isCancle is true unchecks everything and restores the select_all label;
            // otherwise it checks everything and shows cancel. Both the group flag (setCheck) and
            // each entry's "ischeck" are written. delContact counts and deletes only by "ischeck".
            right_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isCancle){
                        for (int i=0;i<Contact.getInstance().numberList.size();i++){
                            ContactRepeat contactRepeat = Contact.getInstance().numberList.get(i);
                            contactRepeat.setCheck(false);
                            ArrayList<Map<String , Object>> maplist = contactRepeat.getRepeatList();
                            for (int n=0;n<maplist.size();n++){
                                Map<String , Object> map = maplist.get(n);
                                // Example: with groups of 2 and 3 entries, the uncheck pass writes
                                // false into all 5 maps and into both groups.
                                map.put("ischeck",false);

                            }
                        }
                        right_text.setText(getString(R.string.select_all));
                        isCancle = false;
                        // changeDataSet redraws from the changed maps. Without it, the check boxes
                        // on screen would still show the old state.
                        adapter.changeDataSet();
                    }else {
                        for (int i=0;i<Contact.getInstance().numberList.size();i++){
                            ContactRepeat contactRepeat = Contact.getInstance().numberList.get(i);
                            contactRepeat.setCheck(true);
                            ArrayList<Map<String , Object>> maplist = contactRepeat.getRepeatList();
                            for (int n=0;n<maplist.size();n++){
                                Map<String , Object> map = maplist.get(n);
                                map.put("ischeck",true);

                            }
                        }
                        right_text.setText(getString(R.string.cancel));
                        isCancle =true;
                        // Now isCancle is true, so the next tap takes the uncheck path.
                        adapter.changeDataSet();
                    }
                }
            });
        }else if (isContact.equals("total")){
            // All contacts, grouped the same way as the duplicate modes. The button is hidden only
            // when totalContactList is empty, and the label set in the layout is kept.
            top_text.setText(getString(R.string.total_contact));

            if (Contact.getInstance().totalContactList.size() == 0){
                right_text.setVisibility(View.GONE);
                right_layout.setVisibility(View.GONE);
            }

            rvList = (RecyclerView) findViewById(R.id.repeat_list);
            rvList.setLayoutManager(new LinearLayoutManager(this));

             // Child taps below read totalContactList with groupPosition and childPosition,
             // exactly as in name mode.
             adapter = new RepeatAdapter(this, Contact.getInstance().totalContactList);
            adapter.setOnHeaderClickListener(new GroupedRecyclerViewAdapter.OnHeaderClickListener() {
                @Override
                public void onHeaderClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition) {

                }
            });
            adapter.setOnChildClickListener(new GroupedRecyclerViewAdapter.OnChildClickListener() {
                @Override
                public void onChildClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition, int childPosition) {
                    ContactRepeat contactRepeat = Contact.getInstance().totalContactList.get(groupPosition);
                    ArrayList<Map<String, Object>> maplist = contactRepeat.getRepeatList();
                    Map<String, Object> map = maplist.get(childPosition);

                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    Uri uri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI,String.valueOf(map.get("id")));
                    intent.setData(uri);
                    startActivity(intent);
                    overridePendingTransition(R.anim.move_in_left,0);
                }
            });
            adapter.setmCallBack(new GroupedListAdapter.CallBack() {
                @Override
                public void work() {

                }
            });
            rvList.setAdapter(adapter);
            stickyHeaderLayout = (StickyHeaderLayout)findViewById(R.id.sticky_layout);

            // The same select-all toggle as number mode, run over totalContactList. After a delete
            // in this mode, delContact resets isCancle and the label.
            right_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isCancle){
                        for (int i=0;i<Contact.getInstance().totalContactList.size();i++){
                            ContactRepeat contactRepeat = Contact.getInstance().totalContactList.get(i);
                            contactRepeat.setCheck(false);
                            ArrayList<Map<String , Object>> maplist = contactRepeat.getRepeatList();
                            for (int n=0;n<maplist.size();n++){
                                Map<String , Object> map = maplist.get(n);
                                map.put("ischeck",false);

                            }
                        }
                        right_text.setText(getString(R.string.select_all));
                        isCancle = false;
                        adapter.changeDataSet();
                    }else {
                        for (int i=0;i<Contact.getInstance().totalContactList.size();i++){

                            ContactRepeat contactRepeat = Contact.getInstance().totalContactList.get(i);
                            contactRepeat.setCheck(true);
                            ArrayList<Map<String , Object>> maplist = contactRepeat.getRepeatList();
                            for (int n=0;n<maplist.size();n++){
                                Map<String , Object> map = maplist.get(n);
                                map.put("ischeck",true);

                            }
                        }
                        right_text.setText(getString(R.string.cancel));
                        isCancle = true;
                        adapter.changeDataSet();
                    }
                }
            });

        }else if (isContact.equals("no_name")){
            // Contacts without a name. A flat list of maps is shown, and the button is hidden when
            // noNames is empty.
            top_text.setText(getString(R.string.no_name));

            if (Contact.getInstance().noNames.size() == 0){
                right_text.setVisibility(View.GONE);
                right_layout.setVisibility(View.GONE);
            }

            rvList = (RecyclerView) findViewById(R.id.repeat_list);
            rvList.setLayoutManager(new LinearLayoutManager(this));

            // noNames is a flat list of entry maps, each with "id" and "ischeck", which the code
            // below and delContact read.
            missAdapter = new RepeatMissAdapter(this, Contact.getInstance().noNames);
            missAdapter.setOnChildClickListener(new GroupedRecyclerViewAdapter.OnChildClickListener() {
                @Override
                public void onChildClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition, int childPosition) {
                    // groupPosition is not used here. childPosition indexes noNames directly, so
                    // each child row must match the entry at the same index in noNames.
                    Map<String, Object> map = Contact.getInstance().noNames.get(childPosition);

                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    Uri uri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI,String.valueOf(map.get("id")));
                    intent.setData(uri);
                    startActivity(intent);
                    overridePendingTransition(R.anim.move_in_left,0);
                }
            });
            missAdapter.setCallBack(new GroupedListNoAdapter.CallBack() {
                @Override
                public void work() {

                }
            });
            rvList.setAdapter(missAdapter);

            // The toggle writes only each map's "ischeck", because these entries have no group
            // object to flag.
            right_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isCancle){
                        for (int i=0;i<Contact.getInstance().noNames.size();i++){
                            Map<String , Object> map = Contact.getInstance().noNames.get(i);
                                // Example: with 4 entries, all four get false and the label goes
                                // back to select_all.
                                map.put("ischeck",false);
                        }
                        right_text.setText(getString(R.string.select_all));
                        isCancle = false;
                        missAdapter.changeDataSet();
                    }else {
                        for (int i=0;i<Contact.getInstance().noNames.size();i++){
                            Map<String , Object> map = Contact.getInstance().noNames.get(i);
                            map.put("ischeck",true);
                        }
                        right_text.setText(getString(R.string.cancel));
                        isCancle =true;
                        missAdapter.changeDataSet();
                    }
                }
            });

        }else {
            // Reached for every extra value that matched no branch above; it shows contacts
            // without a number from noNumbers, in the same flat form as no_name.
            top_text.setText(getString(R.string.no_number));

            if (Contact.getInstance().noNumbers.size() == 0){
                right_text.setVisibility(View.GONE);
                right_layout.setVisibility(View.GONE);
            }

             rvList = (RecyclerView) findViewById(R.id.repeat_list);
            rvList.setLayoutManager(new LinearLayoutManager(this));

            missAdapter = new RepeatMissAdapter(this, Contact.getInstance().noNumbers);
            missAdapter.setOnChildClickListener(new GroupedRecyclerViewAdapter.OnChildClickListener() {
                @Override
                public void onChildClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition, int childPosition) {
                    // As in no_name mode, only childPosition is used, indexing noNumbers.
                    Map<String, Object> map = Contact.getInstance().noNumbers.get(childPosition);
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    Uri uri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI,String.valueOf(map.get("id")));
                    intent.setData(uri);
                    startActivity(intent);
                    overridePendingTransition(R.anim.move_in_left,0);
                }
            });
            missAdapter.setCallBack(new GroupedListNoAdapter.CallBack() {
                @Override
                public void work() {

                }
            });
            rvList.setAdapter(missAdapter);

            // The same select-all toggle as no_name mode, run over noNumbers.
            right_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isCancle){
                        for (int i=0;i<Contact.getInstance().noNumbers.size();i++){

                            Map<String , Object> map = Contact.getInstance().noNumbers.get(i);
                            map.put("ischeck",false);
                        }
                        right_text.setText(getString(R.string.select_all));
                        isCancle = false;
                        missAdapter.changeDataSet();
                    }else {
                        for (int i=0;i<Contact.getInstance().noNumbers.size();i++){

                            Map<String , Object> map = Contact.getInstance().noNumbers.get(i);
                            map.put("ischeck",true);
                        }
                        right_text.setText(getString(R.string.cancel));
                        isCancle =true;
                        missAdapter.changeDataSet();
                    }
                }
            });

        }
        // A theme value of 0 picks R.color.nanshe and any other value picks R.color.dahong. Both
        // views always get the same colour.
        if (BatteryManagerColor.InterfaceColorTheme() == 0) {
            if (lianqinbg != null) {
                lianqinbg.setBackgroundColor(getResources().getColor(R.color.nanshe));
            }
            if (toolbar != null) {
                toolbar.setBackgroundColor(getResources().getColor(R.color.nanshe));
            }
        } else {
            if (lianqinbg != null) {
                lianqinbg.setBackgroundColor(getResources().getColor(R.color.dahong));
            }
            if (toolbar != null) {
                toolbar.setBackgroundColor(getResources().getColor(R.color.dahong));
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Lets the layout draw under the status bar, then pushes the toolbar down by the status bar
     * height so it is not covered. API 21 and up uses a transparent status bar. API 19 and 20 use
     * the translucent flag and undo any previous top margin. Below 19, only the toolbar margin is
     * applied.
     */
    public void setToobar(){

        if (Build.VERSION.SDK_INT >= 21) {
            //设置全透明
            Window window = getWindow();
            //状态栏透明且不消失
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // The translucent flag added two lines up is cleared here. Of these flag calls, only
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS stays, which setStatusBarColor needs to take
            // effect.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(Color.TRANSPARENT);
            // LAYOUT_FULLSCREEN extends content under the status bar. LAYOUT_STABLE keeps the
            // insets steady when system bars show or hide.
            window.getDecorView()
                    .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            // The first child of android.R.id.content is the root inflated by setContentView.
            // Turning off fitsSystemWindows stops it from padding itself below the bar.
            ViewGroup mContentView = (ViewGroup) findViewById(android.R.id.content);
            View mChildView = mContentView.getChildAt(0);
            if (mChildView != null) {
                ViewCompat.setFitsSystemWindows(mChildView, false);
            }
        } else if (Build.VERSION.SDK_INT >= 19) {
            //设置半透明
            Window window = getWindow();
            ViewGroup mContentView = (ViewGroup) findViewById(android.R.id.content);
            View mChildView = mContentView.getChildAt(0);
            if (mChildView != null) {
                ViewCompat.setFitsSystemWindows(mChildView, false);
            }
            int statusBarHeight = getStatusBarHeight(this);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            // A first child exactly as tall as the status bar is removed, and the next child is
            // taken in its place. A root of any other height is kept.
            if (null != mChildView && mChildView.getLayoutParams() != null && mChildView.getLayoutParams().height == statusBarHeight) {
                mContentView.removeView(mChildView);
                mChildView = mContentView.getChildAt(0);
            }
            if (mChildView != null) {
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mChildView.getLayoutParams();
                // The margin is reduced only when it can cover the full bar. Example: topMargin 96
                // with a bar of 72 becomes 24, while topMargin 50 stays 50. The cast needs a
                // FrameLayout.LayoutParams.
                if (lp != null && lp.topMargin >= statusBarHeight) {
                    lp.topMargin -= statusBarHeight;
                    mChildView.setLayoutParams(lp);
                }
            }
        }


        RelativeLayout toolbar = (RelativeLayout) findViewById(R.id.repeat_toolBar);
        // This local shadows the toolbar field. The cast only holds if the toolbar's parent in the
        // layout is a LinearLayout.
        LinearLayout.LayoutParams topParams = (LinearLayout.LayoutParams) toolbar.getLayoutParams();
        // Puts the toolbar just below the status bar by giving it a top margin equal to the bar
        // height. If the height lookup gives 0, there is no offset.
        topParams.setMargins(0, getStatusBarHeight(this), 0, 0);
        toolbar.setLayoutParams(topParams);

    }

    /**
     * Reads the platform dimen "status_bar_height" and returns it in pixels. If the identifier is
     * not found, getIdentifier gives 0 and the method returns 0. Example: a 24dp value on a
     * density-3 screen gives 72.
     */
    private int getStatusBarHeight(RepeatExerciseActivity videoActivity) {
        int result = 0;
        //获取状态栏高度的资源id
        int resId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resId > 0) {
            result = getResources().getDimensionPixelSize(resId);
        }

        return result;
    }

    /**
     * A public method taking one View, the shape an XML android:onClick handler needs. It closes
     * the screen through the overridden finish, so the exit animation plays.
     */
    public void backClick(View v){
        finish();
    }

    /**
     * Every finish call made on this activity goes through here, so the screen always leaves with
     * the slide-out animation.
     */
    public void finish() {
        super.finish();
        overridePendingTransition(0,R.anim.move_out_left);
    }


    /**
     * Asks for WRITE_CONTACTS with request code 3 when it is missing. onRequestPermissionsResult
     * calls delContact after a grant, so the confirm dialog appears without a second tap.
     */
    public void delContactClick(View v){
        //获取联系人权限
        if (ContextCompat.checkSelfPermission(RepeatExerciseActivity.this, Manifest.permission.WRITE_CONTACTS)
                != PackageManager.PERMISSION_GRANTED){
            ActivityCompat.requestPermissions(RepeatExerciseActivity.this,
                    new String[]{Manifest.permission.WRITE_CONTACTS},3);
        }else {
           delContact();
        }
    }

    /**
     * Counts the entries marked "ischeck" in the current mode and asks for confirmation, with the
     * count in the message. On confirm, it deletes each checked contact whose id is in totalList,
     * rebuilds every Contact list, then refreshes or hides the list. Every entry map must carry a
     * Boolean "ischeck", or the unboxing throws.
     */
    public void delContact(){
        if (isContact.equals("name")){

            // The count is for the dialog text only. Example: groups of 2 and 3 entries with 1 and
            // 2 checked give 3, formatted into is_del_contact.
            int delIndex = 0;
            for (int i=0;i<Contact.getInstance().nameList.size();i++){
                ContactRepeat contactRepeat = Contact.getInstance().nameList.get(i);
                ArrayList<Map<String , Object>> maplist = contactRepeat.getRepeatList();
                for (int n=0;n<maplist.size();n++){
                    Map<String , Object> map = maplist.get(n);
                    // A missing "ischeck" key gives null, and unboxing it in the if throws before
                    // the dialog shows.
                    Boolean isCheck = (Boolean) map.get("ischeck");
                    if (isCheck){
                        delIndex ++;
                    }
                }
            }
            // Nothing is deleted until the positive button is pressed. The checked state is read
            // again at that point, not taken from the count above.
            new MaterialDialog.Builder(RepeatExerciseActivity.this)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            // The same nested walk as the count, now acting on each checked entry.
                            for (int i=0;i<Contact.getInstance().nameList.size();i++){
                                ContactRepeat contactRepeat = Contact.getInstance().nameList.get(i);
                                ArrayList<Map<String , Object>> maplist = contactRepeat.getRepeatList();
                                for (int n=0;n<maplist.size();n++){
                                    Map<String , Object> map = maplist.get(n);
                                    Boolean isCheck = (Boolean) map.get("ischeck");
                                    if (isCheck){
                                        String id = (String)map.get("id");
                                        // An entry is deleted only if its id also appears in
                                        // totalList. A checked id missing from totalList is
                                        // skipped without any message. id must be non-null, since
                                        // equals is called on it.
                                        for (int m=0;m<Contact.getInstance().totalList.size();m++){
                                            String totalId = (String) Contact.getInstance().totalList.get(m).get("id");
                                            if (id.equals(totalId)){
                                                //删除联系人
                                                ContentResolver cr = getContentResolver();
                                                // Deletes the aggregate row by _id and the raw
                                                // contacts by contact_id, as the merge does. Each
                                                // matching totalList entry repeats both deletes for
                                                // that id.
                                                cr.delete(ContactsContract.Contacts.CONTENT_URI, "_id =?", new String[] { id  + "" });

                                                cr.delete(ContactsContract.RawContacts.CONTENT_URI, "contact_id =?",
                                                        new String[] { id + "" });

                                            }
                                        }

                                    }
                                }
                            }
                            //重新获取联系人
                            Contact.getInstance().ContactInit(RepeatExerciseActivity.this);
                            // Every Contact list is rebuilt, not just nameList. The same order is
                            // used here as after a merge, with ContactInit first.
                            Contact.getInstance().TotalContactInit();
                            Contact.getInstance().NameRepeatInit();
                            Contact.getInstance().NumberRepeatInit();
                            Contact.getInstance().NoNameInit();
                            Contact.getInstance().NoNumberInit();
                            // In name mode the button shows merge, not select-all. So, unlike the
                            // other branches, this one does not reset isCancle or the button
                            // label.
                            if (Contact.getInstance().nameList.size() != 0){
                                adapter.changeDataSet();
                            }else {
                                rvList.setVisibility(View.GONE);
                            }
                            // Unpins the group headers after the refresh, as the merge path does.
                            stickyHeaderLayout.setSticky(false);
                        }
                    })
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                        }
                    })
                    .title(getString(R.string.tishi))
                    .titleColor(Color.BLACK)
                    .content(getString(R.string.is_del_contact,delIndex))
                    .contentColor(Color.GRAY)
                    .positiveText(getString(R.string.determine))
                    .positiveColor(Color.BLACK)
                    .negativeText(getString(R.string.cancel))
                    .negativeColor(Color.BLACK)
                    .backgroundColor(Color.WHITE)
                    .show();
        }else if (isContact.equals("total")){
            // All-contacts mode. It counts and deletes the same way as name mode, over
            // totalContactList.
            int delIndex = 0;
            for (int i=0;i<Contact.getInstance().totalContactList.size();i++){
                ContactRepeat contactRepeat = Contact.getInstance().totalContactList.get(i);
                ArrayList<Map<String , Object>> maplist = contactRepeat.getRepeatList();
                for (int n=0;n<maplist.size();n++){
                    Map<String , Object> map = maplist.get(n);
                    Boolean isCheck = (Boolean) map.get("ischeck");
                    if (isCheck){
                        delIndex ++;
                    }
                }
            }
            new MaterialDialog.Builder(RepeatExerciseActivity.this)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            // The same walk as the count, over totalContactList. Only checked
                            // entries whose id is also in totalList are deleted.
                            for (int i=0;i<Contact.getInstance().totalContactList.size();i++){
                                ContactRepeat contactRepeat = Contact.getInstance().totalContactList.get(i);
                                ArrayList<Map<String , Object>> maplist = contactRepeat.getRepeatList();
                                for (int n=0;n<maplist.size();n++){
                                    Map<String , Object> map = maplist.get(n);
                                    Boolean isCheck = (Boolean) map.get("ischeck");
                                    if (isCheck){
                                        String id = (String)map.get("id");
                                        for (int m=0;m<Contact.getInstance().totalList.size();m++){
                                            String totalId = (String) Contact.getInstance().totalList.get(m).get("id");
                                            if (id.equals(totalId)){
                                                //删除联系人
                                                ContentResolver cr = getContentResolver();
                                                cr.delete(ContactsContract.Contacts.CONTENT_URI, "_id =?", new String[] { id  + "" });

                                                cr.delete(ContactsContract.RawContacts.CONTENT_URI, "contact_id =?",
                                                        new String[] { id + "" });
                                            }
                                        }

                                    }
                                }
                            }
                            //重新获取联系人
                            Contact.getInstance().ContactInit(RepeatExerciseActivity.this);
                            // The same rebuild sequence as every other delete path, following
                            // ContactInit.
                            Contact.getInstance().TotalContactInit();
                            Contact.getInstance().NameRepeatInit();
                            Contact.getInstance().NumberRepeatInit();
                            Contact.getInstance().NoNameInit();
                            Contact.getInstance().NoNumberInit();
                            // Clears the select-all state, because after the rebuild no entry is
                            // assumed checked. Without this, the next tap would run the uncheck
                            // path first.
                            isCancle = false;
                            right_text.setText(getString(R.string.select_all));
                            // totalContactList is checked after its rebuild. Refresh if entries
                            // remain, otherwise hide the list.
                            if (Contact.getInstance().totalContactList.size() != 0){
                                adapter.changeDataSet();
                            }else {
                                rvList.setVisibility(View.GONE);
                            }
                            // Turns header pinning off. In this mode onCreate never turned it on.
                            stickyHeaderLayout.setSticky(false);
                        }
                    })
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                        }
                    })
                    .title(getString(R.string.tishi))
                    .titleColor(Color.BLACK)
                    .content(getString(R.string.is_del_contact,delIndex))
                    .contentColor(Color.GRAY)
                    .positiveText(getString(R.string.determine))
                    .positiveColor(Color.BLACK)
                    .negativeText(getString(R.string.cancel))
                    .negativeColor(Color.BLACK)
                    .backgroundColor(Color.WHITE)
                    .show();
        }else if (isContact.equals("number")){
            // Number duplicates mode. It counts and deletes over numberList, using the same rules
            // as the name and total branches.
            int delIndex = 0;
            for (int i=0;i<Contact.getInstance().numberList.size();i++){
                ContactRepeat contactRepeat = Contact.getInstance().numberList.get(i);
                ArrayList<Map<String , Object>> maplist = contactRepeat.getRepeatList();
                for (int n=0;n<maplist.size();n++){
                    Map<String , Object> map = maplist.get(n);
                    Boolean isCheck = (Boolean) map.get("ischeck");
                    if (isCheck){
                        delIndex ++;
                    }
                }
            }
            new MaterialDialog.Builder(RepeatExerciseActivity.this)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            // The same walk as the count, over numberList. Only checked entries
                            // whose id is also in totalList are deleted.
                            for (int i=0;i<Contact.getInstance().numberList.size();i++){
                                ContactRepeat contactRepeat = Contact.getInstance().numberList.get(i);
                                ArrayList<Map<String , Object>> maplist = contactRepeat.getRepeatList();
                                for (int n=0;n<maplist.size();n++){
                                    Map<String , Object> map = maplist.get(n);
                                    Boolean isCheck = (Boolean) map.get("ischeck");
                                    if (isCheck){
                                        String id = (String)map.get("id");
                                        for (int m=0;m<Contact.getInstance().totalList.size();m++){
                                            String totalId = (String) Contact.getInstance().totalList.get(m).get("id");
                                            if (id.equals(totalId)){
                                                //删除联系人
                                                ContentResolver cr = getContentResolver();
                                                cr.delete(ContactsContract.Contacts.CONTENT_URI, "_id =?", new String[] { id  + "" });

                                                cr.delete(ContactsContract.RawContacts.CONTENT_URI, "contact_id =?",
                                                        new String[] { id + "" });
                                            }
                                        }

                                    }
                                }
                            }
                            //重新获取联系人
                            Contact.getInstance().ContactInit(RepeatExerciseActivity.this);
                            // The same rebuild sequence as every other delete path, following
                            // ContactInit.
                            Contact.getInstance().TotalContactInit();
                            Contact.getInstance().NameRepeatInit();
                            Contact.getInstance().NumberRepeatInit();
                            Contact.getInstance().NoNameInit();
                            Contact.getInstance().NoNumberInit();
                            // As in total mode, the select-all state and label go back to their
                            // start.
                            isCancle = false;
                            right_text.setText(getString(R.string.select_all));
                            // Refresh if number duplicates remain, otherwise hide the list.
                            if (Contact.getInstance().numberList.size() != 0){
                                adapter.changeDataSet();
                            }else {
                                rvList.setVisibility(View.GONE);
                            }
                            stickyHeaderLayout.setSticky(false);
                        }
                    })
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                        }
                    })
                    .title(getString(R.string.tishi))
                    .titleColor(Color.BLACK)
                    .content(getString(R.string.is_del_contact,delIndex))
                    .contentColor(Color.GRAY)
                    .positiveText(getString(R.string.determine))
                    .positiveColor(Color.BLACK)
                    .negativeText(getString(R.string.cancel))
                    .negativeColor(Color.BLACK)
                    .backgroundColor(Color.WHITE)
                    .show();
        }else if (isContact.equals("no_name")){
            // Flat no_name mode. Each map in noNames is checked directly, without groups.
            int delIndex = 0;
            // Verbose log of the list size before counting. It has no effect on the result.
            Log.v("================","noName.size = "+Contact.getInstance().noNames.size());
            for (int i=0;i<Contact.getInstance().noNames.size();i++){
                Map<String , Object> map = Contact.getInstance().noNames.get(i);
                Boolean isCheck = (Boolean) map.get("ischeck");
                if (isCheck){
                    delIndex ++;
                }
            }
            new MaterialDialog.Builder(RepeatExerciseActivity.this)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            // Entries are deleted as they are found. The loop still reads the
                            // pre-rebuild noNames, because the rebuild only runs after it.
                            for (int i=0;i<Contact.getInstance().noNames.size();i++){
                                Map<String , Object> map = Contact.getInstance().noNames.get(i);
                                Boolean isCheck = (Boolean) map.get("ischeck");
                                if (isCheck){
                                    String id = (String) map.get("id");

                                    for (int m=0;m<Contact.getInstance().totalList.size();m++){
                                        String totalId = (String) Contact.getInstance().totalList.get(m).get("id");
                                        // As in the grouped modes, an entry is deleted only when
                                        // its id is also in totalList.
                                        if (id.equals(totalId)){
                                            //删除联系人
                                            ContentResolver cr = getContentResolver();
                                            cr.delete(ContactsContract.Contacts.CONTENT_URI, "_id =?", new String[] { id  + "" });

                                            cr.delete(ContactsContract.RawContacts.CONTENT_URI, "contact_id =?",
                                                    new String[] { id + "" });

                                        }
                                    }
                                }
                            }
                            //重新获取联系人
                            Contact.getInstance().ContactInit(RepeatExerciseActivity.this);
                            // The same rebuild sequence as every other delete path, following
                            // ContactInit.
                            Contact.getInstance().TotalContactInit();
                            Contact.getInstance().NameRepeatInit();
                            Contact.getInstance().NumberRepeatInit();
                            Contact.getInstance().NoNameInit();
                            Contact.getInstance().NoNumberInit();
                            // Resets the toggle so the next tap selects everything again.
                            isCancle = false;
                            right_text.setText(getString(R.string.select_all));
                            // The flat modes never made headers sticky, so they only refresh or
                            // hide the list.
                            if (Contact.getInstance().noNames.size() != 0){

                                missAdapter.changeDataSet();
                            }else {
                                rvList.setVisibility(View.GONE);
                            }
                        }
                    })
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                        }
                    })
                    .title(getString(R.string.tishi))
                    .titleColor(Color.BLACK)
                    .content(getString(R.string.is_del_contact,delIndex))
                    .contentColor(Color.GRAY)
                    .positiveText(getString(R.string.determine))
                    .positiveColor(Color.BLACK)
                    .negativeText(getString(R.string.cancel))
                    .negativeColor(Color.BLACK)
                    .backgroundColor(Color.WHITE)
                    .show();

        }else {
            // Reached for any mode value other than the four above. It counts and deletes over
            // noNumbers, the same way as no_name.
            int delIndex = 0;
            for (int i=0;i<Contact.getInstance().noNumbers.size();i++){
                Map<String , Object> map = Contact.getInstance().noNumbers.get(i);
                Boolean isCheck = (Boolean) map.get("ischeck");
                if (isCheck){
                    delIndex ++;
                }
            }
            new MaterialDialog.Builder(RepeatExerciseActivity.this)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            // As in no_name, each checked entry is deleted only when its id is
                            // also in totalList.
                            for (int i=0;i<Contact.getInstance().noNumbers.size();i++){
                                Map<String , Object> map = Contact.getInstance().noNumbers.get(i);
                                Boolean isCheck = (Boolean) map.get("ischeck");
                                if (isCheck){
                                    String id = (String) map.get("id");

                                    for (int m=0;m<Contact.getInstance().totalList.size();m++){
                                        String totalId = (String) Contact.getInstance().totalList.get(m).get("id");
                                        if (id.equals(totalId)){
                                            //删除联系人
                                            ContentResolver cr = getContentResolver();
                                            cr.delete(ContactsContract.Contacts.CONTENT_URI, "_id =?", new String[] { id  + "" });

                                            cr.delete(ContactsContract.RawContacts.CONTENT_URI, "contact_id =?",
                                                    new String[] { id + "" });
                                        }
                                    }
                                }
                            }
                            //重新获取联系人
                            Contact.getInstance().ContactInit(RepeatExerciseActivity.this);
                            // The same rebuild sequence as every other delete path, following
                            // ContactInit.
                            Contact.getInstance().TotalContactInit();
                            Contact.getInstance().NameRepeatInit();
                            Contact.getInstance().NumberRepeatInit();
                            Contact.getInstance().NoNameInit();
                            Contact.getInstance().NoNumberInit();
                            // Clears the toggle and restores the select_all label, as the other
                            // resetting branches do.
                            isCancle = false;
                            right_text.setText(getString(R.string.select_all));
                            // Refresh if noNumbers still has entries, otherwise hide the list.
                            if (Contact.getInstance().noNumbers.size() != 0){

                                missAdapter.changeDataSet();
                            }else {
                                rvList.setVisibility(View.GONE);
                            }
                        }
                    })
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                        }
                    })
                    .title(getString(R.string.tishi))
                    .titleColor(Color.BLACK)
                    .content(getString(R.string.is_del_contact,delIndex))
                    .contentColor(Color.GRAY)
                    .positiveText(getString(R.string.determine))
                    .positiveColor(Color.BLACK)
                    .negativeText(getString(R.string.cancel))
                    .negativeColor(Color.BLACK)
                    .backgroundColor(Color.WHITE)
                    .show();
        }
    }

    /**
     * Handles only request code 3, from delContactClick. Any other code passes through the switch
     * with no action, including code 4 from the merge button.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode){
            case 3:
                // Only the first result is checked, since a single permission was requested. An
                // empty result array, or a denial, leaves the screen unchanged.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                   delContact();
                }
                break;
        }
    }

}
