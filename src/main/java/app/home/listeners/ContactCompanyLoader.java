/*
 * Reloads company members once an earlier task finishes: it reads the current user's company list
 * and asks the user cache to fetch their users, and a ContactRefreshCallback then redraws the
 * company adapter.
 */
package app.home.listeners;

import app.prefs.LoginPrefs;
import app.download.FinishCallback;
import app.contact.db.UserCache;

import com.jalverix.quarolor.home.fragment.ContactFragment;
import com.quarolor.data.bean.UserInfo;

import java.util.List;

public class ContactCompanyLoader implements FinishCallback<Boolean> {
    public final ContactFragment fragment;

    public ContactCompanyLoader(ContactFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void finish(Boolean result) {
        // Skipped while the fragment has no company adapter yet, since the refresh would have
        // nothing to notify.
        if (ContactFragment.getCompanyAdapter(this.fragment) != null) {
            List<UserInfo.UserBean.CompanyBean> list = LoginPrefs.getCurrentUser(this.fragment.getActivity()).getCompanyList();
            UserCache.getInstance().fetchCompanyUsers(list, new ContactRefreshCallback(this));
        }
    }
}
