/*
 * Routes a tap on a personnel row to the CrmSelectListAct that owns the adapter. An item whose
 * PFLAG is "0" is added to the selection by its position; any other item is passed to next. The
 * adapter's context must be that activity, and PFLAG must not be null.
 */
package app.crm.widget;

import android.view.View;

import com.jalverix.quarolor.crm.activity.CrmSelectListAct;
import com.jalverix.quarolor.crm.bean.TrackPersonListBean;

public class TrackPersonClickListener implements View.OnClickListener {

    private final TrackPersonAdapter owner;
    private final TrackPersonListBean bean;
    private final int position;

    public TrackPersonClickListener(TrackPersonAdapter owner, TrackPersonListBean bean, int position) {
        this.owner = owner;
        this.bean = bean;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (bean.getPFLAG().equals("0")) {
            ((CrmSelectListAct) TrackPersonAdapter.getContext(owner)).addSelectData(position);
        } else {
            ((CrmSelectListAct) TrackPersonAdapter.getContext(owner)).next(bean);
        }
    }
}
