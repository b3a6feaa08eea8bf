/*
 * Opens a work order from the list: a pending order (status 1) in fragment type 0 goes to the edit
 * screen for collection, while every other combination opens the info screen with the order's
 * status and fragment type.
 */
package app.fenvorix.listener2;

import android.util.Log;

import com.jalverix.quarolor.crm.fenvorix.bean.TDcWorkList;
import com.jalverix.quarolor.crm.fenvorix.ui.activity.DCCollectionWorkEditAct;
import com.jalverix.quarolor.crm.fenvorix.ui.activity.DCCollectionWorkInfoAct;
import com.jalverix.quarolor.crm.doorcollection.ui.fragment.DCWorkOrderListFragment;

import app.ui.adapter.BaseRecyclerAdapter;

import java.util.List;

public class WorkOrderItemClickListener implements BaseRecyclerAdapter.ItemClickListener {

    public final DCWorkOrderListFragment fragment;

    public WorkOrderItemClickListener(DCWorkOrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int index, Object item, List dataSource) {
        Log.d("xyz", "onItemClick: " + index);
        // For example, type 0 with status 2 opens the info screen with status 2; the item is cast
        // to TDcWorkList, so the list must hold that type.
        if (DCWorkOrderListFragment.getFragmentType(fragment) == 0 && ((TDcWorkList) item).getStatus() == 1) {
            fragment.startActivity(DCCollectionWorkEditAct.newIntent(fragment.getActivity(), 1, ((TDcWorkList) item).getGuid()));
        } else {
            fragment.startActivity(DCCollectionWorkInfoAct.newIntent(fragment.getActivity(),
                    ((TDcWorkList) item).getStatus(),
                    DCWorkOrderListFragment.getFragmentType(fragment),
                    ((TDcWorkList) item).getGuid()));
        }
    }

}
