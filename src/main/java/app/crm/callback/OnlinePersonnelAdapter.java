/*
 * Recycler adapter for the online personnel search. Each row shows "real name(entity name)" with
 * the search keyword highlighted in orange, plus an online or offline icon and a text colour that
 * both follow the same online flag. Tapping a row hands that person to a
 * PersonnelPickClickListener.
 */
package app.crm.callback;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.activity.CrmOnlinePersonnelSearchAct;
import com.jalverix.quarolor.crm.bean.TEntitieInfo;

import app.crm.util.CommonUtils;
import app.ui.adapter.BaseRecyclerAdapter;
import app.ui.adapter.BaseViewHolder;

import java.util.List;

public class OnlinePersonnelAdapter extends BaseRecyclerAdapter<TEntitieInfo> {
    public final CrmOnlinePersonnelSearchAct activity;

    /**
     * {@link OnlinePersonnelAdapter} 的构造子
     *
     * @param activity
     * @param context
     * @param infos
     * @param layoutId
     */
    public OnlinePersonnelAdapter(CrmOnlinePersonnelSearchAct activity, Context context, List<TEntitieInfo> infos, int layoutId) {
        super(context, infos, layoutId);
        this.activity = activity;
    }

    @Override
    public void bindItem(BaseViewHolder holder, final TEntitieInfo info, int position) {

        TextView view = (TextView) holder.findView(R.id.tv_name);
        ImageView iv_online = (ImageView) holder.findView(R.id.iv_select);
        // The status icon is made visible on every bind, so it shows whatever visibility a reused
        // row view had before.
        iv_online.setVisibility(View.VISIBLE);
        // Only the value 1 counts as online; any other value, such as 0, gets the offline colour
        // and, below, the offline icon.
        view.setTextColor(activity.getResources().
                getColor(info.getOnline() == 1 ? R.color.crm_textbg : R.color.crm_textbg1));
        view.setText(CommonUtils.highlightKeyword(String.format("%s(%s)", info.getReal_name(), info.getEntity_name()), CrmOnlinePersonnelSearchAct.getKeyword(activity), Color.rgb(255, 130, 1)));
        iv_online.setImageResource(info.getOnline() == 1 ? R.mipmap.crm_on_line : R.mipmap.crm_off_line);

        // A new listener is set on each bind, so a recycled row always picks the person bound to
        // it now, not one from an earlier position.
        holder.findView(R.id.ll_root).setOnClickListener(new PersonnelPickClickListener(this, info));
    }
}
