package app.home.callback;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

/**
 * Selecting a tab of the classroom card shows its page and reloads its list (videos
 * and tax talks; lives reload on bind).
 */
public class ClassroomTabListener implements TabLayout.OnTabSelectedListener {
    public final HomeClassroomFragment classroom;
    public final ViewPager viewPager;

    public ClassroomTabListener(HomeClassroomFragment classroom, ViewPager viewPager) {
        this.classroom = classroom;
        this.viewPager = viewPager;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        viewPager.setCurrentItem(tab.getPosition());
        if (tab.getPosition() == 1) {
            HomeClassroomFragment.reloadVideos(classroom);
        } else if (tab.getPosition() == 2) {
            HomeClassroomFragment.reloadTaxNews(classroom);
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
