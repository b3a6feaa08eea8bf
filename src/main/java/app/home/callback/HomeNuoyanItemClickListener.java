package app.home.callback;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.jalverix.quarolor.bean.HomeTaxListItem;
import com.jalverix.quarolor.home.fragment.home.HomeNuoyanFragment;

/**
 * Tax-company picker. The popup closes first. Type "1" items are always added, and others are
 * removed only when they are not the current service.
 */
public class HomeNuoyanItemClickListener implements AdapterView.OnItemClickListener {
    public final HomeNuoyanFragment fragment;

    public HomeNuoyanItemClickListener(HomeNuoyanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        HomeNuoyanFragment.getCompanyPopup(fragment).dismiss();
        HomeTaxListItem item = HomeNuoyanFragment.getTaxItems(fragment).get(position);
        if (TextUtils.equals(item.getType(), "1")) {
            HomeNuoyanFragment.getHomeParent(fragment).addItem(item);
        } else if (!TextUtils.equals(HomeNuoyanFragment.getCurrentTaxItem(fragment).getServiceid(), item.getServiceid())) {
            HomeNuoyanFragment.getHomeParent(fragment).removeItem(item);
        }
    }
}
