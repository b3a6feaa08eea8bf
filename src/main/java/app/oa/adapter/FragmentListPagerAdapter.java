/*
 * Pages a growing list of fragments in a ViewPager and titles each page with the "type" string
 * from that fragment's arguments.
 */
package app.oa.adapter;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class FragmentListPagerAdapter extends FragmentPagerAdapter {

  public List<Fragment> fragments = new ArrayList<>();

  public FragmentListPagerAdapter(FragmentManager fm) {
    super(fm);
  }

  public void addFragment(Fragment fragment) {
    // Does not notify the pager, so a caller adding fragments after attaching must call
    // notifyDataSetChanged itself.
    this.fragments.add(fragment);
  }

  @Override public Fragment getItem(int position) {
    return fragments.get(position);
  }

  @Override public CharSequence getPageTitle(int position) {
    // Each fragment needs an arguments Bundle, otherwise this throws NullPointerException; a
    // missing "type" key gives a null title.
    return fragments.get(position).getArguments().getString("type");
  }

  @Override public int getCount() {
    return fragments.size();
  }
}
