package app.listener;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.bean.TwhEditInfo;
import com.jalverix.quarolor.crm.fragment.editFragment.MaintEditFragment;

import java.util.List;

import app.crm.util.CommonUtils;
import app.crm.util.CrmNavigator;
import app.ui.adapter.BaseListAdapter;

/**
 * The problems of a maintenance order: product (tap to pick), problem number (tap to pick from the
 * problem list), description and answer. The picks come back to the form's onSelectResult for the
 * row remembered in currentIndex; the texts are read back from the rows on save.
 */
public class MaintQuestionAdapter extends BaseListAdapter<TwhEditInfo.DataBean.QlistBean> {
    public final MaintEditFragment fragment;

    public MaintQuestionAdapter(MaintEditFragment fragment, Context context, List<TwhEditInfo.DataBean.QlistBean> list, int layoutId) {
        super(context, list, layoutId);
        this.fragment = fragment;
    }

    @Override
    public void bindItem(ItemViewHolder holder, final TwhEditInfo.DataBean.QlistBean item, final int position) {
        holder.setText(R.id.tv, String.format("产品%s", getCount() > 1 ? String.valueOf(position + 1) : ""));
        holder.setText(R.id.tv_product_name, item.getProduct_name());
        holder.setText(R.id.tv_problem_num, CommonUtils.emptyToDefault(item.getProcess_num()));
        ((EditText) holder.findView(R.id.et_problem_des)).setText(item.getQuestion_content());
        ((EditText) holder.findView(R.id.et_problem_answer)).setText(item.getQuestion_answer());
        holder.findView(R.id.ll_product).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.currentIndex = position;
                CrmNavigator.startWorkEditWithDefault(fragment.getActivity(), 0, item.getProduct_name(), 102);
            }
        });
        holder.findView(R.id.ll_problem_num).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.currentIndex = position;
                CrmNavigator.startWorkEditWithDefault(fragment.getActivity(), 20, "无", 102);
            }
        });
    }
}
