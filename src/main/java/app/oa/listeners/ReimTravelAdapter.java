/*
 * Binds each travel reimbursement line on the reimbursement detail screen: a numbered heading,
 * departure and arrival places and times, vehicle, quantity and checked amount. Two label views
 * get fixed texts, the remark row is hidden, all text views are rescaled when the scale has
 * changed, and the line's files are handed to the fragment's bindFiles.
 */
package app.oa.listeners;

import android.content.Context;
import android.view.View;

import app.ui.adapter.BaseListAdapter;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.bean.ReimTravelBean;
import com.jalverix.quarolor.oa.fragment.ReimburseDetailFragment;
import com.jalverix.quarolor.view.changeview.ChangeWordTextView;

import java.util.List;

/**
 * @title 差旅填充报销详情的适配器
 */
public class ReimTravelAdapter extends BaseListAdapter<ReimTravelBean> {
    public ReimTravelAdapter(ReimburseDetailFragment context, Context con, List mList, int layoutId) {
        super(con, mList, layoutId);
        fragment = context;
    }

    public final ReimburseDetailFragment fragment;

    @Override
    public void bindItem(ItemViewHolder holder, ReimTravelBean item, int position) {
        ChangeWordTextView cateNumTv = holder.findView(R.id.tv_cate_num);
        // Numbering starts at one, so position 2 shows 报销明细3.
        cateNumTv.setText(String.format("报销明细%s", position + 1));
        ChangeWordTextView mTvRemiBeginPlace = holder.findView(R.id.tv_remi_begin_place);
        mTvRemiBeginPlace.setText(item.getFromid());
        ChangeWordTextView mTvRemiEndPlace = holder.findView(R.id.tv_remi_end_place);
        mTvRemiEndPlace.setText(item.getArriveid());
        ChangeWordTextView mTvReimGoTime = holder.findView(R.id.tv_reim_go_time);
        mTvReimGoTime.setText(item.getFormtime());
        ChangeWordTextView mTvDateItem = holder.findView(R.id.tv_date_item);
        // The shared layout's generic date and category labels are retitled for travel: arrival
        // time and vehicle.
        mTvDateItem.setText("到达时间");

        ChangeWordTextView mTvRemiDate = holder.findView(R.id.tv_remi_date);
        mTvRemiDate.setText(item.getArrivetime());

        ChangeWordTextView mTvCateItem = holder.findView(R.id.tv_cate_item);
        mTvCateItem.setText("交通工具");
        ChangeWordTextView mTvReimCategory = holder.findView(R.id.tv_reim_category);
        mTvReimCategory.setText(item.getVehicle());
        ChangeWordTextView mTvReimNum = holder.findView(R.id.tv_reim_num);
        // Concatenating with "" makes a String, so setText receives text even for a numeric value;
        // an int passed directly would be read as a resource id.
        mTvReimNum.setText("" + item.getQty());


        ChangeWordTextView mTvDetailTotal = holder.findView(R.id.tv_detail_total);
        mTvDetailTotal.setText("" + item.getCheckamt());


        // The remark row is hidden for every travel line.
        holder.findView(R.id.ll_remark).setVisibility(View.GONE);

        ChangeWordTextView tv1 = holder.findView(R.id.tv1);
        ChangeWordTextView tv2 = holder.findView(R.id.tv2);
        ChangeWordTextView tv3 = holder.findView(R.id.tv3);
        ChangeWordTextView tv7 = holder.findView(R.id.tv7);
        // Offsets run only when the holder's stored scale differs; the four plain labels are
        // included so the whole row scales together, and alpha is updated last.
        if (holder.alpha != scale) {
            cateNumTv.onOffset(holder.alpha, scale);
            mTvRemiBeginPlace.onOffset(holder.alpha, scale);
            mTvRemiEndPlace.onOffset(holder.alpha, scale);
            mTvReimGoTime.onOffset(holder.alpha, scale);
            mTvDateItem.onOffset(holder.alpha, scale);
            mTvRemiDate.onOffset(holder.alpha, scale);
            mTvCateItem.onOffset(holder.alpha, scale);
            mTvReimCategory.onOffset(holder.alpha, scale);
            mTvReimNum.onOffset(holder.alpha, scale);
            mTvDetailTotal.onOffset(holder.alpha, scale);

            tv1.onOffset(holder.alpha, scale);
            tv2.onOffset(holder.alpha, scale);
            tv3.onOffset(holder.alpha, scale);
            tv7.onOffset(holder.alpha, scale);
            holder.alpha = scale;
        }

        // Attachments are bound by the fragment after the texts, with the holder passed so the
        // fragment fills this row.
        ReimburseDetailFragment.bindFiles(fragment, holder, item.getFile());

    }
}
