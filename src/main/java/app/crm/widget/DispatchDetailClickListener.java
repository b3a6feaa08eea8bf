/*
 * Opens WorkInfoActivity from the adapter's activity when a dispatch entry is tapped. For the
 * "telephone_dispatch" list type the whole bean is passed. For any other type only the dispatch id
 * is passed, converted with Long.valueOf. Both calls use the same 108 argument.
 */
package app.crm.widget;

import android.view.View;

import com.jalverix.quarolor.crm.activity.WorkInfoActivity;
import com.jalverix.quarolor.crm.bean.TDispatchList;

public class DispatchDetailClickListener implements View.OnClickListener {

    private final DispatchListAdapter owner;
    private final TDispatchList.ResultListBean bean;

    public DispatchDetailClickListener(DispatchListAdapter owner, TDispatchList.ResultListBean bean) {
        this.owner = owner;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        if ("telephone_dispatch".equals(DispatchListAdapter.getType(owner))) {
            WorkInfoActivity.intentCreate(owner.activity, bean, 108);
        } else {
            WorkInfoActivity.intentCreate(owner.activity,
                    Long.valueOf(bean.getDispatch_id()), 108);
        }
    }

}
