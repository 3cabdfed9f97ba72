/*
 * Tests the contact-statistics screen after its background count has finished, using the contacts
 * that ContactsFixture installs. It checks the counts shown for each kind of contact and the
 * letter groups in the Contact singleton. It also checks that each of the four buttons opens the
 * same list screen with a different "contact" extra. The remaining tests cover the auto-backup
 * switch, its own stored state and the service it controls, and the clearing of earlier ticks when
 * a list is opened.
 */
package com.example.chenxiang.mobilephonecleaning.activity;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.example.chenxiang.mobilephonecleaning.R;
import com.example.chenxiang.mobilephonecleaning.contacts.Contact;
import com.example.chenxiang.mobilephonecleaning.contacts.ContactRepeat;
import com.example.chenxiang.mobilephonecleaning.service.AddressService;
import com.example.chenxiang.mobilephonecleaning.utils.SharedPreferencesUtils;
import com.suke.widget.SwitchButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ContactDetailsActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** The screen once its background count has finished. */
    static ContactDetailsActivity open() throws Exception {
        // A one-element array lets the lambda hand the built activity back, since a captured local
        // cannot be reassigned.
        ContactDetailsActivity[] activity = new ContactDetailsActivity[1];
        ContactsFixture.runAndWait(() -> activity[0] = Robolectric.buildActivity(ContactDetailsActivity.class).setup().get());
        return activity[0];
    }

    private static String text(ContactDetailsActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void countsEachKindOfContactAndOpensItsList() throws Exception {
        ContactsFixture.installWithContacts();
        ContactDetailsActivity activity = open();
        // The fixture's contacts are five in all: 333, 张三 twice, 李四 and 王五, the last one without a
        // number.
        assertEquals("5", text(activity, R.id.ren_shu));
        assertEquals("5", text(activity, R.id.zhushu));
        assertEquals("2", text(activity, R.id.congshu));
        assertEquals("2", text(activity, R.id.congshuhaoma));
        assertEquals("1", text(activity, R.id.wanzibg));
        assertEquals("1", text(activity, R.id.congshaoma));
        List<String> letters = new ArrayList<>();
        for (ContactRepeat group : Contact.getInstance().totalContactList) {
            letters.add(group.getNameOrNumber());
        }
        // The groups are sorted, with the digit-only name under "#".
        assertEquals(Arrays.asList("#", "l", "w", "z"), letters);

        // The button and list-name arrays are parallel, so index i pairs each button with the
        // extra it must send.
        int[] buttons = {R.id.repeate_dcontact, R.id.haoma_dcontact, R.id.lianxirenxinxi, R.id.repeate_quhao};
        String[] lists = {"name", "number", "no_name", "no_number"};
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(RepeatExerciseActivity.class.getName(), started.getComponent().getClassName());
            assertEquals(lists[i], started.getStringExtra("contact"));
        }
    }

    @Test
    public void aContactWithoutNameOrNumberDoesNotStopTheCount() throws Exception {
        ContactsFixture.installWithContacts();
        // After this added contact, the first two figures stay at 2, while the third rises from 1
        // to 2.
        ContactsFixture.add(null);
        ContactDetailsActivity activity = open();
        assertEquals("2", text(activity, R.id.congshu));
        assertEquals("2", text(activity, R.id.congshuhaoma));
        assertEquals("2", text(activity, R.id.congshaoma));
    }

    @Test
    public void autoBackupSwitchStartsAndStopsTheServiceAndKeepsItsOwnState() throws Exception {
        ContactsFixture.installWithContacts();
        // This key is set true first to show the switch does not read it.
        SharedPreferencesUtils.put(app, "zhongjiantu", true);
        SwitchButton button = open().findViewById(R.id.hou_share);
        // The switch starts off, since its own key has not been stored yet.
        assertFalse(button.isChecked());
        button.toggle(false);
        // Turning the switch on starts AddressService.
        assertEquals(AddressService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        SwitchButton again = open().findViewById(R.id.hou_share);
        // A freshly opened screen shows the stored on state.
        assertTrue(again.isChecked());
        again.toggle(false);
        assertEquals(AddressService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        // Turning the switch off stops the service, and the off state persists into the next
        // screen.
        assertFalse(open().<SwitchButton>findViewById(R.id.hou_share).isChecked());
        // the album's photo flag is another key, left as it was
        assertEquals(true, SharedPreferencesUtils.get(app, "zhongjiantu", false));
    }

    @Test
    public void numberAndNoNumberButtonsClearEarlierTicksOfTheirOwnList() throws Exception {
        ContactsFixture.installWithContacts();
        ContactDetailsActivity activity = open();
        Contact contact = Contact.getInstance();
        // Every group and every entry in the number list is ticked, along with one entry of the
        // no-number list, before the buttons are clicked.
        for (ContactRepeat group : contact.numberList) {
            group.setCheck(true);
            for (Map<String, Object> map : group.getRepeatList()) {
                map.put("ischeck", true);
            }
        }
        contact.noNumbers.get(0).put("ischeck", true);

        // Opening the number list resets both the group flags and each entry's "ischeck" to false.
        activity.findViewById(R.id.haoma_dcontact).performClick();
        for (ContactRepeat group : contact.numberList) {
            assertFalse(group.getCheck());
            for (Map<String, Object> map : group.getRepeatList()) {
                assertEquals(false, map.get("ischeck"));
            }
        }
        // The no-number button clears its own list's ticks in the same way.
        activity.findViewById(R.id.repeate_quhao).performClick();
        assertEquals(false, contact.noNumbers.get(0).get("ischeck"));
    }
}
