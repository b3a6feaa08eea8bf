/*
 * Binds each office-supply detail entry into a row of an approval list. The applied name and
 * number fill two text views, and a tap on the row starts a ModifyAmountClickListener built from
 * this adapter, the entry and its position. The row height is then adjusted to fit the name view.
 */
package app.oa.listeners;

import android.content.Context;
import android.widget.TableRow;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.oa.bean.entrydetail.OfficeItemdesBean;
import com.jalverix.quarolor.oa.fragment.ApproveOfficeFragment;

import app.ui.adapter.BaseListAdapter;
import app.util2.AppUtils;

import java.util.List;

/**
 * 办公用品详情列表填充
 * @see OfficeItemdesBean
 *
 */
public class ApproveOfficeItemAdapter extends BaseListAdapter<OfficeItemdesBean> {

    public final ApproveOfficeFragment fragment;

    public ApproveOfficeItemAdapter(ApproveOfficeFragment fragment, Context appContext, List<OfficeItemdesBean> items, int itemLayout) {
        super(appContext, items, itemLayout);
        this.fragment = fragment;
    }

    @Override
    public void bindItem(ItemViewHolder holder, final OfficeItemdesBean office, int position) {
        holder.setText(R.id.tv_bill_detail_name, (CharSequence) office.getApplyName());
        holder.setText(R.id.tv_bill_detail, (CharSequence) office.getApplyNumber());
        holder.findView(R.id.detail_TableRow).setOnClickListener(
                new ModifyAmountClickListener(this, office, position));

        TableRow row = (TableRow) holder.findView(R.id.detail_TableRow);
        TextView view = (TextView) holder.findView(R.id.tv_bill_detail_name);
        // Runs after the texts are set, so the height is adjusted against the name the row now
        // shows; the fragment supplies the Context.
        AppUtils.adjustRowHeight(view, row, fragment.getContext());
    }
}
