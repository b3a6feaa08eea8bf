/*
 * Click handler that passes a stored TextView and dispatch entry to
 * DispatchListAdapter.onActionClicked. The view passed is the one given at construction, not the
 * clicked view v.
 */
package app.crm.widget;

import android.view.View;
import android.widget.TextView;

import com.jalverix.quarolor.crm.bean.TDispatchList;

public class DispatchLabelClickListener implements View.OnClickListener {

    private final DispatchListAdapter owner;
    private final TextView view;
    private final TDispatchList.ResultListBean bean;

    public DispatchLabelClickListener(DispatchListAdapter owner, TextView view, TDispatchList.ResultListBean bean) {
        this.owner = owner;
        this.view = view;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        owner.onActionClicked(view, bean);
    }
}
