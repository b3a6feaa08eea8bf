/*
 * Handles a tap on a row of the person or department picker. In single-choice mode the tapped item
 * goes straight back to the hosting selection activity. Otherwise the item's checked state is
 * toggled, and the fragment's selectedItems list, its arguments, the selected-text display and the
 * adapter are kept in step, with the item posted on the EventBus.
 */
package app.oa.listeners;

import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;

import app.util2.AppUtils;

import com.jalverix.quarolor.bean.SortItem;
import com.jalverix.quarolor.oa.activity.OASelectDepartmentAct;
import com.jalverix.quarolor.oa.fragment.ChoosePersonOrDepartmentFrag;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class ChoosePersonItemClickListener implements AdapterView.OnItemClickListener{

    public final ChoosePersonOrDepartmentFrag fragment;

    public ChoosePersonItemClickListener(ChoosePersonOrDepartmentFrag fragment){
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The item comes from the adapter's current items, so the position indexes the list the
        // adapter holds.
        SortItem item = ChoosePersonOrDepartmentFrag.getAdapter(fragment).getItems().get(position);
        if (ChoosePersonOrDepartmentFrag.isSingleChoice(fragment)) {
            // If the host is not an OASelectDepartmentAct, a single-choice tap does nothing but
            // return.
            if (fragment.getActivity() instanceof OASelectDepartmentAct)
                ((OASelectDepartmentAct) fragment.getActivity()).resultFinish(item);
            return;
        }
        // Only items whose check flag is the string "N" can be toggled; in multi-choice mode any
        // other item ignores the tap.
        if ("N".equals(item.getCheck())) {
            if (item.isCheck()) {
                item.setCheck(false);
                // Removal matches by id rather than by reference, so a different SortItem instance
                // with the same id is also removed.
                for (int j = 0; j < fragment.selectedItems.size(); j++) {
                    if (fragment.selectedItems.get(j).getId().equals(item.getId())) {
                        fragment.selectedItems.remove(j);
                    }
                }
            } else {
                fragment.selectedItems.add(item);
                item.setCheck(true);
            }
            AppUtils.hideKeyboard(fragment.getActivity());
            EventBus.getDefault().post(item);
            ChoosePersonOrDepartmentFrag.refreshSelectedText(fragment, fragment.selectedItems);
            // The selection is written back into the arguments under makeCopyList, so code that
            // reads the arguments sees the current list. The cast throws ClassCastException if
            // selectedItems is not an ArrayList.
            fragment.getArguments().putParcelableArrayList("makeCopyList", (ArrayList<? extends Parcelable>) fragment.selectedItems);
            ChoosePersonOrDepartmentFrag.getAdapter(fragment).notifyDataSetChanged();
        }
    }
}
