/*
 * Binds phone search results for PhoneSearchActivity. Each row gets a default avatar, the contact
 * name and a phone line built from a string resource format, with the activity's current search
 * key highlighted in a fixed colour. The divider line is hidden on the first row and shown on
 * every other row.
 */
package app.ui.callbacks;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.im.ui.activity.PhoneSearchActivity;

import java.util.List;

import app.contacts.ContactEntry;
import app.crm.util.CommonUtils;
import app.ui.adapter.BaseListAdapter;

public class PhoneSearchAdapter extends BaseListAdapter<ContactEntry> {
    public final PhoneSearchActivity activity;

    public PhoneSearchAdapter(PhoneSearchActivity phoneSearchActivity, Context context, List list, int layoutId) {
        super(context, list, layoutId);

        this.activity = phoneSearchActivity;
    }

    @Override
    public void bindItem(ItemViewHolder holder, ContactEntry contact, int position) {
        if (position == 0) {
            holder.findView(R.id.line).setVisibility(View.GONE);
        } else {
            holder.showView(R.id.line);
        }

        holder.setImageResource(R.id.avatar, R.mipmap.default_head);
        holder.setText(R.id.name, contact.getName());

        TextView tv = (TextView) holder.findView(R.id.phone);
        String phone = activity.getString(R.string.search_phone_by);
        // The resource string is a format that receives the phone number; highlightKeyword then
        // marks the search key inside the already formatted text, so a match can also fall in the
        // surrounding label words.
        phone = String.format(phone, contact.getPhone());
        CharSequence ssb = CommonUtils.highlightKeyword(phone, PhoneSearchActivity.getSearchKey(activity), Color.argb(0xff, 0xfe, 0x86, 0x04));
        tv.setText(ssb);
    }
}
