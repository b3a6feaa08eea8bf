package app.ui.callbacks;

import android.view.View;

import com.jalverix.quarolor.im.bean.RelatedCompanyInfo;
import com.jalverix.quarolor.im.ui.activity.GroupBuildCompanyActivity;

import java.util.Map;

import app.chat.export.IntentNavigator;

/**
 * The related-company icon of the group-building screen: opens the companies related to this one
 * to pick members there too (request 1001).
 */
public class GroupBuildCompanyClickListener implements View.OnClickListener {
    public final GroupBuildCompanyActivity activity;

    public GroupBuildCompanyClickListener(GroupBuildCompanyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Map<String, RelatedCompanyInfo> companies = GroupBuildCompanyActivity.getRelatedCompanies(activity);
        IntentNavigator.openChooseInRelatedCompany(activity, GroupBuildCompanyActivity.getCompanyId(activity),
                GroupBuildCompanyActivity.getCompanyName(activity), companies.values(), true, 1001);
    }
}
