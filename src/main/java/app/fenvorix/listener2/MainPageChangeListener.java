/*
 * Keeps the main fragment's current index in step with the ViewPager: on each selection it stores
 * the position before refreshing, so refreshCurrentFragment sees the new index.
 */
package app.fenvorix.listener2;

import androidx.viewpager.widget.ViewPager;

import com.jalverix.quarolor.crm.doorcollection.ui.fragment.DCMainFragment;

public class MainPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    public final DCMainFragment fragment;

    public MainPageChangeListener(DCMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        DCMainFragment.setCurrentIndex(fragment, position);
        fragment.refreshCurrentFragment();
    }
}
