/*
 * Stores each related company returned by the server in the group-building screen, keyed by its
 * company id, then redraws the title bar.
 */
package app.ui.callbacks;

import com.jalverix.quarolor.im.bean.RelatedCompanyInfo;
import com.jalverix.quarolor.im.ui.activity.GroupBuildCompanyActivity;

import java.util.List;

import app.net.ApiCallback;

public class RelatedCompanyCallback extends ApiCallback<List<RelatedCompanyInfo>> {
    
	public final GroupBuildCompanyActivity activity;

	public RelatedCompanyCallback(GroupBuildCompanyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void success(List<RelatedCompanyInfo> companies) throws Exception {
		for (RelatedCompanyInfo company : companies) {
			// Entries already present are not cleared first.
			GroupBuildCompanyActivity.getRelatedCompanies(activity)
					.put(company.companyId, company);
		}

		// Called once after all entries are added, so the title sees the whole batch.
		activity.updateTitleBar();
	}
}
