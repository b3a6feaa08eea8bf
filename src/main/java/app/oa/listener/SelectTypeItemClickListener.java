/*
 * Handles a tap in the type picker. It sends the tapped item back to the caller as the "type"
 * extra with an OK result and closes the picker. In reimbursement mode it first stores the chosen
 * name and redraws the list.
 */
package app.oa.listener;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.jalverix.quarolor.oa.activity.SelectTypeAct;
import com.jalverix.quarolor.oa.bean.ReiburseNameBean;
import com.jalverix.quarolor.oa.bean.TOAOCRType;

public class SelectTypeItemClickListener implements AdapterView.OnItemClickListener {

    public final SelectTypeAct activity;

    public SelectTypeItemClickListener(SelectTypeAct activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped position indexes the activity's item list directly, so that list must stay in
        // the same order as the rows on screen.
        Object item = SelectTypeAct.getItems(activity).get(position);
        Intent backData = new Intent();

        // Both branches use the same "type" key. The caller has to know the picker's mode to tell
        // which bean class it gets back.
        if (SelectTypeAct.getType(activity) == SelectTypeAct.GENERAL_TYPE) {
            TOAOCRType type = (TOAOCRType) item;
            backData.putExtra("type", type);
        } else {
            ReiburseNameBean nameBean = (ReiburseNameBean) item;
            // The chosen name is stored and the adapter notified before finishing, so the check
            // mark moves to the tapped row.
            SelectTypeAct.setReimTypeName(activity, nameBean.getCname());
            SelectTypeAct.getAdapter(activity).notifyDataSetChanged();
            backData.putExtra("type", nameBean);
        }
        activity.setResult(Activity.RESULT_OK, backData);
        activity.finish();
    }
}
