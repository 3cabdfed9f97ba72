/*
 * Shows one of five views of the device contacts held in the Contact singleton, picked by the
 * "contact" intent extra: groups of same-name entries, groups of same-number entries, all
 * contacts, entries without a name, or entries without a number. onCreate attaches a list adapter
 * to the singleton list for that view, makes child taps open the system contact viewer, and binds
 * the top-right text either to a merge action (name view) or to a select-all toggle tracked by
 * isCancle. Deletion starts in delContactClick and passes a WRITE_CONTACTS check, possibly by way
 * of onRequestPermissionsResult. delContact then counts the checked entries, asks for
 * confirmation, deletes them through the ContentResolver and re-runs the singleton's init calls
 * before refreshing the list. Each entry is a map read through the keys "id", "name", "phoneList"
 * and "ischeck", and the "ischeck" flags set by the toggles here are the ones delContact reads.
 */
package com.example.lichunyu.mobilecleanup.ui.fileclean.contact;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.donkingliang.groupedadapter.widget.StickyHeaderLayout;
import com.example.lichunyu.mobilecleanup.CommonActivity;
import com.example.lichunyu.mobilecleanup.R;
import com.example.lichunyu.mobilecleanup.adapter.GroupedListAdapter;
import com.example.lichunyu.mobilecleanup.adapter.GroupedListNoAdapter;
import com.example.lichunyu.mobilecleanup.adapter.RepeatAdapter;
import com.example.lichunyu.mobilecleanup.adapter.RepeatMissAdapter;
import com.example.lichunyu.mobilecleanup.bean.ContactRepeat;
import com.example.lichunyu.mobilecleanup.util.Contact;
import com.example.lichunyu.mobilecleanup.util.TrackUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RepeatActivity extends CommonActivity {

    /**
     * Mode string from the "contact" extra. onCreate and delContact branch on it the same way:
     * "name", "number", "total" and "no_name" each get their own branch, and any other value falls
     * into the last branch, the no-number view.
     */
    private String isContact;

    private TextView top_text;

    /**
     * Top-right action text. In the name view it is the merge action; in the other views it is the
     * select-all/cancel toggle.
     */
    private TextView right_text;
    /**
     * Container of the top-right action. It is hidden together with right_text when the chosen
     * list has nothing to act on.
     */
    private RelativeLayout right_layout;

    private RecyclerView rvList;
    /**
     * Grouped adapter used by the name, number and total views, where each row is a child inside a
     * ContactRepeat group. missAdapter is used by the flat no-name and no-number lists. A given
     * screen sets only one of the two, so each branch calls changeDataSet only on its own adapter.
     */
    private RepeatAdapter adapter;
    private RepeatMissAdapter missAdapter;
    /**
     * Looked up once before the branches. The number and total branches look it up again, which
     * yields the same view from the same layout.
     */
    private StickyHeaderLayout stickyHeaderLayout;

    /**
     * Select-all state. When false, the next tap checks every entry and the label reads
     * select_all. When true, the next tap clears every check and the label reads cancel. After a
     * confirmed delete, delContact resets it to false in every view except name, which never sets
     * it.
     */
    private boolean isCancle = false;

    /**
     * Filled on the first getBannerView call and reused afterwards.
     */
    private LinearLayout bannerViewContainer;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // setContentView runs before every findViewById here, including the lazy lookup in
        // getBannerView, so those lookups search repeat_layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.repeat_layout);
        showBannerAd();


        // A missing extra gives null. The first test compares with the constant on the left, so
        // null does not throw there.
        isContact = getIntent().getStringExtra("contact");
        top_text = findViewById(R.id.top_text);
        right_text = findViewById(R.id.right_text);
        right_layout = findViewById(R.id.del_right);
        stickyHeaderLayout = findViewById(R.id.sticky_layout);
        if ("name".equals(isContact)) {
            top_text.setText(getString(R.string.name_repeat));
            // When nameIndex is 0, the merge action and its container are hidden. Otherwise the
            // action is labelled merge.
            if (Contact.getInstance().nameIndex == 0) {
                right_text.setVisibility(View.GONE);
                right_layout.setVisibility(View.GONE);
            } else {
                right_text.setText(getString(R.string.merge));
            }
            rvList = findViewById(R.id.repeat_list);
            rvList.setLayoutManager(new LinearLayoutManager(RepeatActivity.this));
            // The adapter receives the singleton's nameList itself. Later changes to that list or
            // its maps show up only once changeDataSet is called.
            adapter = new RepeatAdapter(this, Contact.getInstance().nameList);
            // Header taps are accepted but do nothing in this view.
            adapter.setOnHeaderClickListener(new GroupedRecyclerViewAdapter.OnHeaderClickListener() {
                @Override
                public void onHeaderClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition) {
                }
            });
            adapter.setOnChildClickListener(new GroupedRecyclerViewAdapter.OnChildClickListener() {
                @Override
                public void onChildClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition, int childPosition) {
                    ContactRepeat contactRepeat = Contact.getInstance().nameList.get(groupPosition);
                    ArrayList<Map<String, Object>> maplist = contactRepeat.getRepeatList();
                    Map<String, Object> map = maplist.get(childPosition);
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    Uri uri = Uri.withAppendedPath(
                            ContactsContract.Contacts.CONTENT_URI, String.valueOf(map.get("id")));
                    intent.setData(uri);
                    startActivity(intent);
                }
            });

            // Empty callback. The adapter is given one, but nothing here reacts to it.
            adapter.setmCallBack(new GroupedListAdapter.CallBack() {
                @Override
                public void work() {
                }
            });
            rvList.setAdapter(adapter);
            // Group headers stay pinned while scrolling until a merge or delete turns this off.
            stickyHeaderLayout.setSticky(true);
            right_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Merging rewrites contacts, so WRITE_CONTACTS is checked first. If it is
                    // missing, the request is sent with code 4 and the click ends.
                    // onRequestPermissionsResult acts only on code 3, so after granting, the user
                    // has to tap merge again.
                    if (ContextCompat.checkSelfPermission(RepeatActivity.this,
                            android.Manifest.permission.WRITE_CONTACTS)
                            != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(RepeatActivity.this,
                                new String[]{android.Manifest.permission.WRITE_CONTACTS}, 4);
                        return;
                    }
                    // Nothing is changed until the user confirms. The negative button closes the
                    // dialog with no other effect.
                    new MaterialDialog.Builder(RepeatActivity.this)
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                                    // Every group in nameList is merged, not only the checked
                                    // ones. The name comes from the group's first entry, so each
                                    // group needs at least one entry.
                                    for (int i = 0; i < Contact.getInstance().nameList.size(); i++) {
                                        ContactRepeat contactRepeat = Contact.getInstance().nameList.get(i);
                                        Map<String, Object> map = contactRepeat.getRepeatList().get(0);
                                        String mapStr = (String) map.get("name");

                                        // Collects the union of the group's phone numbers before
                                        // any of its contacts is deleted, so the numbers survive
                                        // into the new record.
                                        List<String> phoneList = new ArrayList<>();

                                        for (int n = 0; n < contactRepeat.getRepeatList().size(); n++) {
                                            Map<String, Object> map1 = contactRepeat.getRepeatList().get(n);
                                            // Entries without a "phoneList" key add no numbers.
                                            // Numbers are added in entry order, and a number
                                            // already gathered is not added again.
                                            if (map1.containsKey("phoneList")) {
                                                List<String> phoneList1 = (List<String>) map1.get("phoneList");
                                                for (int p = 0; p < phoneList1.size(); p++) {
                                                    if (!phoneList.contains(phoneList1.get(p))) {
                                                        phoneList.add(phoneList1.get(p));
                                                    }
                                                }
                                            }

                                            // Each entry's contact is deleted right after its
                                            // numbers are read. The delete removes the Contacts
                                            // row whose _id matches, then every RawContacts row
                                            // whose contact_id matches.
                                            String id1 = (String) map1.get("id");
                                            ContentResolver cr = getContentResolver();

                                            cr.delete(ContactsContract.Contacts.CONTENT_URI, "_id =?", new String[]{id1 + ""});
                                            cr.delete(ContactsContract.RawContacts.CONTENT_URI, "contact_id =?", new String[]{id1 + ""});

                                        }

                                        // After a group's deletes, one new contact is built from
                                        // scratch. First an empty raw contact is inserted, and
                                        // parseId reads the new row id from the last segment of
                                        // the returned URI.
                                        ContentValues values = new ContentValues();
                                        //插入空的联系人id
                                        Uri rawContactUri = getContentResolver().insert(ContactsContract.RawContacts.CONTENT_URI, values);
                                        long rawContactId = ContentUris.parseId(rawContactUri);

                                        //组装数据姓名
                                        values.clear();
                                        // Adds one name data row to the new raw contact, filling
                                        // GIVEN_NAME only with the first entry's name. Example: a
                                        // group of "Ann" (111, 222) and "Ann" (222, 333) ends as a
                                        // single raw contact named Ann with numbers 111, 222, 333.
                                        values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
                                        values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
                                        values.put(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME, mapStr);
                                        getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);

                                        // Adds one phone data row per collected number, in the
                                        // order gathered. Each row is typed TYPE_MOBILE, whatever
                                        // type the number had before.
                                        for (int m = 0; m < phoneList.size(); m++) {
                                            values.clear();
                                            values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
                                            values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
                                            values.put(ContactsContract.CommonDataKinds.Phone.NUMBER, phoneList.get(m));
                                            values.put(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
                                            getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
                                        }
                                    }
                                    // These six calls run after all writes and before the size
                                    // check, so the check and the refreshed list see the singleton
                                    // as it stands after them. The same sequence follows every
                                    // delete in delContact.
                                    Contact.getInstance().ContactInit(RepeatActivity.this);
                                    Contact.getInstance().TotalContactInit();
                                    Contact.getInstance().NameRepeatInit();
                                    Contact.getInstance().NumberRepeatInit();
                                    Contact.getInstance().NoNameInit();
                                    Contact.getInstance().NoNumberInit();
                                    // An empty nameList hides the list view instead of refreshing
                                    // an empty adapter.
                                    if (Contact.getInstance().nameList.size() != 0) {
                                        adapter.changeDataSet();
                                    } else {
                                        rvList.setVisibility(View.GONE);
                                    }
                                    // Header pinning is switched off once the list has been
                                    // rebuilt after a merge.
                                    stickyHeaderLayout.setSticky(false);
                                }
                            }).onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                        }
                    }).title(RepeatActivity.this.getString(R.string.tishi)).titleColor(Color.BLACK)
                            .content((RepeatActivity.this.getString(R.string.is_merge_contact))).contentColor(Color.GRAY)
                            .positiveText((RepeatActivity.this.getString(R.string.determine))).positiveColor(Color.RED)
                            .negativeText((RepeatActivity.this.getString(R.string.cancel))).negativeColor(Color.GREEN)
                            .backgroundColor(Color.WHITE).show();
                }
            });
        } else if (isContact.equals("number")) {
            // Number view: same wiring as the name view, except the top-right action is a
            // select-all toggle instead of merge.
            top_text.setText(getString(R.string.number_repeat));
            // When numberIndex is 0, the toggle and its container are hidden.
            if (Contact.getInstance().numberIndex == 0) {
                right_text.setVisibility(View.GONE);
                right_layout.setVisibility(View.GONE);
            } else {
                right_text.setText(getString(R.string.select_all));
            }
            rvList = findViewById(R.id.repeat_list);
            rvList.setLayoutManager(new LinearLayoutManager(this));
            // Grouped adapter over the singleton's numberList, so the toggle's changes to those
            // maps show after changeDataSet.
            adapter = new RepeatAdapter(this, Contact.getInstance().numberList);
            adapter.setOnHeaderClickListener(new GroupedRecyclerViewAdapter.OnHeaderClickListener() {
                @Override
                public void onHeaderClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition) {
                }
            });
            adapter.setOnChildClickListener(new GroupedRecyclerViewAdapter.OnChildClickListener() {
                @Override
                public void onChildClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition, int childPosition) {
                    // Same URI build as in the name view, with the group read from numberList.
                    // Example: group 1, child 0 opens the contact whose id is stored in the first
                    // entry of the second group.
                    ContactRepeat contactRepeat = Contact.getInstance().numberList.get(groupPosition);
                    ArrayList<Map<String, Object>> maplist = contactRepeat.getRepeatList();
                    Map<String, Object> map = maplist.get(childPosition);
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    Uri uri = Uri.withAppendedPath(
                            ContactsContract.Contacts.CONTENT_URI, String.valueOf(map.get("id")));
                    intent.setData(uri);
                    startActivity(intent);
                }
            });

            adapter.setmCallBack(new GroupedListAdapter.CallBack() {
                @Override
                public void work() {
                }
            });
            rvList.setAdapter(adapter);
            stickyHeaderLayout = findViewById(R.id.sticky_layout);
            stickyHeaderLayout.setSticky(true);
            right_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The toggle sets both the group-level check and each entry's "ischeck".
                    // delContact counts and deletes only by the entry flags. Example: two groups
                    // of two entries give two setCheck calls and four map updates per tap.
                    if (isCancle) {
                        for (int i = 0; i < Contact.getInstance().numberList.size(); i++) {
                            ContactRepeat contactRepeat = Contact.getInstance().numberList.get(i);
                            contactRepeat.setCheck(false);
                            ArrayList<Map<String, Object>> maplist = contactRepeat.getRepeatList();
                            for (int n = 0; n < maplist.size(); n++) {
                                Map<String, Object> map = maplist.get(n);
                                map.put("ischeck", false);
                            }
                        }
                        // The label and isCancle change together, so the text always names the
                        // action the next tap will take.
                        right_text.setText(getString(R.string.select_all));
                        isCancle = false;
                        adapter.changeDataSet();
                    } else {
                        for (int i = 0; i < Contact.getInstance().numberList.size(); i++) {
                            ContactRepeat contactRepeat = Contact.getInstance().numberList.get(i);
                            contactRepeat.setCheck(true);
                            ArrayList<Map<String, Object>> maplist = contactRepeat.getRepeatList();
                            for (int n = 0; n < maplist.size(); n++) {
                                Map<String, Object> map = maplist.get(n);
                                map.put("ischeck", true);
                            }
                        }
                        right_text.setText(getString(R.string.cancel));
                        isCancle = true;
                        adapter.changeDataSet();
                    }
                }
            });

        } else if (isContact.equals("total")) {
            // Total view: the toggle and its container are hidden only when totalContactList is
            // empty. Otherwise right_text keeps the text it already has, because no label is set
            // in this branch.
            top_text.setText(getString(R.string.total_contact));
            if (Contact.getInstance().totalContactList.size() == 0) {
                right_text.setVisibility(View.GONE);
                right_layout.setVisibility(View.GONE);
            }
            rvList = findViewById(R.id.repeat_list);
            rvList.setLayoutManager(new LinearLayoutManager(RepeatActivity.this));
            // Grouped adapter over totalContactList, which is the list delContact scans in this
            // view.
            adapter = new RepeatAdapter(this, Contact.getInstance().totalContactList);
            adapter.setOnHeaderClickListener(new GroupedRecyclerViewAdapter.OnHeaderClickListener() {
                @Override
                public void onHeaderClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition) {
                }
            });
            adapter.setOnChildClickListener(new GroupedRecyclerViewAdapter.OnChildClickListener() {
                @Override
                public void onChildClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition, int childPosition) {
                    // Child taps index totalContactList by group, then by entry within the group,
                    // and open that entry's "id" in the contact viewer.
                    ContactRepeat contactRepeat = Contact.getInstance().totalContactList.get(groupPosition);
                    ArrayList<Map<String, Object>> maplist = contactRepeat.getRepeatList();
                    Map<String, Object> map = maplist.get(childPosition);
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    Uri uri = Uri.withAppendedPath(
                            ContactsContract.Contacts.CONTENT_URI, String.valueOf(map.get("id")));
                    intent.setData(uri);
                    startActivity(intent);
                }
            });

            adapter.setmCallBack(new GroupedListAdapter.CallBack() {
                @Override
                public void work() {
                }
            });
            rvList.setAdapter(adapter);
            // setSticky is not called in this view.
            stickyHeaderLayout = findViewById(R.id.sticky_layout);
            right_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Same select-all toggle as the number view, applied to totalContactList: the
                    // group flags and every entry's "ischeck" are set to one value per tap.
                    if (isCancle) {
                        for (int i = 0; i < Contact.getInstance().totalContactList.size(); i++) {
                            ContactRepeat contactRepeat = Contact.getInstance().totalContactList.get(i);
                            contactRepeat.setCheck(false);
                            ArrayList<Map<String, Object>> maplist = contactRepeat.getRepeatList();
                            for (int n = 0; n < maplist.size(); n++) {
                                Map<String, Object> map = maplist.get(n);
                                map.put("ischeck", false);
                            }
                        }
                        right_text.setText(getString(R.string.select_all));
                        isCancle = false;
                        adapter.changeDataSet();
                    } else {
                        for (int i = 0; i < Contact.getInstance().totalContactList.size(); i++) {
                            ContactRepeat contactRepeat = Contact.getInstance().totalContactList.get(i);
                            contactRepeat.setCheck(true);
                            ArrayList<Map<String, Object>> maplist = contactRepeat.getRepeatList();
                            for (int n = 0; n < maplist.size(); n++) {
                                Map<String, Object> map = maplist.get(n);
                                map.put("ischeck", true);
                            }
                        }
                        right_text.setText(getString(R.string.cancel));
                        isCancle = true;
                        adapter.changeDataSet();
                    }
                }
            });
        } else if (isContact.equals("no_name")) {
            // No-name view: entries are plain maps in a flat list, with no ContactRepeat groups.
            top_text.setText(getString(R.string.no_name));
            if (Contact.getInstance().noNames.size() == 0) {
                right_text.setVisibility(View.GONE);
                right_layout.setVisibility(View.GONE);
            }
            rvList = findViewById(R.id.repeat_list);
            rvList.setLayoutManager(new LinearLayoutManager(RepeatActivity.this));
            // RepeatMissAdapter receives noNames directly, and its callback setter is setCallBack
            // rather than setmCallBack.
            missAdapter = new RepeatMissAdapter(this, Contact.getInstance().noNames);
            missAdapter.setOnChildClickListener(new GroupedRecyclerViewAdapter.OnChildClickListener() {
                @Override
                public void onChildClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition, int childPosition) {
                    // Only childPosition is used to index noNames, so each child in this adapter
                    // stands for one list position.
                    Map<String, Object> map = Contact.getInstance().noNames.get(childPosition);
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    Uri uri = Uri.withAppendedPath(
                            ContactsContract.Contacts.CONTENT_URI, String.valueOf(map.get("id")));
                    intent.setData(uri);
                    startActivity(intent);
                }
            });

            missAdapter.setCallBack(new GroupedListNoAdapter.CallBack() {
                @Override
                public void work() {
                }
            });
            rvList.setAdapter(missAdapter);
            right_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The toggle here writes only the entries' "ischeck", because flat entries
                    // have no group flag. Example: five entries get five updates per tap.
                    if (isCancle) {
                        for (int i = 0; i < Contact.getInstance().noNames.size(); i++) {
                            Map<String, Object> map = Contact.getInstance().noNames.get(i);
                            map.put("ischeck", false);
                        }
                        right_text.setText(getString(R.string.select_all));
                        isCancle = false;
                        missAdapter.changeDataSet();

                    } else {
                        for (int i = 0; i < Contact.getInstance().noNames.size(); i++) {
                            Map<String, Object> map = Contact.getInstance().noNames.get(i);
                            map.put("ischeck", true);
                        }
                        right_text.setText(getString(R.string.cancel));
                        isCancle = true;
                        missAdapter.changeDataSet();
                    }

                }
            });
        } else {
            // Fallback view for any mode string not matched above, built over noNumbers.
            top_text.setText(getString(R.string.no_number));
            if (Contact.getInstance().noNumbers.size() == 0) {
                right_text.setVisibility(View.GONE);
                right_layout.setVisibility(View.GONE);
            }
            rvList = findViewById(R.id.repeat_list);
            rvList.setLayoutManager(new LinearLayoutManager(RepeatActivity.this));
            // Same flat adapter type as the no-name view, bound to noNumbers.
            missAdapter = new RepeatMissAdapter(this, Contact.getInstance().noNumbers);
            missAdapter.setOnChildClickListener(new GroupedRecyclerViewAdapter.OnChildClickListener() {
                @Override
                public void onChildClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition, int childPosition) {
                    // childPosition indexes noNumbers directly, as in the no-name view.
                    Map<String, Object> map = Contact.getInstance().noNumbers.get(childPosition);
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    Uri uri = Uri.withAppendedPath(
                            ContactsContract.Contacts.CONTENT_URI, String.valueOf(map.get("id")));
                    intent.setData(uri);
                    startActivity(intent);
                }
            });

            missAdapter.setCallBack(new GroupedListNoAdapter.CallBack() {
                @Override
                public void work() {
                }
            });
            rvList.setAdapter(missAdapter);
            right_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Toggles "ischeck" on every noNumbers entry and flips the label and isCancle
                    // together.
                    if (isCancle) {
                        for (int i = 0; i < Contact.getInstance().noNumbers.size(); i++) {
                            Map<String, Object> map = Contact.getInstance().noNumbers.get(i);
                            map.put("ischeck", false);
                        }
                        right_text.setText(getString(R.string.select_all));
                        isCancle = false;
                        missAdapter.changeDataSet();

                    } else {
                        for (int i = 0; i < Contact.getInstance().noNumbers.size(); i++) {
                            Map<String, Object> map = Contact.getInstance().noNumbers.get(i);
                            map.put("ischeck", true);
                        }
                        right_text.setText(getString(R.string.cancel));
                        isCancle = true;
                        missAdapter.changeDataSet();
                    }

                }
            });
        }

    }

    /**
     * Closes the screen. The Contact singleton keeps whatever state the deletes and merges left in
     * it.
     */
    public void backClick(View v) {
        finish();
    }

    public void delContactClick(View v) {
        // Both tracking calls run on every tap, before the permission check, so a tap is recorded
        // even when the permission is then refused.
        TrackUtil.track("联系人清理 - 删除");
        TrackUtil.track("cleanup_master_e_id_32", "联系人清理 - 删除");
        // Request code 3 is the code onRequestPermissionsResult checks. If the permission is
        // already granted, delContact runs at once.
        if (ContextCompat.checkSelfPermission(this,
                android.Manifest.permission.WRITE_CONTACTS)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{android.Manifest.permission.WRITE_CONTACTS}, 3);
        } else {
            delContact();
        }
    }

    public void delContact() {
        // The branches mirror onCreate's modes. Each one counts the checked entries, shows that
        // count in a confirmation dialog, and deletes only after the positive button.
        if (isContact.equals("name")) {
            // delIndex is the count shown in the dialog. Example: one group with 2 of 3 entries
            // checked and another with 1 of 2 checked gives 3. Each "ischeck" value is cast and
            // unboxed, so every entry must hold a Boolean under that key.
            int delIndex = 0;
            for (int i = 0; i < Contact.getInstance().nameList.size(); i++) {
                ContactRepeat contactRepeat = Contact.getInstance().nameList.get(i);
                ArrayList<Map<String, Object>> maplist = contactRepeat.getRepeatList();
                for (int n = 0; n < maplist.size(); n++) {
                    Map<String, Object> map = maplist.get(n);
                    boolean isCheck = (boolean) map.get("ischeck");
                    if (isCheck) {
                        delIndex++;
                    }
                }
            }
            new MaterialDialog.Builder(this)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                            // The checks are read again when the dialog is confirmed, not taken
                            // from the count, so the deletes follow the flags as they are at that
                            // moment.
                            for (int i = 0; i < Contact.getInstance().nameList.size(); i++) {
                                ContactRepeat contactRepeat = Contact.getInstance().nameList.get(i);
                                ArrayList<Map<String, Object>> maplist = contactRepeat.getRepeatList();
                                for (int n = 0; n < maplist.size(); n++) {
                                    Map<String, Object> map = maplist.get(n);
                                    boolean isCheck = (boolean) map.get("ischeck");
                                    if (isCheck) {
                                        // A checked id is deleted only if it also appears in
                                        // totalList, and the delete runs once for every totalList
                                        // entry with that id. The id is the receiver of equals, so
                                        // a checked entry must carry a non-null "id".
                                        String id = (String) map.get("id");
                                        for (int m = 0; m < Contact.getInstance().totalList.size(); m++) {
                                            String totalId = (String) Contact.getInstance().totalList.get(m).get("id");
                                            if (id.equals(totalId)) {
                                                ContentResolver cr = getContentResolver();
                                                cr.delete(ContactsContract.Contacts.CONTENT_URI, "_id =?", new String[]{id + ""});
                                                cr.delete(ContactsContract.RawContacts.CONTENT_URI, "contact_id =?", new String[]{id + ""});
                                            }
                                        }
                                    }
                                }
                            }
                            // After the deletes, the singleton's init calls are made in the same
                            // order as after a merge, before the name list is checked for size.
                            Contact.getInstance().ContactInit(RepeatActivity.this);
                            Contact.getInstance().TotalContactInit();
                            Contact.getInstance().NameRepeatInit();
                            Contact.getInstance().NumberRepeatInit();
                            Contact.getInstance().NoNameInit();
                            Contact.getInstance().NoNumberInit();
                            // Name view refresh: isCancle and right_text are left as they are,
                            // because here the action is merge and never the toggle.
                            if (Contact.getInstance().nameList.size() != 0) {
                                adapter.changeDataSet();
                            } else {
                                rvList.setVisibility(View.GONE);
                            }
                            stickyHeaderLayout.setSticky(false);
                        }
                    }).onNegative(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                }
            }).title(getString(R.string.tishi)).titleColor(Color.BLACK)
                    .content((getString(R.string.is_del_contact, delIndex))).contentColor(Color.GRAY)
                    .positiveText((getString(R.string.determine))).positiveColor(Color.BLACK)
                    .negativeText((getString(R.string.cancel))).negativeColor(Color.BLACK)
                    .backgroundColor(Color.WHITE).show();
        } else if (isContact.equals("number")) {
            // Number view count: every checked entry across all numberList groups adds one to the
            // dialog count.
            int delIndex = 0;
            for (int i = 0; i < Contact.getInstance().numberList.size(); i++) {
                ContactRepeat contactRepeat = Contact.getInstance().numberList.get(i);
                ArrayList<Map<String, Object>> maplist = contactRepeat.getRepeatList();
                for (int n = 0; n < maplist.size(); n++) {
                    Map<String, Object> map = maplist.get(n);
                    boolean isCheck = (boolean) map.get("ischeck");
                    if (isCheck) {
                        delIndex++;
                    }
                }
            }
            new MaterialDialog.Builder(this)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            for (int i = 0; i < Contact.getInstance().numberList.size(); i++) {
                                ContactRepeat contactRepeat = Contact.getInstance().numberList.get(i);
                                ArrayList<Map<String, Object>> maplist = contactRepeat.getRepeatList();
                                for (int n = 0; n < maplist.size(); n++) {
                                    Map<String, Object> map = maplist.get(n);
                                    boolean isCheck = (boolean) map.get("ischeck");
                                    if (isCheck) {
                                        // The id lookup and the two deletes match the name view: a
                                        // Contacts row by _id, then RawContacts rows by
                                        // contact_id.
                                        String id = (String) map.get("id");
                                        for (int m = 0; m < Contact.getInstance().totalList.size(); m++) {
                                            String totalId = (String) Contact.getInstance().totalList.get(m).get("id");
                                            if (id.equals(totalId)) {
                                                ContentResolver cr = getContentResolver();
                                                cr.delete(ContactsContract.Contacts.CONTENT_URI, "_id =?", new String[]{id + ""});
                                                cr.delete(ContactsContract.RawContacts.CONTENT_URI, "contact_id =?", new String[]{id + ""});
                                            }
                                        }
                                    }
                                }
                            }
                            // The init calls come before the toggle reset and the numberList size
                            // check, so both see the lists after the deletes.
                            Contact.getInstance().ContactInit(RepeatActivity.this);
                            Contact.getInstance().TotalContactInit();
                            Contact.getInstance().NameRepeatInit();
                            Contact.getInstance().NumberRepeatInit();
                            Contact.getInstance().NoNameInit();
                            Contact.getInstance().NoNumberInit();
                            // The toggle is reset, so the next tap checks everything again,
                            // matching the select_all label set next.
                            isCancle = false;
                            right_text.setText(getString(R.string.select_all));
                            // The list is refreshed if numberList still has groups, and hidden
                            // otherwise.
                            if (Contact.getInstance().numberList.size() != 0) {
                                adapter.changeDataSet();
                            } else {
                                rvList.setVisibility(View.GONE);
                            }
                            stickyHeaderLayout.setSticky(false);

                        }
                    }).onNegative(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                }
            }).title(getString(R.string.tishi)).titleColor(Color.BLACK)
                    .content((getString(R.string.is_del_contact, delIndex))).contentColor(Color.GRAY)
                    .positiveText((getString(R.string.determine))).positiveColor(Color.BLACK)
                    .negativeText((getString(R.string.cancel))).negativeColor(Color.BLACK)
                    .backgroundColor(Color.WHITE).show();
        } else if (isContact.equals("total")) {
            // Total view count over every entry in every totalContactList group.
            int delIndex = 0;
            for (int i = 0; i < Contact.getInstance().totalContactList.size(); i++) {
                ContactRepeat contactRepeat = Contact.getInstance().totalContactList.get(i);
                ArrayList<Map<String, Object>> maplist = contactRepeat.getRepeatList();
                for (int n = 0; n < maplist.size(); n++) {
                    Map<String, Object> map = maplist.get(n);
                    boolean isCheck = (boolean) map.get("ischeck");
                    if (isCheck) {
                        delIndex++;
                    }
                }
            }
            new MaterialDialog.Builder(this)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            for (int i = 0; i < Contact.getInstance().totalContactList.size(); i++) {
                                ContactRepeat contactRepeat = Contact.getInstance().totalContactList.get(i);
                                ArrayList<Map<String, Object>> maplist = contactRepeat.getRepeatList();
                                for (int n = 0; n < maplist.size(); n++) {
                                    Map<String, Object> map = maplist.get(n);
                                    boolean isCheck = (boolean) map.get("ischeck");
                                    if (isCheck) {
                                        // Checked entries are matched against totalList by id
                                        // before being deleted, as in the other grouped views.
                                        String id = (String) map.get("id");
                                        for (int m = 0; m < Contact.getInstance().totalList.size(); m++) {
                                            String totalId = (String) Contact.getInstance().totalList.get(m).get("id");
                                            if (id.equals(totalId)) {
                                                ContentResolver cr = getContentResolver();
                                                cr.delete(ContactsContract.Contacts.CONTENT_URI, "_id =?", new String[]{id + ""});
                                                cr.delete(ContactsContract.RawContacts.CONTENT_URI, "contact_id =?", new String[]{id + ""});
                                            }
                                        }
                                    }
                                }
                            }
                            // Same init order as the other branches. The toggle reset and the size
                            // check then use totalContactList.
                            Contact.getInstance().ContactInit(RepeatActivity.this);
                            Contact.getInstance().TotalContactInit();
                            Contact.getInstance().NameRepeatInit();
                            Contact.getInstance().NumberRepeatInit();
                            Contact.getInstance().NoNameInit();
                            Contact.getInstance().NoNumberInit();
                            // Resets the toggle so the label and the next tap agree after the list
                            // changes.
                            isCancle = false;
                            right_text.setText(getString(R.string.select_all));
                            if (Contact.getInstance().totalContactList.size() != 0) {
                                adapter.changeDataSet();
                            } else {
                                rvList.setVisibility(View.GONE);
                            }
                            stickyHeaderLayout.setSticky(false);
                        }
                    }).onNegative(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                }
            }).title(getString(R.string.tishi)).titleColor(Color.BLACK)
                    .content((getString(R.string.is_del_contact, delIndex))).contentColor(Color.GRAY)
                    .positiveText((getString(R.string.determine))).positiveColor(Color.BLACK)
                    .negativeText((getString(R.string.cancel))).negativeColor(Color.BLACK)
                    .backgroundColor(Color.WHITE).show();
        } else if (isContact.equals("no_name")) {
            // No-name count: noNames is flat, so each checked map adds one.
            int delIndex = 0;
            // Verbose log of the list size before counting.
            Log.v("================", "noName.size = " + Contact.getInstance().noNames.size());
            for (int i = 0; i < Contact.getInstance().noNames.size(); i++) {
                Map<String, Object> map = Contact.getInstance().noNames.get(i);
                boolean isCheck = (boolean) map.get("ischeck");
                if (isCheck) {
                    delIndex++;
                }
            }
            new MaterialDialog.Builder(this)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            // Each checked noNames entry is deleted by its id, but only when
                            // totalList holds a matching id.
                            for (int i = 0; i < Contact.getInstance().noNames.size(); i++) {
                                Map<String, Object> map = Contact.getInstance().noNames.get(i);
                                boolean isCheck = (boolean) map.get("ischeck");
                                if (isCheck) {
                                    String id = (String) map.get("id");
                                    for (int m = 0; m < Contact.getInstance().totalList.size(); m++) {
                                        String totalId = (String) Contact.getInstance().totalList.get(m).get("id");
                                        if (id.equals(totalId)) {
                                            ContentResolver cr = getContentResolver();
                                            cr.delete(ContactsContract.Contacts.CONTENT_URI, "_id =?", new String[]{id + ""});
                                            cr.delete(ContactsContract.RawContacts.CONTENT_URI, "contact_id =?", new String[]{id + ""});
                                        }
                                    }
                                }
                            }
                            // The init calls run before noNames is checked for size, so an emptied
                            // list hides the view.
                            Contact.getInstance().ContactInit(RepeatActivity.this);
                            Contact.getInstance().TotalContactInit();
                            Contact.getInstance().NameRepeatInit();
                            Contact.getInstance().NumberRepeatInit();
                            Contact.getInstance().NoNameInit();
                            Contact.getInstance().NoNumberInit();
                            isCancle = false;
                            right_text.setText(getString(R.string.select_all));
                            // Only missAdapter is set in this view, so it is the adapter
                            // refreshed.
                            if (Contact.getInstance().noNames.size() != 0) {
                                missAdapter.changeDataSet();
                            } else {
                                rvList.setVisibility(View.GONE);
                            }
                        }
                    }).onNegative(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                }
            }).title(getString(R.string.tishi)).titleColor(Color.BLACK)
                    .content((getString(R.string.is_del_contact, delIndex))).contentColor(Color.GRAY)
                    .positiveText((getString(R.string.determine))).positiveColor(Color.BLACK)
                    .negativeText((getString(R.string.cancel))).negativeColor(Color.BLACK)
                    .backgroundColor(Color.WHITE).show();
        } else {
            // Fallback view count over noNumbers, one per checked map.
            int delIndex = 0;
            for (int i = 0; i < Contact.getInstance().noNumbers.size(); i++) {
                Map<String, Object> map = Contact.getInstance().noNumbers.get(i);
                boolean isCheck = (boolean) map.get("ischeck");
                if (isCheck) {
                    delIndex++;
                }
            }
            new MaterialDialog.Builder(this)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            // Deletes checked noNumbers entries by id, again only when totalList
                            // contains that id.
                            for (int i = 0; i < Contact.getInstance().noNumbers.size(); i++) {
                                Map<String, Object> map = Contact.getInstance().noNumbers.get(i);
                                boolean isCheck = (boolean) map.get("ischeck");
                                if (isCheck) {
                                    String id = (String) map.get("id");
                                    for (int m = 0; m < Contact.getInstance().totalList.size(); m++) {
                                        String totalId = (String) Contact.getInstance().totalList.get(m).get("id");
                                        if (id.equals(totalId)) {
                                            ContentResolver cr = getContentResolver();
                                            cr.delete(ContactsContract.Contacts.CONTENT_URI, "_id =?", new String[]{id + ""});
                                            cr.delete(ContactsContract.RawContacts.CONTENT_URI, "contact_id =?", new String[]{id + ""});
                                        }
                                    }
                                }
                            }
                            // Same init order as every other delete and merge path.
                            Contact.getInstance().ContactInit(RepeatActivity.this);
                            Contact.getInstance().TotalContactInit();
                            Contact.getInstance().NameRepeatInit();
                            Contact.getInstance().NumberRepeatInit();
                            Contact.getInstance().NoNameInit();
                            Contact.getInstance().NoNumberInit();
                            isCancle = false;
                            right_text.setText(getString(R.string.select_all));
                            // The list is refreshed if noNumbers still has entries, and hidden
                            // otherwise.
                            if (Contact.getInstance().noNumbers.size() != 0) {
                                missAdapter.changeDataSet();
                            } else {
                                rvList.setVisibility(View.GONE);
                            }
                        }
                    }).onNegative(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                }
            }).title(getString(R.string.tishi)).titleColor(Color.BLACK)
                    .content((getString(R.string.is_del_contact, delIndex))).contentColor(Color.GRAY)
                    .positiveText((getString(R.string.determine))).positiveColor(Color.BLACK)
                    .negativeText((getString(R.string.cancel))).negativeColor(Color.BLACK)
                    .backgroundColor(Color.WHITE).show();
        }
    }

    /**
     * Only code 3, sent by delContactClick, is handled. delContact runs when the first result is a
     * grant. An empty result array, which can happen when the request is interrupted, is skipped
     * by the length check.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 3) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                delContact();
            }
        }

    }


    /**
     * The container is looked up on first use and cached in bannerViewContainer, so later calls
     * skip findViewById.
     */
    @Override
    public ViewGroup getBannerView() {
        if (bannerViewContainer == null) {
            bannerViewContainer = findViewById(R.id.banner_view_container);
        }
        return bannerViewContainer;
    }

    /**
     * This screen offers no float container and returns null.
     */
    @Override
    public ViewGroup getFloatView() {
        return null;
    }

    /**
     * No container for this native view size is offered here.
     */
    @Override
    public ViewGroup getNativeLView() {
        return null;
    }

    /**
     * No container for this native view size is offered here either.
     */
    @Override
    public ViewGroup getNativeMView() {
        return null;
    }

    /**
     * No container for this native view size is offered here.
     */
    @Override
    public ViewGroup getNativeSView() {
        return null;
    }

    /**
     * No video container is offered by this screen.
     */
    @Override
    public ViewGroup getVedioView() {
        return null;
    }

    /**
     * No interstitial container is offered by this screen.
     */
    @Override
    public ViewGroup getInterstitalView() {
        return null;
    }

    /**
     * Returns an empty array, so this screen lists no ad types.
     */
    @Override
    public String[] getAdType() {
        return new String[0];
    }
}
