package app.view.home;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.jalverix.quarolor.view.home.HomeTabLayout;

/**
 * While the knowledge list scrolls, the tab of the group at its top gets selected; the selection
 * is marked so that it does not scroll the list back.
 */
public class HomeTabScrollListener extends RecyclerView.OnScrollListener {
    public final HomeTabLayout tabLayout;

    public HomeTabScrollListener(HomeTabLayout tabLayout) {
        this.tabLayout = tabLayout;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (!(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        int first = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        if (first < 0 || first >= tabLayout.getTabCount() || first == tabLayout.getSelectedTabPosition()) {
            return;
        }
        TabLayout.Tab tab = tabLayout.getTabAt(first);
        if (tab != null) {
            HomeTabLayout.setSkipScroll(tabLayout, true);
            tab.select();
        }
    }
}
