/*
 * Turns a personnel list from an API call into tree nodes for the screening fragment, then
 * refreshes its tree adapter with the visible ones.
 */
package app.crm.fragment.handler;

import com.jalverix.quarolor.crm.bean.TSNode;
import com.jalverix.quarolor.crm.bean.TSelectPersonnel;
import com.jalverix.quarolor.crm.fragment.CrmWorkListRightScreenFg;

import app.crm.widget.TreeNodeAdapter2;
import app.net.ApiCallback;

import java.util.List;

public class SelectPersonnelCallback extends ApiCallback<List<TSelectPersonnel>> {

    public final CrmWorkListRightScreenFg fragment;

    public SelectPersonnelCallback(CrmWorkListRightScreenFg fg) {
        this.fragment = fg;
    }

    @Override
    public void success(List<TSelectPersonnel> selectPersonnels) throws Exception {
        // Each personnel item is wrapped in a new TSNode and appended to the fragment's node list.
        // Nothing is cleared first, so a second response adds to the nodes already there.
        for (TSelectPersonnel selectPersonnel : selectPersonnels) {
            TSNode node = new TSNode();
            node.setBean(selectPersonnel);
            CrmWorkListRightScreenFg.getTreeNodes(fragment).add(node);
        }
        // With no nodes at all, the adapter is left untouched. Otherwise the whole node list is
        // filtered down to the visible nodes.
        if (!CrmWorkListRightScreenFg.getTreeNodes(fragment).isEmpty()) {
            CrmWorkListRightScreenFg.getTreeAdapter(fragment).updateVisibleNodes(
                    TreeNodeAdapter2.filterVisibleNodes(CrmWorkListRightScreenFg.getTreeNodes(fragment)));
        }
    }
}
