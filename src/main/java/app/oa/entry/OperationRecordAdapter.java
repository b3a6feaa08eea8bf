/*
 * Binds each OperationRecordBean to a list row. The remark is shown only when it is non-empty, and
 * the ll container is hidden when statues is 0. Name, type image, source, status text, status
 * colour and date are filled straight from the bean's getters.
 */
package app.oa.entry;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.oa.bean.entrydetail.OperationRecordBean;

import java.util.List;

import app.ui.adapter.BaseListAdapter;

/**
 * 流程记录
 */
public class OperationRecordAdapter extends BaseListAdapter<OperationRecordBean> {

    public final AdvInvoiceDetailPresenter presenter;

    public OperationRecordAdapter(AdvInvoiceDetailPresenter advInvoiceDetailPresenter, Context context, List list, int layout) {
        super(context, list, layout);
        this.presenter = advInvoiceDetailPresenter;
    }


    @Override
    public void bindItem(BaseListAdapter.ItemViewHolder holder, OperationRecordBean item, int position) {


        final TextView tv_remark = (TextView) holder.findView(R.id.remark);
        String remark = item.getRemark();
        // Both branches set visibility explicitly, so the row's state never depends on what an
        // earlier bind of the same holder left behind.
        if (TextUtils.isEmpty(remark)) {
            tv_remark.setVisibility(View.GONE);
        } else {
            tv_remark.setVisibility(View.VISIBLE);
            holder.setText(R.id.remark, (CharSequence) remark);
        }

        // Only a statues value of exactly 0 hides the container; every other value, including
        // negatives, shows it.
        if (item.getStatues() == 0) {
            holder.findView(R.id.ll).setVisibility(View.GONE);
        } else {
            holder.findView(R.id.ll).setVisibility(View.VISIBLE);
        }
        holder.setText(R.id.name, (CharSequence) item.getStatuesAsTxt());


        holder.setImageResource(R.id.type_image, item.getStatusResId());
        holder.setText(R.id.scoure, (CharSequence) item.getSourceDes());
        holder.setText(R.id.statues, (CharSequence) item.getStatuesStr());
        // getStatuesColor must return a colour resource id, not a packed colour value, because it
        // is resolved through getResources().getColor.
        holder.setTextColor(R.id.statues, context.getResources().getColor(item.getStatuesColor()));
        holder.setText(R.id.date, (CharSequence) item.getOperationtime());
    }


}
