/*
 * When the load-more container asks for more, hands the fragment's activity, customer id and page
 * index to the CrmController singleton's updateDispatchCount.
 */
package app.crm.customer.list;

import com.jalverix.quarolor.crm.fragment.customerFragments.CusProductFragment;

import app.crm.CrmController;

public class CusProductAddClickListener implements in.srain.cube.views.loadmore.LoadMoreHandler {
    public final CusProductFragment fragment;
    public CusProductAddClickListener(CusProductFragment crm) {
        this.fragment = crm;
    }

    @Override
    public void onLoadMore(in.srain.cube.views.loadmore.LoadMoreContainer container) {
        CrmController.getInstance().updateDispatchCount(this.fragment.getActivity(), CusProductFragment.getCustomerId(this.fragment), CusProductFragment.getPageIndex(this.fragment));
    }
}
