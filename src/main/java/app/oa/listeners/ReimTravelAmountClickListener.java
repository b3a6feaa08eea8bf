/*
 * Opens the amount editor for one travel row with a fixed title, the current approved amount as
 * text and the row position; the result returns to the approval fragment under request code 175.
 */
package app.oa.listeners;

import android.view.View;

import com.jalverix.quarolor.bean.ReimTravelBean;
import com.jalverix.quarolor.oa.activity.ModifyDetailAmountAct;

public class ReimTravelAmountClickListener implements View.OnClickListener {

    public final ReimTravelAdapter2 adapter;
    public final ReimTravelBean bean;
    public final int position;

    public ReimTravelAmountClickListener(ReimTravelAdapter2 adapter, ReimTravelBean bean, int position) {
        this.adapter = adapter;
        this.bean = bean;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.fragment.startActivityForResult(ModifyDetailAmountAct.createIntent(adapter.fragment.getActivity(),
                "审定金额", bean.getCheckamt() + "", position + 0, 0), 175);
    }
}
