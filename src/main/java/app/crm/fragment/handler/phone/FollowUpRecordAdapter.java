/*
 * Binds each follow-up record of an opportunity as one node of a vertical timeline. bus_state
 * chooses which people, descriptions and date fields form the headline, the optional detail line
 * and the time. The row's position against the fragment's track-info list decides whether the
 * connector lines above and below the node show. The first node also uses its own icon.
 */
package app.crm.fragment.handler.phone;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.bean.TBusOpportunityInfo;
import com.jalverix.quarolor.crm.fragment.BusOpportunityFragment.FollowUpRecordFragment;

import app.ui.adapter.BaseListAdapter;
import app.util2.AppUtils;

import java.util.List;

public class FollowUpRecordAdapter extends BaseListAdapter<TBusOpportunityInfo.DataBean.TrackInfoListBean> {

    public final FollowUpRecordFragment fragment;

    public FollowUpRecordAdapter(FollowUpRecordFragment fragment, Context context, List<TBusOpportunityInfo.DataBean.TrackInfoListBean> items, int layout) {
        super(context, items, layout);
        this.fragment = fragment;
    }

    @Override
    public void bindItem(ItemViewHolder holder, TBusOpportunityInfo.DataBean.TrackInfoListBean item, int position) {
        // All three strings start empty, so a bus_state outside 0 to 4 shows blank text and a
        // hidden content line.
        String name = "";
        String content = "";
        String dateStr = "";

        // Each state from 0 to 4 builds its own headline and picks its own date field. State 0
        // sets no content, so its content line is hidden below.
        switch (item.getBus_state()) {
            case 0:
                name = String.format("%s %s", item.getCreate_name(), item.getBus_state_desc());
                dateStr = item.getCreate_date_str();
                break;
            case 1:
                // With placeholder parts, audit name "X", state desc "Y" and result desc "Z" give
                // "X YZ"; there is no space before the result desc.
                name = String.format("%s %s%s", item.getAudit_name(), item.getBus_state_desc(), item.getAudit_result_desc());
                // Content lines share the form "<audit suggestion desc>: <value>". The value is
                // the audit suggestion in states 1 and 2, the track content in state 3, and the
                // result reason in state 4.
                content = String.format("%s: %s", item.getAudit_suggestion_desc(), item.getAudit_suggestion());
                dateStr = item.getAudit_date_str();
                break;
            case 2:
                name = String.format("%s %s %s", item.getAssign_name(), item.getBus_state_desc(), item.getTrack_person_name());
                content = String.format("%s: %s", item.getAudit_suggestion_desc(), item.getAudit_suggestion());
                dateStr = item.getAssign_date_str();
                break;
            case 3:
                name = String.format("%s %s%s", item.getTrack_person_name(), item.getBus_state_desc(), item.getBus_progress_str());
                content = String.format("%s: %s", item.getAudit_suggestion_desc(), item.getTrack_content());
                dateStr = item.getFollow_date_str();
                break;
            case 4:
                name = String.format("%s %s", item.getTrack_person_name(), item.getBus_result_desc());
                content = String.format("%s: %s", item.getAudit_suggestion_desc(), item.getBus_result_reason());
                dateStr = item.getFollow_date_str();
                break;
        }


        holder.setText(R.id.name, name);
        holder.setText(R.id.content, content);
        holder.setText(com.jalverix.quarolor.R.id.time, dateStr);

        // The content view is hidden when the built text is empty, which happens for state 0 and
        // for any state outside 0 to 4.
        holder.findView(R.id.content).setVisibility(AppUtils.isEmpty(content) ? View.GONE : View.VISIBLE);

        ImageView ivNode = (ImageView) holder.findView(R.id.iv_node);
        TextView topView = (TextView) holder.findView(R.id.top_view);
        TextView bombView = (TextView) holder.findView(R.id.bottom_view);

        // The first row hides the top connector with INVISIBLE, which keeps the connector's layout
        // space, unlike GONE.
        if (position == 0) {
            ivNode.setImageResource(R.mipmap.crm_node1);
            topView.setVisibility(View.INVISIBLE);
        } else {
            ivNode.setImageResource(R.mipmap.crm_node2);
            topView.setVisibility(View.VISIBLE);
        }

        // The last row hides the bottom connector, so a single-row list hides both connectors.
        // This check matches the last row only while the fragment's track-info list is the same
        // size as the list this adapter shows.
        if (position == FollowUpRecordFragment.getTrackInfos(fragment).size() - 1) {
            bombView.setVisibility(View.INVISIBLE);
        } else {
            bombView.setVisibility(View.VISIBLE);
        }
    }
}
