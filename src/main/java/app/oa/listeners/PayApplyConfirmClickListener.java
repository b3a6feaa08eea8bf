/*
 * On click, reruns the owner's task query with its keyword and page, passing false as the middle
 * flag.
 */
package app.oa.listeners;

import android.view.View;

public class PayApplyConfirmClickListener implements View.OnClickListener {

    public final TaskQueryCallback owner;

    public PayApplyConfirmClickListener(TaskQueryCallback owner){
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.fragment.loadTasks(owner.keyword, false, owner.page);
    }
}
