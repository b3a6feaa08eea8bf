/*
 * Toggles select-all on the picker. The fragment's all-selected flag is flipped, the new value is
 * applied through selectAll, and a sticky NotifyResult event is posted.
 */
package app.oa.listeners;

import android.view.View;

import app.oa.event.NotifyResult;

import com.jalverix.quarolor.oa.fragment.ChoosePersonOrDepartmentFrag;

import org.greenrobot.eventbus.EventBus;

import static com.jalverix.quarolor.oa.fragment.ChoosePersonOrDepartmentFrag.isAllSelected;
import static com.jalverix.quarolor.oa.fragment.ChoosePersonOrDepartmentFrag.setAllSelected;

public class ChoosePersonToggleClickListener implements View.OnClickListener {

    public final ChoosePersonOrDepartmentFrag fragment;

    public ChoosePersonToggleClickListener(ChoosePersonOrDepartmentFrag fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The flag is flipped before selectAll reads it back, so selectAll receives the new state.
        setAllSelected(fragment, !isAllSelected(fragment));
        fragment.selectAll(isAllSelected(fragment));
        // A sticky EventBus post stays on the bus, so subscribers that register later still
        // receive it.
        EventBus.getDefault().postSticky(new NotifyResult("quarolor.oa.task.last.broadcast"));
    }
}
