/*
 * Callbacks for a screen that picks assessing nodes: it updates process flags for approving and
 * revoking, dismisses the initial progress, updates the current item with an add flag, and shows
 * the selectable nodes with an optional warning.
 */
package app.oa.entry.view;

import com.jalverix.quarolor.oa.bean.EntryApplyNodeBean;
import com.jalverix.quarolor.oa.fragment.ChooseAssessingOfficerFrag;

import java.util.ArrayList;

public interface AssessingNodeView {
        public void updateProcessInfoUi(boolean canApprove, boolean canRevoke);

        public void updateInitProgerssDismiss();

        public void updateCurrentItemUi(boolean add, EntryApplyNodeBean assessItem);

        public void updateEnableItemsUI(boolean showWarning, ArrayList<EntryApplyNodeBean> enableItems);

        public ChooseAssessingOfficerFrag getChooseAssessingOfficer();
}
