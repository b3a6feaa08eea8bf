/*
 * Click handler for one company row's join button: it opens the member-join screen for that
 * company, passing the company id and name plus the user id and type held by the search activity.
 */
package app.login.listener;

import android.view.View;

import com.jalverix.quarolor.bean.CompanyListItem;
import com.jalverix.quarolor.login.activity.MemberJoinAct;
import com.jalverix.quarolor.login.activity.SearchCompanyJoinAct;

public class CompanyJoinClickListener implements View.OnClickListener {
    public final CompanyListAdapter adapter;
    public final CompanyListItem item;

    public CompanyJoinClickListener(CompanyListAdapter adapter, CompanyListItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // The intent is built from the adapter's activity, which also starts it.
        adapter.activity.startActivity(MemberJoinAct.createIntent(adapter.activity, item.getCompanyId(),
                item.getCompanyName(), SearchCompanyJoinAct.getUserId(adapter.activity),
                SearchCompanyJoinAct.getType(adapter.activity)));
    }
}
