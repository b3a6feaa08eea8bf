/*
 * Scrolls the person/department list to the section for the letter currently touched on the side
 * letter bar.
 */
package app.oa.listeners;

import com.jalverix.quarolor.oa.fragment.ChoosePersonOrDepartmentFrag;
import com.jalverix.quarolor.view.SideLatterBar;

public class SideLetterChangeListener implements SideLatterBar.OnTouchingLetterChangedListener {
    public final ChoosePersonOrDepartmentFrag departmentFrag;

    public SideLetterChangeListener(ChoosePersonOrDepartmentFrag choosePersonOrDepartmentFrag) {
        departmentFrag = choosePersonOrDepartmentFrag;
    }

    @Override
    public void onTouchingLetterChanged(char s) {
        int position = ChoosePersonOrDepartmentFrag.getAdapter(departmentFrag).getPositionForSection(s);
        // The value -1 means the adapter has no section for that letter, and the list is left
        // where it is.
        if (position != -1) {
            ChoosePersonOrDepartmentFrag.getListView(departmentFrag).setSelection(position);
        }
    }
}
