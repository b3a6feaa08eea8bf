package app.crm.customer.list;

import com.jalverix.quarolor.crm.fragment.customerFragments.CusProductFragment;

import app.crm.CrmController;

/**
 * Load-more handler for the product list; it asks the controller for the current customer's page.
 */
public class CusProductAddClickListener implements g.a.a.a.a.c.d_2 {
    public final CusProductFragment fragment;
    public CusProductAddClickListener(CusProductFragment crm) {
        this.fragment = crm;
    }

    @Override
    public void a(g.a.a.a.a.c.a_2 container) {
        // The page index is read as it is at the time of the call; the fragment owns its
        // advancing.
        CrmController.getInstance().updateDispatchCount(this.fragment.getActivity(), CusProductFragment.getCustomerId(this.fragment), CusProductFragment.getPageIndex(this.fragment));
    }
}
