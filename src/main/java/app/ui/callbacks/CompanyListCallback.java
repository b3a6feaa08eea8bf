/*
 * Fills the activity's related-company store from a server list and then shows the related-company
 * entry.
 */
package app.ui.callbacks;

import app.net.ApiCallback;
import com.jalverix.quarolor.im.bean.RelatedCompanyInfo;
import com.jalverix.quarolor.im.ui.activity.CompanyContactActivity;

import java.util.List;

public class CompanyListCallback extends ApiCallback<List<RelatedCompanyInfo>> {
    public final CompanyContactActivity activity;

    public CompanyListCallback(CompanyContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(List<RelatedCompanyInfo> list) throws Exception {
        // Entries are keyed by companyId, so a repeated id keeps the last item, and an empty list
        // still reaches showRelatedCompanyEntry.
        for (RelatedCompanyInfo item : list) {
            CompanyContactActivity.getRelatedCompanies(this.activity).put(item.companyId, item);
        }
        this.activity.showRelatedCompanyEntry();
    }
}
