package app.crm.callback;

import android.view.View;
import android.widget.AdapterView;

import com.jalverix.quarolor.crm.activity.CrmProductServiceListAct;

/**
 * Item click on the product service list: passes the clicked position minus one,
 * never below zero, to the activity.
 */
public class ProductServiceItemClickListener2 implements AdapterView.OnItemClickListener {
    public final CrmProductServiceListAct activity;

    public ProductServiceItemClickListener2(CrmProductServiceListAct activity) {
        this.activity = activity;
    }

    /**
     * Passes the activity an index one below the list position.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Clicked positions 0 and 1 both pass index 0 to the activity, so the index is never
        // negative.
        int index = position - 1;
        if (index < 0) index = 0;
        CrmProductServiceListAct.clickServiceItem(activity, index);
    }
}
