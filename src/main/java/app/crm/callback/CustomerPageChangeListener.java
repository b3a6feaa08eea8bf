/*
 * Loads data for a customer page when the pager selects it. Each position from 0 to 7 maps to a
 * fixed slot in the activity's fragment array. That fragment is cast to its concrete type and its
 * load or refresh method is called. Scroll callbacks are left empty, so this listener fetches data
 * on selection and not while the user swipes.
 */
package app.crm.callback;

import androidx.viewpager.widget.ViewPager;

import com.jalverix.quarolor.crm.activity.CustomerActivity;
import com.jalverix.quarolor.crm.fragment.customerFragments.CusBasicFragment;
import com.jalverix.quarolor.crm.fragment.customerFragments.CusCustomerRemarkFg;
import com.jalverix.quarolor.crm.fragment.customerFragments.CusOLSellerFragment;
import com.jalverix.quarolor.crm.fragment.customerFragments.CusProductFragment;
import com.jalverix.quarolor.crm.fragment.customerFragments.CusSellFragment;
import com.jalverix.quarolor.crm.fragment.customerFragments.CusServiceFragment;
import com.jalverix.quarolor.crm.fragment.customerFragments.CusTelFragment;
import com.jalverix.quarolor.crm.fragment.customerFragments.CusWOrderFragment;

public class CustomerPageChangeListener implements ViewPager.OnPageChangeListener {
    public final CustomerActivity activity;

    public CustomerPageChangeListener(CustomerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int pos) {
        // The casts rely on the array order: index 0 must be a CusBasicFragment, 1 a
        // CusCustomerRemarkFg, and so on up to 7, a CusOLSellerFragment. Reordering the pages
        // without updating this switch throws a ClassCastException.
        switch (pos) {
            case 0:
                ((CusBasicFragment) CustomerActivity.getFragments(activity)[0]).loadAddresses();
                break;
            case 1:
                ((CusCustomerRemarkFg) CustomerActivity.getFragments(activity)[1]).loadRemarks();
                break;
            case 2:
                ((CusProductFragment) CustomerActivity.getFragments(activity)[2]).refresh();
                ((CusProductFragment) CustomerActivity.getFragments(activity)[2]).setProductCount(activity.tCustomerTop != null ? activity.tCustomerTop.getIS_BANK_COLLECTION() : 0);
                break;
            case 3:
                ((CusWOrderFragment) CustomerActivity.getFragments(activity)[3]).loadData();
                break;
            case 4:
                ((CusTelFragment) CustomerActivity.getFragments(activity)[4]).loadData();
                break;
            case 5:
                ((CusServiceFragment) CustomerActivity.getFragments(activity)[5]).loadData();
                break;
            case 6:
                ((CusSellFragment) CustomerActivity.getFragments(activity)[6]).loadData();
                break;
            case 7:
                ((CusOLSellerFragment) CustomerActivity.getFragments(activity)[7]).loadSellItems();
                break;
            // Any other position loads nothing.
            default:
                break;
        }
    }
}
