/*
 * Toggles selection of a linked process when its row is tapped, keeping each bean's select flag
 * and the activity's selected list in step. It then redraws the list and updates the selected
 * count.
 */
package app.oa.listener;

import android.view.View;
import android.widget.AdapterView;

import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.oa.activity.LinkedProcessActivity;
import com.jalverix.quarolor.oa.bean.LinkedProcessBean;

public class LinkedProcessItemClickListener implements AdapterView.OnItemClickListener {
    public final LinkedProcessActivity activity;

    public LinkedProcessItemClickListener(LinkedProcessActivity activity) {
        this.activity = activity;
    }

    @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // In link mode, taps only toggle rows once the list is filtered; unfiltered taps are
        // ignored.
        if (LinkedProcessActivity.getLinkMode(activity) && !LinkedProcessActivity.isFiltered(activity)) {
            return;
        }
        LinkedProcessBean processBean = LinkedProcessActivity.getAdapter(activity).getItems().get(position);
        if (LinkedProcessActivity.getSelectedList(activity).contains(processBean)) {
            processBean.setSelect(false);
            LinkedProcessActivity.getSelectedList(activity).remove(processBean);
        } else {
            // The cap is the activity's page size. Once the selected list holds that many, another
            // selection only shows a toast, while deselecting is still allowed. contains and
            // remove rely on LinkedProcessBean's equality.
            if (LinkedProcessActivity.getSelectedList(activity).size() == LinkedProcessActivity.getPageSize(activity)) {
                BaseActivity.show(activity, "最多可关联10个流程");
                return;
            }
            processBean.setSelect(true);
            LinkedProcessActivity.getSelectedList(activity).add(processBean);
        }
        LinkedProcessActivity.getAdapter(activity).notifyDataSetChanged();
        LinkedProcessActivity.triggerUpdateSelectedCount(activity);
    }
}
