package app.crm.widget;

import androidx.fragment.app.Fragment;

/**
 * 带标题的Fragment分页适配器
 */
public class FragmentTabAdapter extends c.m.a.x {
	public Fragment[] fragments;
	public String[] titles;

	public FragmentTabAdapter(c.m.a.l_2 fragmentManager, Fragment[] fragments,
			String[] titles) {
		super(fragmentManager);
		this.fragments = fragments;
		this.titles = titles;
	}

	@Override
	public CharSequence a(int position) {
		return titles[position];
	}

	@Override
	public Fragment c(int position) {
		return fragments[position];
	}

	@Override
	public int a() {
		// The page count comes from titles, so fragments must have at least as many entries as
		// titles.
		return titles.length;
	}
}
