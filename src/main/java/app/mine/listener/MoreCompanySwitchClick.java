/*
 * Switches to the company at the adapter's selected position, passing 1, then refreshes the list.
 */
package app.mine.listener;

import android.view.View;

import com.jalverix.quarolor.mine.activity.MoreCompanyAct;

public class MoreCompanySwitchClick implements View.OnClickListener {

    public final MoreCompanyAct activity;

    public MoreCompanySwitchClick(MoreCompanyAct activity) {
        this.activity = activity;
    }

    /**
     * getSelectedPosition must be a valid index into the company list, or get throws.
     */
    @Override
    public void onClick(View v) {
        // 列表中切换
        MoreCompanyAct.switchCompany(activity, MoreCompanyAct.getCompanyList(activity).get(MoreCompanyAct.getAdapter(activity).getSelectedPosition()),1);
        MoreCompanyAct.getAdapter(activity).notifyDataSetChanged();
    }
}
