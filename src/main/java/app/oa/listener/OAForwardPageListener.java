/*
 * When the forward selection pager settles on a page, this reloads that page's fragment through
 * onReload and hides the keyboard. The scroll callbacks do nothing.
 */
package app.oa.listener;

import androidx.viewpager.widget.ViewPager;

import app.oa.listeners.ReloadListener;
import app.util2.AppUtils;
import com.jalverix.quarolor.oa.activity.OAForwardSelectActivity;

public class OAForwardPageListener implements ViewPager.OnPageChangeListener {
    public final OAForwardSelectActivity activity;

    public OAForwardPageListener(OAForwardSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int pos) {
        try {
            // Fragments are looked up by page position, and a null entry is skipped.
            ReloadListener fragment = OAForwardSelectActivity.getFragments(activity).get(pos);
            if (fragment != null) {
                fragment.onReload();
            }
            AppUtils.hideKeyboard(activity);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
