/*
 * Click handler bound to one tab index of a PagerSlidingTabStrip. Clicking another tab deselects
 * the view at the pager's current index, read before setCurrentItem changes it, then moves the
 * pager to this tab. Clicking the tab that is already current only calls the reselect listener, if
 * one is set.
 */
package app.home.popup;

import android.view.View;

import com.jalverix.quarolor.view.PagerSlidingTabStrip;

public class TabClickListener implements View.OnClickListener {
   public final PagerSlidingTabStrip tabStrip;
   public final int tabIndex;

   public TabClickListener(PagerSlidingTabStrip strip, int index) {
      this.tabStrip = strip;
      this.tabIndex = index;
   }

   @Override
   public void onClick(View v) {
      if(PagerSlidingTabStrip.getPager(tabStrip).getCurrentItem() != tabIndex){
         PagerSlidingTabStrip.deselectTab(tabStrip, PagerSlidingTabStrip.getTabsContainer(tabStrip).getChildAt(
            PagerSlidingTabStrip.getPager(tabStrip).getCurrentItem()));
         PagerSlidingTabStrip.getPager(tabStrip).setCurrentItem(tabIndex);
      }else {
         // 点击当前已选中的tab
         if(PagerSlidingTabStrip.getTabReselectedListener(tabStrip) != null){
            PagerSlidingTabStrip.getTabReselectedListener(tabStrip).onTabReselected(tabIndex);
         }
      }
   }
}
