/*
 * Serves a fixed array of fragments to a pager, with the page titles taken from a parallel array
 * of the same order.
 */
package app.crm.widget;

import androidx.fragment.app.Fragment;

/**
 * 带标题的Fragment分页适配器
 */
public class FragmentTabAdapter extends androidx.fragment.app.FragmentPagerAdapter {
	public Fragment[] fragments;
	public String[] titles;

	public FragmentTabAdapter(androidx.fragment.app.FragmentManager fragmentManager, Fragment[] fragments,
			String[] titles) {
		super(fragmentManager);
		this.fragments = fragments;
		this.titles = titles;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles[position];
	}

	@Override
	public Fragment getItem(int position) {
		return fragments[position];
	}

	@Override
	public int getCount() {
		// The count comes from titles, so fragments must be at least as long; otherwise getItem
		// throws ArrayIndexOutOfBoundsException.
		return titles.length;
	}
}
