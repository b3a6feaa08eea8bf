/*
 * Forwards list item clicks to WorkEditSelectList.performItemClick with the clicked position. The
 * clicked view and the row id are not used.
 */
package app.crm.callback;

import android.view.View;
import android.widget.AdapterView;

import com.jalverix.quarolor.crm.activity.WorkEditSelectList;

public class SelectItemClickListener implements AdapterView.OnItemClickListener {
    public final WorkEditSelectList list;

    public SelectItemClickListener(WorkEditSelectList list) {
        this.list = list;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        WorkEditSelectList.performItemClick(list, i);
    }
}
