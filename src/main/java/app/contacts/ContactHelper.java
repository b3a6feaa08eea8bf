/*
 * Builds the device's phone-contact list and publishes it. loadContacts turns each phone-number
 * row from the Android contacts provider into a ContactEntry, and sortContacts orders the list
 * with ContactComparator. syncContacts chains the two, posts a MobileDirectoryEvent on the default
 * EventBus, and then passes the same list to UserCache.saveRelations.
 */
package app.contacts;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.jalverix.quarolor.im.imservice.event.MobileDirectoryEvent;

import app.contact.db.UserCache;
import app.util2.AppUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ContactHelper {

    public static List<ContactEntry> loadContacts(Context context) {
        String[] projection = {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER};
        // Queries the phone-number data table, so a contact with several numbers yields one entry
        // per number. A null cursor yields an empty list.
        Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection, null, null, null);
        List<ContactEntry> list;
        if (cursor != null) {
            // Pre-sizes the list to the row count; skipped rows only leave spare capacity.
            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                ContactEntry entry = new ContactEntry();
                String name = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                // Rows with an empty display name are dropped before their number is read.
                if (TextUtils.isEmpty(name)) {
                    continue;
                }
                entry.setName(name);
                entry.setPinyin(AppUtils.stripHashSuffix(name));
                String phone = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                // keep only the digits of the number
                StringBuffer sb = new StringBuffer();
                // For example, "+86 138-0000-0000" becomes "8613800000000", because the plus sign,
                // spaces and dashes are all dropped.
                int len=phone.length();
                for (int i=0; i<len; i++) {
                    char tmp=phone.charAt(i);
                    if(Character.isDigit(tmp)){
                        sb.append(tmp);
                    }
                }
                entry.setPhone(sb.toString().replaceAll(" ", ""));
                list.add(entry);
            }
            cursor.close();
        } else {
            list = new ArrayList<>();
        }
        return list;
    }

    public static void syncContacts(Context context) {
        List<ContactEntry> list = sortContacts(loadContacts(context));
        // The event is posted before the cache save, so subscribers are notified first; both steps
        // use the same list object.
        EventBus.getDefault().post(new MobileDirectoryEvent(true, list));
        if (list != null) {
            UserCache.getInstance().saveRelations(list);
        }

    }

    public static List<ContactEntry> sortContacts(List<ContactEntry> list) {
        // A null list passes straight through; otherwise the list is sorted in place and the same
        // object is returned.
        if (list == null) return null;
        Collections.sort(list, new ContactComparator());
        return list;
    }
}
