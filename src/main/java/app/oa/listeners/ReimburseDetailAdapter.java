/*
 * Binds each non-travel reimbursement line: hides the travel block, shows a numbered heading,
 * category name, remark, quantity and checked amount, shows or hides the date row by the
 * fragment's reimbursement type, rescales the text views after a scale change and passes the
 * line's files to bindFiles.
 */
package app.oa.listeners;

import android.content.Context;
import android.view.View;

import app.ui.adapter.BaseListAdapter;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.oa.bean.entrydetail.ReimbursemenBean;
import com.jalverix.quarolor.oa.fragment.ReimburseDetailFragment;
import com.jalverix.quarolor.view.changeview.ChangeWordTextView;

import java.util.List;

/**
 * @title 非差旅填充报销详情的适配器
 */
public class ReimburseDetailAdapter extends BaseListAdapter<ReimbursemenBean> {
    public ReimburseDetailAdapter(ReimburseDetailFragment context, Context con, List mList, int layoutId) {
        super(con, mList, layoutId);
        fragment = context;
    }

    public final ReimburseDetailFragment fragment;

    @Override
    public void bindItem(ItemViewHolder holder, ReimbursemenBean item, int position) {
        // The travel-only part of the shared layout is hidden on every line this adapter binds.
        holder.findView(R.id.ll_travel_remi).setVisibility(View.GONE);
        ChangeWordTextView mTv = holder.findView(R.id.tv_cate_num);
        mTv.setText(String.format("报销明细%s", position + 1));
        ChangeWordTextView mTvCateItem = holder.findView(R.id.tv_cate_item);
        ChangeWordTextView mTvReimCategory = holder.findView(R.id.tv_reim_category);
        mTvReimCategory.setText(item.getReiname());
        ChangeWordTextView tv6 = holder.findView(R.id.tv6);
        ChangeWordTextView mRemark = holder.findView(R.id.remark);
        mRemark.setText(item.getRemark());
        ChangeWordTextView tv7 = holder.findView(R.id.tv7);
        ChangeWordTextView mTvReimNum = holder.findView(R.id.tv_reim_num);
        // Numbers are turned into strings with "" so setText takes them as text, not as a resource
        // id.
        mTvReimNum.setText("" + item.getQty());
        // The tax view and the label views are fetched only to be rescaled below; they get no text
        // here.
        ChangeWordTextView mTvTax = holder.findView(R.id.reim_money_tv);

        ChangeWordTextView mTvDetailTotal = holder.findView(R.id.tv_detail_total);
        mTvDetailTotal.setText("" + item.getCheckamt());

        ChangeWordTextView mTvDateItem = holder.findView(R.id.tv_date_item);
        ChangeWordTextView mRemiDate = holder.findView(R.id.tv_remi_date);
        // Type 2 hides the occurrence-date row; any other type shows it and fills the date, and
        // setting VISIBLE again undoes a hide left on a rebound holder.
        if (ReimburseDetailFragment.getReimType(fragment) == 2) {
            holder.findView(R.id.ll_begin_date).setVisibility(View.GONE);
        } else {
            holder.findView(R.id.ll_begin_date).setVisibility(View.VISIBLE);
            mRemiDate.setText(item.getOccurrencetime());
        }

        // Offsets apply only when holder.alpha differs from scale, and the new scale is then
        // recorded on the holder.
        if (holder.alpha != scale) {
            mTv.onOffset(holder.alpha, scale);
            mTvCateItem.onOffset(holder.alpha, scale);
            mTvReimCategory.onOffset(holder.alpha, scale);
            mRemark.onOffset(holder.alpha, scale);
            mTvReimNum.onOffset(holder.alpha, scale);
            mTvTax.onOffset(holder.alpha, scale);
            mTvDetailTotal.onOffset(holder.alpha, scale);
            mTvDateItem.onOffset(holder.alpha, scale);
            mRemiDate.onOffset(holder.alpha, scale);
            tv6.onOffset(holder.alpha, scale);
            tv7.onOffset(holder.alpha, scale);
            holder.alpha = scale;
        }
        ReimburseDetailFragment.bindFiles(fragment, holder, item.getFile());
    }
}
