/*
 * Opens the query screen for the related company the user tapped, taken from the activity's list.
 */
package app.ui.callbacks;

import android.view.View;
import android.widget.AdapterView;

import com.jalverix.quarolor.im.bean.RelatedCompanyInfo;
import com.jalverix.quarolor.im.ui.activity.ChooseInRelatedCompanyActivity;

public class RelatedCompanyItemClick implements android.widget.AdapterView.OnItemClickListener {
    public final ChooseInRelatedCompanyActivity activity;

    public RelatedCompanyItemClick(ChooseInRelatedCompanyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions at or past the list size are ignored, so rows beyond the company list do
        // nothing instead of failing on get.
        if (position < ChooseInRelatedCompanyActivity.getRelatedCompanies(activity).size()) {
            activity.openQueryActivity((RelatedCompanyInfo) ChooseInRelatedCompanyActivity.getRelatedCompanies(activity).get(position));
        }
    }
}
