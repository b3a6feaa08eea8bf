/*
 * Binds work-order rows, using the order's status code as one index into three parallel arrays for
 * the label text, label background and row background. The mode fixed at construction switches the
 * second line between service address and visiting person, and hides the contact block outside
 * mode 0.
 */
package app.fenvorix.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.fenvorix.bean.TDcWorkList;

import app.ui.adapter.BaseRecyclerAdapter;
import app.ui.adapter.BaseViewHolder;
import app.util.DensityUtil;

import java.util.List;

public class WorkListAdapter extends BaseRecyclerAdapter<TDcWorkList> {
    /**
     * Indexed by status: 0 cancelled, 1 pending, 2 completed; a status outside 0 to 2 throws
     * ArrayIndexOutOfBoundsException in bindItem.
     */
    public String[] statusTexts = {"已取消", "待处理", "已完成"};
    public int[] statusBackgrounds = {
            R.drawable.dc_wo_state_bg_cancel,
            R.drawable.dc_wo_state_bg_collection,
            R.drawable.dc_wo_state_bg_complete
    };

    public int[] statusItemBackgrounds = {
            R.drawable.dc_wo_item_cnacel_click_selector,
            R.drawable.dc_wo_item_collection_click_selector,
            R.drawable.dc_wo_item_completed_click_selector
    };

    /**
     * Mode 0 shows service address, phone and contact person; any other value shows the visiting
     * person and hides the contact block.
     */
    public int mode;

    public WorkListAdapter(Context context, List<TDcWorkList> dataList, int layoutResId, int mode) {
        super(context, dataList, layoutResId);
        this.mode = mode;
    }

    @Override
    public void bindItem(BaseViewHolder holder, TDcWorkList workList, int position) {
        holder.itemView.setBackground(
                context.getResources().getDrawable(statusItemBackgrounds[workList.getStatus()])
        );

        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        // Only the first row gets a 12dp top margin; setting 0 otherwise matters because a
        // recycled holder keeps the margin from its earlier position.
        lp.topMargin = position == 0 ? DensityUtil.dpToPx(context, 12.0F) : 0;

        holder.setText(R.id.tv_time, workList.getAppointment());
        TextView tvFlag = (TextView) holder.findView(R.id.tv_wo_flag);
        tvFlag.setText(statusTexts[workList.getStatus()]);
        tvFlag.setBackground(
                context.getResources().getDrawable(statusBackgrounds[workList.getStatus()])
        );
        holder.setText(R.id.tv_ep_name, workList.getCustName());

        holder.setText(R.id.tv_address_key, mode == 0 ? "服务地址" : "上门人员");
        holder.setText(R.id.tv_address, mode == 0 ? workList.getServiceAddress() : workList.getContactPerson());
        holder.findView(R.id.ll_contact).setVisibility(
                mode == 0 ? View.VISIBLE : View.GONE
        );
        // Only a pending order (status 1) in mode 0 prompts to collect information; every other
        // case prompts to view details.
        holder.setText(R.id.tv_indicator,
                mode == 0
                        ? workList.getStatus() == 1 ? "点击采集信息" : "点击查看详情"
                        : "点击查看详情");
        // Phone and contact are filled only in mode 0, the only mode where ll_contact is visible.
        if (mode == 0) {
            holder.setText(R.id.tv_phone, workList.getContactMobile());
            holder.setText(R.id.tv_contacts, workList.getContactPerson());
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return super.onCreateViewHolder(parent, viewType);
    }
}
