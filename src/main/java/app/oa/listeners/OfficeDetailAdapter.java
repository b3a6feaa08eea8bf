/*
 * Fills each office-supply detail row with a numbered heading, item name, quantity and remark,
 * hides the divider on the first row, and rescales all its text views when the adapter's scale has
 * changed since that holder was last bound.
 */
package app.oa.listeners;

import android.content.Context;
import android.view.View;

import app.ui.adapter.BaseListAdapter;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.oa.bean.entrydetail.OfficeItemdesBean;
import com.jalverix.quarolor.oa.fragment.OfficeDetailFragment;
import com.jalverix.quarolor.view.changeview.ChangeWordTextView;

import java.util.List;

/**
 * @title 办公用品详情的适配器
 */
public class OfficeDetailAdapter extends BaseListAdapter<OfficeItemdesBean> {
    public OfficeDetailAdapter(OfficeDetailFragment context , Context con, List mList, int layoutId) {
        super(con, mList, layoutId);
        fragment = context;
    }
    public final OfficeDetailFragment fragment;

    @Override
    public void bindItem(ItemViewHolder holder, OfficeItemdesBean item, int position) {
        ChangeWordTextView mTv = (ChangeWordTextView) holder.findView(R.id.oa_leave_count);
        // Headings count from one: position 0 shows 申领明细1.
        mTv.setText(String.format("申领明细%s", position + 1));
        ChangeWordTextView mOfficeName = (ChangeWordTextView) holder.findView(R.id.oa_office_item_name);
        mOfficeName.setText(item.getApplyName());
        ChangeWordTextView mOfficeNum = (ChangeWordTextView) holder.findView(R.id.oa_office_item_num);
        mOfficeNum.setText(item.getApplyNumber());
        ChangeWordTextView mRemark = (ChangeWordTextView) holder.findView(R.id.oa_office_item_bz);
        mRemark.setText(item.getApplyRemark());

        // These three label views get no text here; they are fetched only so the scaling below
        // covers them too.
        ChangeWordTextView type = (ChangeWordTextView) holder.findView(R.id.tv1);
        ChangeWordTextView mArea = (ChangeWordTextView) holder.findView(R.id.tv2);
        ChangeWordTextView mRemark2 = (ChangeWordTextView) holder.findView(R.id.tv3);
        // Both branches set visibility because a holder may be rebound at another position, so a
        // divider hidden on the first row must be shown again.
        if(position==0){
            holder.findView(R.id.line).setVisibility(View.GONE);
        }else {
            holder.findView(R.id.line).setVisibility(View.VISIBLE);
        }
        // The holder records the scale it was last offset to; offsets run only on a change, and
        // storing scale afterwards stops the same holder being offset twice.
        if(holder.alpha!=scale){
            mTv.onOffset(holder.alpha,scale);
            mOfficeName.onOffset(holder.alpha,scale);
            mOfficeNum.onOffset(holder.alpha,scale);
            mRemark.onOffset(holder.alpha,scale);
            type.onOffset(holder.alpha,scale);
            mArea.onOffset(holder.alpha,scale);
            mRemark2.onOffset(holder.alpha,scale);
            holder.alpha=scale;
        }
    }
}
