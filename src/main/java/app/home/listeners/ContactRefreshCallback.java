/*
 * Ends the company reload started by ContactCompanyLoader: whatever Boolean the fetch returns, it
 * redraws the company adapter of the fragment reached through the loader it holds.
 */
package app.home.listeners;

import app.net.ValueCallback2;

import com.jalverix.quarolor.home.fragment.ContactFragment;

public class ContactRefreshCallback extends ValueCallback2<Boolean> {
    public final ContactCompanyLoader companyLoader;

    public ContactRefreshCallback(ContactCompanyLoader companyLoader) {
        this.companyLoader = companyLoader;
    }

    @Override
    public void onValue(Boolean value) {
        ContactFragment.getCompanyAdapter(companyLoader.fragment).notifyDataSetChanged();
    }
}
