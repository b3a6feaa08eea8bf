/*
 * Binds opportunity rows and wires their call and switch-address taps. Text comes from the
 * TOpportunity item. The state label, badge background, progress drawable and percentage color
 * come from per-state arrays read from the fragment. CallClickListener and
 * SwitchAddressClickListener get this adapter so they can reach the fragment.
 */
package app.crm.fragment.handler;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.bean.TOpportunity;
import com.jalverix.quarolor.crm.fragment.OpportunityPageFragment;

import app.ui.adapter.BaseListAdapter;

import java.util.List;

public class OpportunityAdapter extends BaseListAdapter<TOpportunity>
{

    public final OpportunityPageFragment fragment;

    public OpportunityAdapter(OpportunityPageFragment fragment, Context context, List<TOpportunity> datas, int layoutResId)
    {
        super(context, datas, layoutResId);
        this.fragment = fragment;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void bindItem(ItemViewHolder viewHolder, TOpportunity item, int position)
    {
        viewHolder.setText(R.id.tv_time, item.getOperate_date());
        viewHolder.setText(R.id.tv_name, item.getCust_name());
        viewHolder.setText(R.id.tv_bus_desc, item.getBus_desc());
        viewHolder.setText(R.id.tv_phone, item.getTel());
        viewHolder.setText(R.id.tv_address, item.getAddr());
        ProgressBar progressBar = viewHolder.findView(R.id.progressbar);
        TextView textResult = viewHolder.findView(R.id.tv_bus_result);
        TextView person = viewHolder.findView(R.id.tv_progress_text);
        TextView tvSwitchAddress = viewHolder.findView(R.id.tv_switch_address);
        TextView tvState = viewHolder.findView(R.id.tv_opportunity_state);
        // The label is picked by the item's own bus state, used directly as an index. The styling
        // below follows the fragment's bus state instead.
        tvState.setText(OpportunityPageFragment.getStateNames(fragment)[item.getBus_state()]);
        // Resources are read only while the fragment is attached. When it is not, these three
        // styles are skipped for this bind.
        if (fragment.isAdded()) {
            // The fragment's bus state is 1-based: state 1 picks index 0 of each array, and state
            // 3 picks index 2.
            tvState.setBackground(
                    fragment.getResources().getDrawable(OpportunityPageFragment.getStateBackgrounds(fragment)[OpportunityPageFragment.getBusState(fragment) - 1]));
            progressBar.setProgressDrawable(
                    fragment.getResources().getDrawable(OpportunityPageFragment.getProgressDrawables(fragment)[OpportunityPageFragment.getBusState(fragment) - 1]));
            person.setTextColor(
                    fragment.getResources().getColor(OpportunityPageFragment.getStateColors(fragment)[OpportunityPageFragment.getBusState(fragment) - 1]));
        }
        progressBar.setProgress(item.getBus_progress());
        // One value drives both the bar and its text, so 40 sets the bar to 40 and shows 40%.
        person.setText(item.getBus_progress() + "%");
        // Only the fragment's state 3 list shows results. INVISIBLE keeps the label's space in the
        // row.
        textResult.setVisibility(
                OpportunityPageFragment.getBusState(fragment) == 3 && item.getBus_result() != -1 ? View.VISIBLE : View.INVISIBLE
        );
        // A bus result of -1 means no result, so the label is hidden.
        if (OpportunityPageFragment.getBusState(fragment) == 3 && item.getBus_result() != -1) {
            // Result 0 is shown as failure in crm_red, and any other value as success in
            // crm_wathet.
            textResult.setTextColor(
                    fragment.getResources().getColor(
                            item.getBus_result() == 0 ? R.color.crm_red :
                                    R.color.crm_wathet));
            textResult.setText(item.getBus_result() == 0 ? R.string.crm_fail : R.string.crm_success);
        }
        tvSwitchAddress.setVisibility(item.getIs_switch() == 1 ? View.VISIBLE : View.GONE);

        viewHolder.setOnClickListener(R.id.ll_bt_call, new CallClickListener(this, item));

        tvSwitchAddress.setOnClickListener(new SwitchAddressClickListener(this, item));

    }
}
