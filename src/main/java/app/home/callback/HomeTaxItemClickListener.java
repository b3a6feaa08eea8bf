package app.home.callback;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.jalverix.quarolor.bean.HomeTaxListItem;
import com.jalverix.quarolor.home.fragment.home.HomeTaxFragment;

/**
 * Type "1" items are added unless they match the current service, and every other type is removed.
 */
public class HomeTaxItemClickListener implements AdapterView.OnItemClickListener {
    public final HomeTaxFragment fragment;

    public HomeTaxItemClickListener(HomeTaxFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        HomeTaxFragment.getCompanyPopup(fragment).dismiss();
        HomeTaxListItem item = HomeTaxFragment.getTaxList(fragment).get(position);
        if (TextUtils.equals(item.getType(), "1")) {
            if (!TextUtils.equals(HomeTaxFragment.getListItem(fragment).getServiceid(), item.getServiceid())) {
                HomeTaxFragment.getParent(fragment).addItem(item);
            }
        } else {
            HomeTaxFragment.getParent(fragment).removeItem(item);
        }
    }
}
