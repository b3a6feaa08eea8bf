/*
 * Handles a choice in the reason popup: it closes the popup, maps position 0 to action type 2 and
 * any other position to 0, and stores that on the fragment. Type 2 first asks for confirmation
 * through StarLocDialogListener; type 0 calls starLoc(true) at once.
 */
package app.fenvorix.listener2;

import android.view.View;
import android.widget.AdapterView;

import com.jalverix.quarolor.crm.fenvorix.ui.activity.DCCollectionWorkEditAct;
import com.jalverix.quarolor.crm.fenvorix.ui.fragment.DCCollectionWorkFragment;

import app.crm.util.CrmDialogs;

public class WorkStatusItemClickListener implements AdapterView.OnItemClickListener {
    public final DCCollectionWorkFragment fragment;

    public WorkStatusItemClickListener(DCCollectionWorkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DCCollectionWorkFragment.getReasonPopup(fragment).dismiss();
        DCCollectionWorkFragment.setActionType(fragment, position == 0 ? 2 : 0);
        // Both paths cast the activity, so the fragment must be hosted by DCCollectionWorkEditAct.
        if (DCCollectionWorkFragment.getActionType(fragment) == 2) {
            CrmDialogs.showSingleButtonDialog(fragment.getActivity(), "是否要拒绝该工单", "取消", "确定",
                    new StarLocDialogListener(this));
        } else {
            ((DCCollectionWorkEditAct) fragment.getActivity()).starLoc(true);
        }
    }

}
