/*
 * Supplies a pager with fragments and tab titles held in two parallel lists, so page N shows
 * fragments[N] under titles[N].
 */
package app.chat.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Viewpager+tablayout的fragment适配器
 */
public class FragmentTabAdapter extends FragmentPagerAdapter {
    public final List<Fragment> fragments = new ArrayList<>();
    public final List<String> titles = new ArrayList<>();

    public FragmentTabAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Appends to both lists in one step. If only one list grew, getCount would still follow
     * fragments, and getPageTitle could then read past the end of titles.
     */
    public void addFragment(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    // 不销毁页面
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

    }
}
