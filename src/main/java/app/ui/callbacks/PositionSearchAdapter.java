/*
 * List adapter for location search results. It binds each result's name and address into its row
 * and highlights the activity's current search keyword in both texts.
 */
package app.ui.callbacks;

import android.content.Context;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.im.imservice.entity.TPositionContent;
import com.jalverix.quarolor.im.ui.activity.SendPositionSearchActivity;

import java.util.List;

import app.chat.export.TextFormatUtils;
import app.ui.adapter.BaseListAdapter;

public class PositionSearchAdapter extends BaseListAdapter<TPositionContent>
{
    public final SendPositionSearchActivity activity;

    public PositionSearchAdapter(SendPositionSearchActivity activity, Context context, List<TPositionContent> lists, int resource)
    {
        super(context, lists, resource);
        this.activity = activity;
    }

    /**
     * The keyword is read from the activity at bind time, so rows bound after the keyword changes
     * show the new highlight, while rows already on screen keep the old one until they are bound
     * again.
     */
    @Override
    public void bindItem(ItemViewHolder viewHolder, TPositionContent item, int position)
    {
        TextView tvAddressTitle = (TextView)viewHolder.findView(R.id.tv_address_title);
        TextView tvAddressInfo = (TextView)viewHolder.findView(R.id.tv_address_info);
        tvAddressTitle.setText(TextFormatUtils.highlightKeyword(item.getLocName(), SendPositionSearchActivity.getKeyword(activity)));
        tvAddressInfo.setText(TextFormatUtils.highlightKeyword(item.getLocInfo(), SendPositionSearchActivity.getKeyword(activity)));
    }
}
