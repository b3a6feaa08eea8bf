/*
 * Opens a company's contact screen when a row of the company list is tapped, looking the company
 * up in the list given at construction and passing its id and name with the fragment's activity to
 * the navigator.
 */
package app.home.listeners;

import android.view.View;
import android.widget.AdapterView;

import app.chat.export.IntentNavigator;

import com.jalverix.quarolor.home.fragment.ContactFragment;
import com.quarolor.data.bean.UserInfo;

import java.util.List;

public class CompanyItemClickListener implements AdapterView.OnItemClickListener {
    public final ContactFragment fragment;
    public final List<UserInfo.UserBean.CompanyBean> companies;

    public CompanyItemClickListener(ContactFragment fragment, List<UserInfo.UserBean.CompanyBean> companies) {
        this.fragment = fragment;
        this.companies = companies;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The tapped position indexes the list directly, with no header offset, so it must match
        // the adapter's rows one for one.
        UserInfo.UserBean.CompanyBean companyBean = this.companies.get(position);
        IntentNavigator.openCompanyContact(fragment.getActivity(), companyBean.getCompanyId(), companyBean.getCompanyName());
    }
}
