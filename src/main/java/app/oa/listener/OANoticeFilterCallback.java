/*
 * Applies OaFilterDialog choices to OANoticeActV2's filter fields and reloads the notice list from
 * page 1; clearing empties the fields without starting a reload.
 */
package app.oa.listener;

import android.text.TextUtils;

import com.jalverix.quarolor.oa.activity.OANoticeActV2;

import app.invoice.dialog.OaFilterDialog;

public class OANoticeFilterCallback implements OaFilterDialog.FilterListener {
    public final OANoticeActV2 activity;

    public OANoticeFilterCallback(OANoticeActV2 activity) {
        this.activity = activity;
    }

    @Override
    public void onFilterConfirmed(String type, String person, String title,int salaryChecked) {
        // person goes into the filter title and title into the filter content, and only when
        // person is non-empty; a blank person with title "x" clears both, and salaryChecked is not
        // used.
        if (!TextUtils.isEmpty(person)) {
            OANoticeActV2.setFilterTitle(activity,person);
            OANoticeActV2.setFilterContent(activity,title);
        } else {
            OANoticeActV2.setFilterTitle(activity,"");
            OANoticeActV2.setFilterContent(activity,"");
        }
        OANoticeActV2.setNoticeType(activity,type);
        // The page index is reset before autoRefresh, so the refresh loads the first page under
        // the new filter.
        OANoticeActV2.setPageIndex(activity,1);
        OANoticeActV2.getRefreshLayout(activity).autoRefresh(true);
    }

    @Override
    public void onFilterCleared(String type, String sort) {
        OANoticeActV2.setFilterTitle(activity,"");
        OANoticeActV2.setFilterContent(activity,"");
        OANoticeActV2.setNoticeType(activity,"");
    }
}
