/*
 * Forwards each click to the fragment's openCreateActivity, the same call
 * CusProductRefreshClickListener makes.
 */
package app.crm.customer.list;

import android.view.View;

import com.jalverix.quarolor.crm.fragment.customerFragments.CusProductFragment;

public class CusProductRetryClickListener implements View.OnClickListener {
    public final CusProductFragment fragment;
    public CusProductRetryClickListener(CusProductFragment crm) {
        this.fragment = crm;
    }

    @Override
    public void onClick(View view) {
        this.fragment.openCreateActivity();
    }
}
