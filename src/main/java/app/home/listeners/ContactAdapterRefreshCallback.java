/*
 * Redraws the contact fragment's company list when a value arrives; the Boolean itself is ignored,
 * so a true or a false result both refresh the rows.
 */
package app.home.listeners;

import app.net.ValueCallback2;

import com.jalverix.quarolor.home.fragment.ContactFragment;

public class ContactAdapterRefreshCallback extends ValueCallback2<Boolean>{
    public final ContactFragment fragment;

    public ContactAdapterRefreshCallback(ContactFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onValue(Boolean value) {
        ContactFragment.getCompanyAdapter(fragment).notifyDataSetChanged();
    }
}
