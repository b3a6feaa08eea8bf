/*
 * Click handler that hands a stored countdown timer and dispatch entry to
 * DispatchListAdapter.onActionClicked when its view is tapped. Both are fixed at construction, so
 * a rebound view needs a new instance holding its current entry.
 */
package app.crm.widget;

import android.view.View;

import com.jalverix.quarolor.crm.bean.TDispatchList;
import com.jalverix.quarolor.crm.view.MyCountDownTimer;

public class DispatchCountdownClickListener implements View.OnClickListener {

    private final DispatchListAdapter owner;
    private final MyCountDownTimer timer;
    private final TDispatchList.ResultListBean bean;

    public DispatchCountdownClickListener(DispatchListAdapter owner, MyCountDownTimer timer, TDispatchList.ResultListBean bean) {
        this.owner = owner;
        this.timer = timer;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        owner.onActionClicked(timer, bean);
    }
}
