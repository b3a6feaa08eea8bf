/*
 * Fills each row of the out-business detail list with the row number, whether the trip is for work
 * or private reasons, the date, the start-to-end time span and the duration in hours and minutes.
 * It then rescales the text of the row's views when the adapter's scale differs from the one the
 * holder last used. The new scale is stored in the holder, so rows already at that scale are
 * skipped.
 */
package app.oa.listeners;

import android.content.Context;
import android.text.TextUtils;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.oa.bean.OutBusinessItemBean;
import com.jalverix.quarolor.oa.fragment.OutBusinessDetailFrag;
import com.jalverix.quarolor.view.changeview.ChangeWordTextView;

import app.ui.adapter.BaseListAdapter;

import java.util.List;

/**
* <p/>
* 外出详情页数据展示适配器
*/
public class OutBusinessDetailAdapter extends BaseListAdapter<OutBusinessItemBean> {
    public final OutBusinessDetailFrag fragment;
    public OutBusinessDetailAdapter(OutBusinessDetailFrag fragment, Context mContext, List<OutBusinessItemBean> mList, int itemLayoutResId) {
        super(mContext, mList, itemLayoutResId);
        this.fragment = fragment;
    }

    @Override
    public void bindItem(ItemViewHolder item, OutBusinessItemBean itemdata, int position) {
        ChangeWordTextView numtv;

        numtv = (ChangeWordTextView) item.findView(R.id.item_num);
        String item_num1 = fragment.getActivity().getResources().getString(R.string.num_outbusinesstime_detail);
        // The position is zero-based, so the first row is shown as number 1 through the
        // num_outbusinesstime_detail format.
        numtv.setText(String.format(item_num1, position + 1));

        ChangeWordTextView typeTv = ((ChangeWordTextView) item.findView(R.id.outbusiness_type));
        // Type "0" selects the first label; any other value, including null, gives the second.
        typeTv.setText("0".equals(itemdata.getType()) ? "因公外出" : "因私外出");
        ChangeWordTextView dateTv = ((ChangeWordTextView) item.findView(R.id.outbusiness_date));
        dateTv.setText(itemdata.getOutBusinessTime_date());
        ChangeWordTextView timeTv = ((ChangeWordTextView) item.findView(R.id.outbusiness_time));
        timeTv.setText(TextUtils.concat(itemdata.getOutBusinessTime_start_time(),"~",itemdata.getOutBusinessTime_end_time()));
        ChangeWordTextView durationTv = ((ChangeWordTextView) item.findView(R.id.outbusiness_duration));
        // The duration is treated as minutes in a string; parseInt throws NumberFormatException on
        // null, empty or non-numeric text.
        int length = Integer.parseInt(itemdata.getOutBusinessTime_duration());
        int h = length / 60;
        int mi = length % 60;
        // Example: 135 minutes gives h 2 and mi 15, so both parts are shown; 45 gives only minutes
        // and 120 only hours.
        if (h != 0 && mi != 0) {
            durationTv.setText(String.format("%s小时%s分钟", h, mi));
        } else if (h == 0 && mi != 0) {
            durationTv.setText(String.format("%s分钟", mi));
        } else {
            // A zero duration also lands here and shows 0 hours.
            durationTv.setText(String.format("%s小时", h));
        }
        // These four views are rescaled together with the value views below.
        ChangeWordTextView type = ((ChangeWordTextView) item.findView(R.id.tv1));
        ChangeWordTextView date = ((ChangeWordTextView) item.findView(R.id.tv2));
        ChangeWordTextView time = ((ChangeWordTextView) item.findView(R.id.tv3));
        ChangeWordTextView length1 = ((ChangeWordTextView) item.findView(R.id.tv5));

        // re-apply the text scale only when it differs from the one this holder last used
        if(item.alpha != this.scale){
            numtv.onOffset(item.alpha,this.scale);
            typeTv.onOffset(item.alpha,this.scale);
            dateTv.onOffset(item.alpha,this.scale);
            timeTv.onOffset(item.alpha,this.scale);
            durationTv.onOffset(item.alpha,this.scale);
            type.onOffset(item.alpha,this.scale);
            date.onOffset(item.alpha,this.scale);
            time.onOffset(item.alpha,this.scale);
            length1.onOffset(item.alpha,this.scale);
            item.alpha = this.scale;
        }
    }
}
