/*
 * Handles a tap on a company row in the chooser by opening the per-company chooser. The activity's
 * current selected and immutable id sets are passed along with the company's id and name, so the
 * selection carries over into that screen.
 */
package app.allavik.listener;

import android.view.View;
import android.widget.AdapterView;

import app.chat.export.IntentNavigator;

import com.jalverix.quarolor.allavik.activity.NLChooseActivity;
import com.quarolor.data.bean.UserInfo;

import java.util.List;

public class CompanyItemClickListener implements AdapterView.OnItemClickListener {

    public final NLChooseActivity activity;
    /**
     * Raw list. Each element is cast to UserInfo.UserBean.CompanyBean on click, so it must hold
     * only that type.
     */
    public final List companies;

    public CompanyItemClickListener(NLChooseActivity activity, List companies) {
        this.activity = activity;
        this.companies = companies;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The clicked position indexes the list directly, with no header offset, and the same
        // element is read twice for the id and the name.
        IntentNavigator.openChooseByCompany(
                activity,
                NLChooseActivity.getSelectedIds(activity),
                NLChooseActivity.getImmutableIds(activity),
                ((UserInfo.UserBean.CompanyBean) companies.get(position)).getCompanyId(),
                ((UserInfo.UserBean.CompanyBean) companies.get(position)).getCompanyName());
    }
}
