/*
 * Binds each service item to a row with its name and a visible check box whose id is set to the
 * row position. A row is checked when it is the adapter's selected position, or, while nothing is
 * selected yet (a negative position), when its service id equals the activity's current one. That
 * row then becomes the selected position. Clicks on the row container go to a
 * ServiceCheckListener.
 */
package app.mine.listener;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.mine.activity.MoreServiceAct;
import com.quarolor.data.bean.ServiceListItem;

import java.util.List;

import app.ui.adapter.BaseListAdapter;

public class MoreServiceAdapter extends BaseListAdapter<ServiceListItem> {
  public final MoreServiceAct activity;

  public MoreServiceAdapter(MoreServiceAct activity, Context context, List<ServiceListItem> data, int itemLayoutId) {
    super(context, data, itemLayoutId);
    this.activity = activity;
  }

  @Override
  public void bindItem(ItemViewHolder holder, ServiceListItem item, int position) {

    ((TextView) holder.findView(R.id.enterprise_name_item_txt)).setText(item.getServicename());
    CheckBox checkbox = (CheckBox) holder.findView(R.id.select);
    checkbox.setVisibility(View.VISIBLE);
    // Storing the position as the id lets ServiceCheckListener read the row index back from the
    // box.
    checkbox.setId(position);
    // For example, with a selected position of -1 and a match at row 2, row 2 is checked and
    // becomes selected, so later binds compare against 2 only.
    if (MoreServiceAct.getAdapter(activity).getSelectedPosition() == checkbox.getId() || (MoreServiceAct.getAdapter(activity).getSelectedPosition() < 0 && MoreServiceAct.getServiceId(activity).equals(item.getServiceid()))) {
      checkbox.setChecked(true);
      MoreServiceAct.getAdapter(activity).setSelectedPosition(checkbox.getId());
    } else {
      // Unchecked explicitly because rows are reused and may still hold an earlier check.
      checkbox.setChecked(false);
    }
    holder.findView(R.id.ll_change_com).setOnClickListener(new ServiceCheckListener(this, checkbox));
  }
}
