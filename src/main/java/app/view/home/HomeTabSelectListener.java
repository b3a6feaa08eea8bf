package app.view.home;

import com.google.android.material.tabs.TabLayout;
import com.jalverix.quarolor.view.home.HomeTabLayout;

/** A chosen knowledge tab scrolls the list to that tab's group. */
public class HomeTabSelectListener implements TabLayout.OnTabSelectedListener {
    public final HomeTabLayout tabLayout;

    public HomeTabSelectListener(HomeTabLayout tabLayout) {
        this.tabLayout = tabLayout;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        HomeTabLayout.scrollTabTo(tabLayout, tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        HomeTabLayout.scrollTabTo(tabLayout, tab.getPosition());
    }
}
