/*
 * Pages through a fixed list of prebuilt views. instantiateItem adds the view at a position to the
 * container and returns that view as the page key, isViewFromObject matches pages by identity, and
 * destroyItem removes the view again. Failures in adding or removing are logged, not thrown.
 */
package app.chat.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

import logging.Logger;

public class ViewPagerAdapter<T extends View> extends PagerAdapter {
    public List<T> views;
    public Logger logger = Logger.getLogger(ViewPagerAdapter.class);

    public ViewPagerAdapter(List<T> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return this.views.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // The PagerAdapter default reports positions as unchanged, so notifyDataSetChanged does
        // not rebuild existing pages.
        return super.getItemPosition(object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        try {
            // The view is looked up by position in the list rather than taken from object; both
            // refer to the same view here.
            container.removeView(this.views.get(position));
        } catch (Exception e) {
            this.logger.error(e.getMessage(), new Object[0]);
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        try {
            container.addView(this.views.get(position), 0);
            return this.views.get(position);
        } catch (Exception e) {
            logger.error(e.getMessage(), new Object[0]);
            // On failure the pager gets null as the key for this page.
            return null;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        if (view == object) {
            return true;
        }
        return false;
    }
}
