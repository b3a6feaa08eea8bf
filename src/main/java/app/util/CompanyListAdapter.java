/*
 * List adapter that shows each ServiceUnitItem's company name in the row's text view.
 */
package app.util;

import android.content.Context;

import app.ui.adapter.BaseListAdapter;
import com.jalverix.quarolor.R;
import com.jalverix.quarolor.bean.ServiceUnitItem;

import java.util.List;

public final class CompanyListAdapter extends BaseListAdapter<ServiceUnitItem> {


    public CompanyListAdapter(Context context, List<ServiceUnitItem> items, int itemLayoutId) {
        super(context, items, itemLayoutId);
    }

    @Override
    public void bindItem(BaseListAdapter.ItemViewHolder helper, ServiceUnitItem item, int position) {
        helper.setText(R.id.tv_DialogListview_Item, item.getCompanyname());
    }
}
