package app.oa.adapter;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager over a growing fragment list. Page titles come from each fragment's "type" argument.
 */
public class FragmentListPagerAdapter extends c.m.a.x {

  public List<Fragment> fragments = new ArrayList<>();

  public FragmentListPagerAdapter(c.m.a.l_2 fm) {
    super(fm);
  }

  public void addFragment(Fragment fragment) {
    this.fragments.add(fragment);
  }

  @Override public Fragment c(int position) {
    return fragments.get(position);
  }

  @Override public CharSequence a(int position) {
    // Every fragment must have arguments, or this throws a NullPointerException.
    return fragments.get(position).getArguments().getString("type");
  }

  @Override public int a() {
    return fragments.size();
  }
}
