/*
 * Confirms the choice on the person-or-department picker. If either tab's search panel is open, it
 * only closes that search. Otherwise it lets the activity check its data and returns the selected
 * items to the caller as an OK result.
 */
package app.oa.listener;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.jalverix.quarolor.oa.activity.ChoosePersonOrDepartmentAct;

public class ChoosePersonConfirmListener implements View.OnClickListener{

    public final ChoosePersonOrDepartmentAct activity;

    public ChoosePersonConfirmListener(ChoosePersonOrDepartmentAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ChoosePersonOrDepartmentAct.getLog(activity).debug("onClick");
        // While a search panel is open, the click only closes the search
        if ((activity.colleague.searchLayout != null && activity.colleague.searchLayout.isShown() && activity.colleague.isVisible())
                || (ChoosePersonOrDepartmentAct.getDepartmentFragment(activity) != null && ChoosePersonOrDepartmentAct.getDepartmentFragment(activity).searchLayout != null && ChoosePersonOrDepartmentAct.getDepartmentFragment(activity).searchLayout.isShown() && ChoosePersonOrDepartmentAct.getDepartmentFragment(activity).isVisible())) {
            // The department fragment's search is closed only if that fragment is visible. The
            // colleague search is closed whenever the colleague tab exists. Both are checked, so
            // one confirm click closes whichever search is open.
            if (ChoosePersonOrDepartmentAct.getDepartmentFragment(activity) != null && ChoosePersonOrDepartmentAct.getDepartmentFragment(activity).isVisible()) {
                ChoosePersonOrDepartmentAct.getDepartmentFragment(activity).closeSearch();
            }
            if (activity.colleague != null) {
                activity.colleague.closeSearch();
            }
            return;
        }
        // When the activity's own check fails, the picker stays open and no result is set.
        if (!ChoosePersonOrDepartmentAct.callCheckData(activity)) {
            return;
        }
        Intent intent = new Intent();
        ChoosePersonOrDepartmentAct.getLog(activity).debug("onClick --> %d", ChoosePersonOrDepartmentAct.getSelectedItems(activity).size());
        // The caller reads the selected items under the "makeCopyList" key. The result is set
        // before finish() so that it is delivered.
        intent.putParcelableArrayListExtra("makeCopyList", ChoosePersonOrDepartmentAct.getSelectedItems(activity));
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
