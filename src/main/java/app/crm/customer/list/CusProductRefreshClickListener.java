/*
 * Calls the fragment's openCreateActivity on every click of the view it is attached to, and does
 * nothing else.
 */
package app.crm.customer.list;

import android.view.View;

import com.jalverix.quarolor.crm.fragment.customerFragments.CusProductFragment;

public class CusProductRefreshClickListener implements View.OnClickListener {
    public final CusProductFragment fragment;
    public CusProductRefreshClickListener(CusProductFragment crm) {
        this.fragment = crm;
    }

    @Override
    public void onClick(View view) {
        this.fragment.openCreateActivity();
    }
}
