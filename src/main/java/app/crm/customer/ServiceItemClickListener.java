/*
 * Single choice for the service list: a click stores the position in selectedIndex, marks only
 * that service selected and clears all others, then refreshes the adapter. For example, with three
 * services a click at position 2 gives flags false, false, true and selectedIndex 2.
 */
package app.crm.customer;

import android.view.View;

import com.jalverix.quarolor.crm.bean.TSelectCrmService;

public class ServiceItemClickListener implements View.OnClickListener {
    public final ServiceAdapter adapter;
    public final int position;

    public ServiceItemClickListener(ServiceAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.presenter.selectedIndex = position;
        for (int i = 0; i < adapter.services.size(); i++) {
            if (position == i) {
                adapter.presenter.selectedIndex = i;
                ((TSelectCrmService) adapter.services.get(i)).setSelect(true);
            } else {
                ((TSelectCrmService) adapter.services.get(i)).setSelect(false);
            }
        }
        adapter.notifyDataSetChanged();
    }
}
