/*
 * Item click handler for the recent meetings list. It refreshes the fragment's adapter with the
 * tapped SortItem's id and keeps the list positioned on that row when the id matches a meeting in
 * meetingLatelys. It then updates the bottom info and asks the host ChoosePersonOrDepartmentAct to
 * refresh its list view.
 */
package app.oa.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.jalverix.quarolor.bean.SortItem;
import com.jalverix.quarolor.oa.activity.ChoosePersonOrDepartmentAct;
import com.jalverix.quarolor.oa.fragment.MeetingLatelyFragment;

public class MeetingLatelyItemClickListener implements AdapterView.OnItemClickListener {

    public final MeetingLatelyFragment fragment;

    public MeetingLatelyItemClickListener(MeetingLatelyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        SortItem mItem = (SortItem) parent.getAdapter().getItem(position);
        fragment.adapter.refresh(true, mItem.getId());
        boolean falg = false;
        // The loop visits every entry and only answers whether any meeting id equals the tapped
        // id; duplicates change nothing.
        for (int j = 0; j < fragment.meetingLatelys.size(); j++) {
            if (mItem.getId().equals(fragment.meetingLatelys.get(j).getMettingId())) {
                falg = true;
            }
        }
        // Without a match the selection is left where it was, though the adapter refresh and
        // bottom info update still run.
        if (falg) {
            parent.setSelection(position);
        }
        fragment.showBottomInfo();
        ((ChoosePersonOrDepartmentAct) fragment.getActivity()).updataListView();
    }
}
