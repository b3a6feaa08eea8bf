/*
 * Keeps the person/department chooser consistent when the pager switches tabs. Any open search
 * panel in the colleague or department fragment is closed, and for two entry types the newly
 * selected fragment refreshes its title bar. Scroll callbacks are ignored.
 */
package app.oa.listener;

import androidx.viewpager.widget.ViewPager;

import com.jalverix.quarolor.oa.activity.ChoosePersonOrDepartmentAct;
import com.jalverix.quarolor.oa.fragment.ChoosePersonOrDepartmentFrag;

public class ChoosePageChangeListener implements ViewPager.OnPageChangeListener {

    public final ChoosePersonOrDepartmentAct activity;

    public ChoosePageChangeListener(ChoosePersonOrDepartmentAct activity) {

        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int position) {
        // The colleague fragment may be null, so it is checked before its search layout is read.
        if (activity.colleague != null
                && activity.colleague.searchLayout.isShown()) {
            activity.colleague.closeSearch();
        }
        // If the department fragment's search is open, close it as well.
        if (!ChoosePersonOrDepartmentAct.callIsExcludedType(activity) && ChoosePersonOrDepartmentAct.getDepartmentFragment(activity)!=null
                && ChoosePersonOrDepartmentAct.getDepartmentFragment(activity).searchLayout.isShown()) {
            ChoosePersonOrDepartmentAct.getDepartmentFragment(activity).closeSearch();
        }
        // For fromType "4" or "9", the fragment at the selected index is cast to
        // ChoosePersonOrDepartmentFrag, so the fragment list must hold that type at every
        // position.
        if ("4".equals(activity.fromType) || "9".equals(activity.fromType)) {
            ChoosePersonOrDepartmentFrag fg = (ChoosePersonOrDepartmentFrag) ChoosePersonOrDepartmentAct.getFragments(activity).get(position);
            fg.updateTitleBar();
        }
    }
}
