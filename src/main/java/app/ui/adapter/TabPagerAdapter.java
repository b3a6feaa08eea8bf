package app.ui.adapter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import c.m.a.l_2;
import c.m.a.x;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter that keeps fragments and titles in step by index.
 */
public class TabPagerAdapter extends x {

    public final List<Fragment> fragments;
    public final List<String> titles;

    public TabPagerAdapter(l_2 fm) {
        super(fm);
        fragments = new ArrayList<>();
        titles = new ArrayList<>();
    }

    /**
     * Fragment and title are added together so a position indexes both lists alike.
     */
    public void addFragment(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    @Override
    public Fragment c(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence a(int position) {
        return titles.get(position);
    }

    @Override
    public int a() {
        return fragments.size();
    }

    @Override
    public void a(ViewGroup container, int position, Object object) {
    }


}
