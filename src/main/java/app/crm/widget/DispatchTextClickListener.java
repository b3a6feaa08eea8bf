/*
 * Forwards a tap to DispatchListAdapter.onActionClicked with the TextView and dispatch entry fixed
 * at construction, leaving the adapter to decide what the tap does.
 */
package app.crm.widget;

import android.view.View;
import android.widget.TextView;

import com.jalverix.quarolor.crm.bean.TDispatchList;

public class DispatchTextClickListener implements View.OnClickListener {

    private final DispatchListAdapter owner;
    private final TextView view;
    private final TDispatchList.ResultListBean bean;

    public DispatchTextClickListener(DispatchListAdapter owner, TextView view, TDispatchList.ResultListBean bean) {
        this.owner = owner;
        this.view = view;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        owner.onActionClicked(view, bean);
    }
}
