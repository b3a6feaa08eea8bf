/*
 * Fills each product row of a work item's detail list with a numbered product label, the product
 * name, and the question and its answer. The row count used for numbering is read from the
 * fragment's detail list, not from this adapter's data.
 */
package crm.workinfo.adapter;

import android.content.Context;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.bean.TWorkInfo;
import com.jalverix.quarolor.crm.fragment.workinfofg.WorkInfoDataFragment;

import app.ui.adapter.BaseListAdapter;

import java.util.List;

public class WorkDetailAdapter extends BaseListAdapter<TWorkInfo.DataBean.DetailListBean> {
    public final WorkInfoDataFragment fragment;

    public WorkDetailAdapter(WorkInfoDataFragment fragment, Context context, List<TWorkInfo.DataBean.DetailListBean> datas, int layoutId) {
        super(context, datas, layoutId);
        this.fragment = fragment;
    }

    @Override
    public void bindItem(ItemViewHolder holder, TWorkInfo.DataBean.DetailListBean item, int position) {
        // The number after the label prefix appears only when the list has more than one product.
        // With three products, row 0 gets the prefix plus 1; with a single product the prefix has
        // no number.
        holder.setText(R.id.product, String.format("产品%s", WorkInfoDataFragment.getDetailList(fragment).size() > 1 ? position + 1 : ""));
        holder.setText(R.id.product_name, item.getProduct_name());
        holder.setText(R.id.problem_des_content, item.getQuestion_content());
        holder.setText(R.id.problem_answer_content, item.getQuestion_answer());
    }
}
