/*
 * Fills ranking rows with rank number, name, dispatch count and avatar, and hides the divider
 * under the final row of the activity's data list.
 */
package app.crm.callback;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import app.crm.util.CommonUtils;
import app.ui.adapter.BaseListAdapter;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.activity.CrmRankingListAct;
import com.jalverix.quarolor.crm.bean.TCrmRanking;

import java.util.List;

public class CrmRankingAdapter extends BaseListAdapter<TCrmRanking> {

    public final CrmRankingListAct activity;

    public CrmRankingAdapter(CrmRankingListAct activity, Context context, List<TCrmRanking> objects, int itemResourceId) {
        super(context, objects, itemResourceId);
        this.activity = activity;
    }

    @Override
    public void bindItem(ItemViewHolder holder, TCrmRanking tCrmRanking, int position) {
        // The displayed rank is offset by four, so position 0 reads 4 and position 2 reads 6.
        holder.setText(R.id.tv_ranking, String.valueOf(position + 4));
        holder.setText(R.id.tv_name, tCrmRanking.getName());
        holder.setText(R.id.tv_num, String.format("%s", tCrmRanking.getDispatchnum()));
        CommonUtils.loadImage(tCrmRanking.getEmployee_photo(), (ImageView) holder.findView(com.jalverix.quarolor.R.id.iv), com.jalverix.quarolor.R.mipmap.crm_default_avatar, null);

        View lineView = holder.findView(R.id.line);
        if (position == CrmRankingListAct.getDataList(activity).size() - 1) {
            lineView.setVisibility(View.GONE);
        } else if (!lineView.isShown()) {
            lineView.setVisibility(View.VISIBLE);
        }
    }
}
