/*
 * Binds one row of the detail screen's modification history: who made the change, when it was
 * made, the line style and the operation text. The last-row check reads the activity's history
 * list, so that list must be the one this adapter shows. Operate type 0 shows the edited-details
 * text, and any other value shows the revoked-message text.
 */
package app.allavik.listener;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.allavik.activity.AllaVikDetailActivity;
import com.jalverix.quarolor.allavik.bean.AllaVikDetailBean;
import com.quarolor.data.bean.UserRemark;

import app.contact.db.UserCache;
import app.ui.adapter.BaseListAdapter;
import app.util2.AppUtils;
import app.util.DateUtils;

import java.util.List;

public class ModifyHistoryAdapter extends BaseListAdapter<AllaVikDetailBean.ModifyHistory> {
    public final AllaVikDetailActivity activity;

    public ModifyHistoryAdapter(AllaVikDetailActivity activity, Context mContext,
            List<AllaVikDetailBean.ModifyHistory> mDatas, int layoutId) {
      super(mContext, mDatas, layoutId);
      this.activity = activity;
    }

    @Override public void bindItem(ItemViewHolder holder, AllaVikDetailBean.ModifyHistory item, int real) {

      // A non-empty remark from the user cache takes precedence over the name in the history item;
      // a missing or empty remark falls back to that name.
      UserRemark remark =
          UserCache.getInstance().getUserRemarkMap().get(item.getC_modifyuserid());
      holder.setText(R.id.ling_per_name,
          (remark != null && !AppUtils.isEmpty(remark.remark)) ? remark.remark
              : item.getC_modifyusername());
      holder.setText(R.id.ling_time, DateUtils.formatSmartDate(item.getDt_mofidytime()));

      TextView v = (TextView) holder.findView(R.id.ling_message);

      // With three entries only row 2 gives real + 1 == 3, so only that row shows view_line2
      // instead of view_line1.
      if (real + 1 == AllaVikDetailActivity.getModifyHistories(activity).size()) {
        holder.findView(R.id.view_line1).setVisibility(View.GONE);
        holder.findView(R.id.view_line2).setVisibility(View.VISIBLE);
      } else {
        holder.findView(R.id.view_line1).setVisibility(View.VISIBLE);
        holder.findView(R.id.view_line2).setVisibility(View.GONE);
      }


      if (item.getI_operate_type() == 0) {
        v.setText("修改了诺铃详情");
      } else {
        v.setText("撤回了诺铃消息");
      }
    }
  }
