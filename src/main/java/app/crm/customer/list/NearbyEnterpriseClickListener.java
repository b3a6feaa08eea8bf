/*
 * Click handler that opens the nearby-enterprise list for the customer's current address. It first
 * checks connectivity. It then reads the address at the fragment's address cursor, which
 * CustomerAddressAdapter sets when it binds the default row. The search string is the
 * administrative organ name joined to the address text.
 */
package app.crm.customer.list;

import android.view.View;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.activity.CrmNearbyEnterpriseListAct;
import com.jalverix.quarolor.crm.fragment.customerFragments.CusBasicFragment;

import app.chat.export.NetworkUtil;
import app.crm.util.CommonUtils;

public class NearbyEnterpriseClickListener implements View.OnClickListener {

    public final CusBasicFragment fragment;

    public NearbyEnterpriseClickListener(CusBasicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        boolean networkState = NetworkUtil.isNetworkAvailable(fragment.getActivity());
        // Without a network, the handler shows the no-network string resource as a toast instead.
        if (networkState) {
            //查询附近企业列表
            if (CusBasicFragment.getAddresses(fragment).size() > 0 && CusBasicFragment.getAddresses(fragment).get(CusBasicFragment.getAddressCursor(fragment)) != null) {
                // The format joins the two fields with no separator; for example, an organ name
                // "A" and an address "B" give "AB".
                fragment.startActivity(CrmNearbyEnterpriseListAct.newIntent(
                        fragment.getActivity(),
                        String.format("%s%s",
                                CusBasicFragment.getAddresses(fragment).get(CusBasicFragment.getAddressCursor(fragment)).getADMINISTRATIVE_ORGAN_NAME(),
                                CusBasicFragment.getAddresses(fragment).get(CusBasicFragment.getAddressCursor(fragment)).getADDR())
                ));
            } else {
                // This toast is shown when the address list is empty or the entry at the cursor is
                // null.
                CommonUtils.showTextToast(fragment.getActivity(), "未获取企业地址");
            }
        } else {
            CommonUtils.showTextToast(fragment.getActivity(), fragment.getActivity().getResources().getString(R.string.no_network_notification));
        }
    }
}
