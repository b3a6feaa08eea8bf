/*
 * Opens the detail screen for a company row when it is tapped outside selection mode.
 */
package app.mine.listener;

import android.view.View;

import com.jalverix.quarolor.mine.activity.CompanyDetailActivity;
import com.quarolor.data.bean.UserInfo;

public class CompanyDetailClickListener implements View.OnClickListener {
    public final MoreCompanyAdapter adapter;
    public final UserInfo.UserBean.CompanyBean company;

    public CompanyDetailClickListener(MoreCompanyAdapter adapter, UserInfo.UserBean.CompanyBean company) {
        this.adapter = adapter;
        this.company = company;
    }

    @Override
    public void onClick(View view) {
        // Starts CompanyDetailActivity for a result with request code 1, passing the company's
        // employee id and company id.
        adapter.activity.startActivityForResult(CompanyDetailActivity.createIntent(adapter.activity, company.getEmployeeId(), company.getCompanyId()), 1);
    }
}
