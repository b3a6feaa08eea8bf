/*
 * One-shot global layout listener for the organization recycler view. On the first layout pass it
 * unregisters itself from that view's tree observer and does nothing else.
 */
package app.mine.listener;

import android.view.ViewTreeObserver;

import com.jalverix.quarolor.mine.activity.QueryByOrganizeAct;

public class OrganizeLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final QueryByOrganizeAct activity;

    public OrganizeLayoutListener(QueryByOrganizeAct activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        QueryByOrganizeAct.getRecyclerView(activity).getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
