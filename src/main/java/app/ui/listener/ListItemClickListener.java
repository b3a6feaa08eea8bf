/*
 * Item click handler that passes each tap on an AdapterView row, with its parent, view, position
 * and id unchanged, on to the list activity's own onItemClick.
 */
package app.ui.listener;

import android.view.View;
import android.widget.AdapterView;

import com.jalverix.quarolor.frame.activity.BaseListActivity;

public class ListItemClickListener implements AdapterView.OnItemClickListener {

    public final BaseListActivity activity;

    public ListItemClickListener(BaseListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.onItemClick(parent, view, position, id);
    }
}
