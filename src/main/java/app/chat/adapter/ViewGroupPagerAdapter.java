package app.chat.adapter;

import android.view.View;
import android.view.ViewGroup;

import java.util.Arrays;
import java.util.List;

/**
 * Pages are fixed at construction; the list from Arrays.asList cannot grow or shrink.
 */
public class ViewGroupPagerAdapter extends androidx.viewpager.widget.PagerAdapter {
    public List<ViewGroup> views;

    public ViewGroupPagerAdapter(ViewGroup... views) {
        this.views = Arrays.asList(views);
    }

    // number of pages
    @Override
    public int getCount() {
        return views.size();
    }

    // whether the page view belongs to the given key object
    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page view itself is used as the key object, which is why instantiation returns the
        // view.
        return view == object;
    }

    // position of the given key object
    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    // removes the page at the position from the container
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        try {
            container.removeView(views.get(position));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // adds the page at the position to the container
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        try {
            // Inserted at index 0, so the newest page sits under the existing children.
            container.addView(views.get(position), 0);
            return views.get(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A failure to add yields a null key, which then matches no page view.
        return null;
    }
}
