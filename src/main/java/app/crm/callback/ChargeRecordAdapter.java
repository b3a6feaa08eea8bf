/*
 * List adapter for charge records that holds no binding logic of its own: each row is handed to
 * the activity's presenter, which fills the holder for the given item and position.
 */
package app.crm.callback;

import android.content.Context;

import app.ui.adapter.BaseListAdapter;

import com.jalverix.quarolor.crm.activity.ChargeRecordAct;
import com.jalverix.quarolor.crm.bean.TchargeRecord;

import java.util.List;

public class ChargeRecordAdapter extends BaseListAdapter<TchargeRecord.DataBean> {

    public final ChargeRecordAct activity;

    public ChargeRecordAdapter(ChargeRecordAct activity, Context context, List<TchargeRecord.DataBean> objects, int itemResourceId) {
        super(context, objects, itemResourceId);
        this.activity = activity;
    }

    @Override
    public void bindItem(ItemViewHolder holder, TchargeRecord.DataBean item, int position) {
        ChargeRecordAct.getPresenter(activity).bindItem(holder, item, position);
    }
}
