/*
 * Binds one row of the type picker, which shows one of two kinds of items depending on the
 * picker's mode. It writes the item's name and puts a check mark on the row whose name matches the
 * currently chosen reimbursement type.
 */
package app.oa.listener;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.oa.activity.SelectTypeAct;
import com.jalverix.quarolor.oa.bean.ReiburseNameBean;
import com.jalverix.quarolor.oa.bean.TOAOCRType;

import java.util.List;

import app.ui.adapter.BaseListAdapter;

public class SelectTypeAdapter extends BaseListAdapter<Object>{

    public final SelectTypeAct activity;

    public SelectTypeAdapter(SelectTypeAct activity, Context context, List<Object> list, int layoutResId) {
        super(context, list, layoutResId);
        this.activity = activity;
    }

    /**
     * The list holds plain Objects, so each row is cast by the picker's mode. In GENERAL_TYPE mode
     * every item must be a TOAOCRType, otherwise a ReiburseNameBean, or the cast throws
     * ClassCastException.
     */
    @Override
    public void bindItem(ItemViewHolder holder, Object item, int position) {
        String name = "";
        if (SelectTypeAct.getType(activity) == SelectTypeAct.GENERAL_TYPE) {
            TOAOCRType type = (TOAOCRType) item;
            holder.setText(R.id.name, type.getTypeName());
            name = type.getTypeName();
        } else {
            ReiburseNameBean nameBean = (ReiburseNameBean) item;
            holder.setText(R.id.name, nameBean.getCname());
            name = nameBean.getCname();
        }

        ImageView select = (ImageView) holder.findView(R.id.select);
        // An empty or null chosen name marks no row, even a row whose own name is empty. Otherwise
        // any row with an equal name is checked.
        if (!TextUtils.isEmpty(SelectTypeAct.getReimTypeName(activity)) && TextUtils.equals(name, SelectTypeAct.getReimTypeName(activity))) {
            select.setVisibility(View.VISIBLE);
        } else {
            select.setVisibility(View.GONE);
        }
    }
}
