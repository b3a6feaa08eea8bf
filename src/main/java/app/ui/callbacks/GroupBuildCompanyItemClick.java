/*
 * Opens the group-building screen for the tapped company, passing its id and name through
 * IntentNavigator.
 */
package app.ui.callbacks;

import android.view.View;
import android.widget.AdapterView;

import app.chat.export.IntentNavigator;
import com.jalverix.quarolor.im.ui.activity.GroupBuildContactActivity;
import com.quarolor.data.bean.UserInfo;

public class GroupBuildCompanyItemClick implements android.widget.AdapterView.OnItemClickListener {
    public final GroupBuildContactActivity activity;

    public GroupBuildCompanyItemClick(GroupBuildContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the activity's company list directly, so that list must match the
        // rows shown, in order. Each element is cast to CompanyBean before its id and name are
        // read.
        IntentNavigator.openGroupBuildCompany(
                activity,
                ((UserInfo.UserBean.CompanyBean) GroupBuildContactActivity.getCompanyList2(activity).get(position)).getCompanyId(),
                ((UserInfo.UserBean.CompanyBean) GroupBuildContactActivity.getCompanyList2(activity).get(position)).getCompanyName()
        );
    }
}
