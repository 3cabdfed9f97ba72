/*
 * Opens the duplicate-contacts list through the contact details screen, the way the user reaches
 * it. ContactsFixture puts the contacts in place and WRITE_CONTACTS is granted beforehand. One
 * test runs the one-tap merge, and the other ticks and deletes a row. Both answer the confirm
 * dialog by clicking its positive button, compare the contacts that ContactsFixture.contacts()
 * reports as name and numbers, and expect the list to be hidden at the end.
 */
package com.example.chenxiang.mobilephonecleaning.activity;

import android.Manifest;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.example.chenxiang.mobilephonecleaning.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RepeatExerciseActivityTest {

    /** The list behind one of the details screen's buttons, opened the way the user opens it. */
    private static RepeatExerciseActivity openFromDetails(int button) throws Exception {
        ContactDetailsActivity details = ContactDetailsActivityTest.open();
        details.findViewById(button).performClick();
        // The intent the details screen tried to start is the one RepeatExerciseActivity is built
        // with, so the screen gets the same extras a real tap would give it.
        return Robolectric.buildActivity(RepeatExerciseActivity.class,
                shadowOf(details).getNextStartedActivity()).setup().get();
    }

    /**
     * Takes the latest dialog to be a MaterialDialog; any other dialog there would fail the cast.
     */
    private static void confirm() {
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
    }

    @Test
    public void mergeJoinsEachDuplicateNameIntoOneContactWithAllItsNumbers() throws Exception {
        ContactsFixture.installWithContacts();
        ContactsFixture.add("李四", "111");
        // Granted before the screen is built, so the permission is already in place when the
        // screen writes contacts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_CONTACTS);
        RepeatExerciseActivity activity = openFromDetails(R.id.repeate_dcontact);
        TextView merge = activity.findViewById(R.id.right_text);
        assertEquals("一键合并", merge.getText().toString());
        assertEquals(8, ((RecyclerView) activity.findViewById(R.id.repeat_list)).getAdapter().getItemCount());

        merge.performClick();
        confirm();
        // The two 张三 entries, which the delete test below leaves separate under 111 and 222, end
        // up here as one contact holding both numbers.
        assertEquals(Arrays.asList("333:333", "张三:111,222", "李四:111", "王五:"), ContactsFixture.contacts());
        assertEquals(View.GONE, activity.findViewById(R.id.repeat_list).getVisibility());
    }

    @Test
    public void deleteRemovesTheTickedContactsAfterConfirming() throws Exception {
        ContactsFixture.installWithContacts();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_CONTACTS);
        RepeatExerciseActivity activity = openFromDetails(R.id.haoma_dcontact);
        RecyclerView list = activity.findViewById(R.id.repeat_list);
        // Only attached rows are scanned, since RecyclerView's getChildCount counts laid-out
        // views, not adapter items. Rows without a tv_child view are skipped, and each 李四 row
        // found is ticked through its chile_right_layout.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_child);
            if (name != null && name.getText().toString().equals("李四")) {
                list.getChildAt(i).findViewById(R.id.chile_right_layout).performClick();
            }
        }
        activity.findViewById(R.id.repeat_delete).performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The count in the question is 1, so exactly one row was ticked by the loop above.
        assertEquals("是否删除选中的1个联系人？", dialog.getContentView().getText().toString());
        confirm();
        assertEquals(Arrays.asList("333:333", "张三:111", "张三:222", "王五:"), ContactsFixture.contacts());
        assertEquals(View.GONE, list.getVisibility());
    }
}
