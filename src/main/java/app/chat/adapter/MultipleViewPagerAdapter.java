/*
 * Pages through a caller-owned list of item views and uses each view itself as the page key:
 * instantiateItem adds the listed view to the container, and isViewFromObject matches by identity.
 */
package app.chat.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.jalverix.quarolor.im.ui.widget.MultipleItemVcView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class MultipleViewPagerAdapter extends PagerAdapter {

    /**
     * The constructor stores the caller's list itself, so later edits to that list change the
     * pages.
     */
    public List<MultipleItemVcView> views;

    public MultipleViewPagerAdapter(List<MultipleItemVcView> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    /**
     * Minus two equals PagerAdapter.POSITION_NONE, which makes the pager drop a page whose view
     * has left the list.
     */
    @Override
    public int getItemPosition(Object object) {
        if (views.contains(object)) {
            return views.indexOf(object);
        }
        // 不在列表中的视图返回 -2
        return -2;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        try {
            container.removeView((View) object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        try {
            final MultipleItemVcView vcView = views.get(position);
            container.addView(vcView);
            return vcView;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
