/*
 * Tracks the selected opportunity page and makes the newly selected page refresh itself; scroll
 * progress and state changes are ignored.
 */
package app.crm.callback;

import androidx.viewpager.widget.ViewPager;

import com.jalverix.quarolor.crm.activity.BusOpportunityListAct;
import com.jalverix.quarolor.crm.fragment.OpportunityPageFragment;

public class OpportunityPageChangeListener implements ViewPager.OnPageChangeListener {

    public final BusOpportunityListAct activity;

    public OpportunityPageChangeListener(BusOpportunityListAct activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The index is stored before the refresh, and the adapter item at that index must be an
        // OpportunityPageFragment or the cast throws ClassCastException.
        BusOpportunityListAct.setCurrentPage(activity, position);
        ((OpportunityPageFragment) BusOpportunityListAct.getPagerAdapter(activity).getItem(position)).autoRefresh();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
