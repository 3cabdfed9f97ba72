/*
 * Tests the contacts backup and restore screen. Backup is started by a click inside
 * ContactsFixture.runAndWait, so the in-progress label can be checked before the background work
 * ends and the finished state after it. The test then reads the backup file back through
 * AddressManage and checks the stored preferences. Restore writes a backup, deletes every raw
 * contact, then confirms the restore dialog and checks which contacts return.
 */
package com.example.chenxiang.mobilephonecleaning.activity;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.example.chenxiang.mobilephonecleaning.R;
import com.example.chenxiang.mobilephonecleaning.contacts.AddressManage;
import com.example.chenxiang.mobilephonecleaning.contacts.BackupAndRestore2;
import com.example.chenxiang.mobilephonecleaning.contacts.Contacts;
import com.example.chenxiang.mobilephonecleaning.host.HostStandIns;
import com.example.chenxiang.mobilephonecleaning.phoneCleaning.ContactsCleanUp;
import com.example.chenxiang.mobilephonecleaning.utils.SharedPreferencesUtils;
import com.example.chenxiang.mobilephonecleaning.utils.StringUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ContactsActivityTest {

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void backupRunsItsProgressThenWritesTheContactsAndRecordsTheDate() throws Exception {
        ContactsFixture.installWithContacts();
        // An old date is stored first, so the later equality shows the backup overwrote it.
        SharedPreferencesUtils.put(RuntimeEnvironment.getApplication(), "beifenriqi", "2000-01-01");
        ContactsActivity activity = Robolectric.buildActivity(ContactsActivity.class).setup().get();
        TextView state = activity.findViewById(R.id.zhiliaogenxin);
        // The progress label must already be set when the click returns, before the background
        // work completes.
        ContactsFixture.runAndWait(() -> {
            activity.findViewById(R.id.kaishibeifen).performClick();
            assertEquals("正在备份联系人", state.getText().toString());
        });
        // After the wait, the label switches and the progress field shows the backup date.
        assertEquals("最近同步", state.getText().toString());
        assertEquals(StringUtils.backupDate(), ((TextView) activity.findViewById(R.id.jindu)).getText().toString());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("同步成功", text(dialog, R.id.tongbu));
        // The result dialog lists all five fixture contacts.
        assertEquals(5, ((RecyclerView) dialog.findViewById(R.id.tongxuelu_recycler)).getAdapter().getItemCount());
        dialog.findViewById(R.id.qu_ding).performClick();

        BackupAndRestore2 file = new AddressManage(activity).backupAndRestore;
        // Reads the written backup back so its contents can be compared.
        file.duQuWenJian();
        List<String> saved = new ArrayList<>();
        for (Contacts c : file.getList()) {
            saved.add(c.getName() + ":" + c.getNumber());
        }
        // Sorting removes any dependence on the order the file stores contacts in.
        Collections.sort(saved);
        // 王五 has no number, so it is saved with a null number.
        assertEquals(Arrays.asList("333:333", "张三:111", "张三:222", "李四:111", "王五:null"), saved);
        assertTrue(ContactsCleanUp.getBackUp(activity));
        assertEquals(StringUtils.backupDate(), SharedPreferencesUtils.get(activity, "beifenriqi", "-1"));
        // The stored "fengshu" value after this backup.
        assertEquals("2", SharedPreferencesUtils.get(activity, "fengshu", "-1"));

        // A new screen shows the date recorded by the backup.
        ContactsActivity next = Robolectric.buildActivity(ContactsActivity.class).setup().get();
        assertEquals(StringUtils.backupDate(), ((TextView) next.findViewById(R.id.jindu)).getText().toString());
    }

    @Test
    public void restoreWritesTheBackedUpContactsThatHaveANameAndANumber() throws Exception {
        HostStandIns.install();
        ContactsFixture.add("张三", "111");
        ContactsFixture.add("王五");
        // Writes the backup file from the two contacts just added.
        new AddressManage(RuntimeEnvironment.getApplication()).backupAndRestore.chuanJian();
        // Deleting every raw contact means anything present afterwards came from the restore.
        RuntimeEnvironment.getApplication().getContentResolver()
                .delete(android.provider.ContactsContract.RawContacts.CONTENT_URI, null, null);
        assertEquals(0, ContactsFixture.contacts().size());

        ContactsActivity activity = Robolectric.buildActivity(ContactsActivity.class).setup().get();
        activity.findViewById(R.id.yuntu).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("备份信息", text(dialog, R.id.tongbu));
        assertEquals("是否恢复数据", text(dialog, R.id.beifen));
        // Both backed-up contacts are listed in the dialog, including the one without a number.
        assertEquals(2, ((RecyclerView) dialog.findViewById(R.id.tongxuelu_recycler)).getAdapter().getItemCount());
        ContactsFixture.runAndWait(() -> dialog.findViewById(R.id.qu_ding).performClick());
        // Only the contact with both a name and a number is written back.
        assertEquals(Arrays.asList("张三:111"), ContactsFixture.contacts());
    }
}
