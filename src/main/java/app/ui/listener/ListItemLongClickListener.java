/*
 * Long-press handler that passes each AdapterView row long-press to the list activity and returns
 * the activity's answer; true consumes the press, so no ordinary click follows it.
 */
package app.ui.listener;

import android.view.View;
import android.widget.AdapterView;

import com.jalverix.quarolor.frame.activity.BaseListActivity;

public class ListItemLongClickListener implements AdapterView.OnItemLongClickListener {

    public final BaseListActivity activity;

    public ListItemLongClickListener(BaseListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        return activity.onItemLongClick(parent, view, position, id);
    }
}
