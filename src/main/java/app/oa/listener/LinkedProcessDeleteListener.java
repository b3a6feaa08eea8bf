/*
 * Click handler that removes one chosen process from the activity's selected list. It clears the
 * bean's select flag, removes it from that shared list, gives the adapter the updated list and
 * then refreshes the activity's selected count.
 */
package app.oa.listener;

import android.view.View;

import com.jalverix.quarolor.oa.activity.LinkedProcessActivity;
import com.jalverix.quarolor.oa.bean.LinkedProcessBean;

public class LinkedProcessDeleteListener implements View.OnClickListener {
    public final LinkedProcessAdapter adapter;
    public final LinkedProcessBean bean;

    public LinkedProcessDeleteListener(LinkedProcessAdapter adapter, LinkedProcessBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        bean.setSelect(false);
        LinkedProcessActivity.getSelectedList(adapter.activity).remove(bean);
        adapter.setItems(LinkedProcessActivity.getSelectedList(adapter.activity));
        LinkedProcessActivity.triggerUpdateSelectedCount(adapter.activity);
    }
}
