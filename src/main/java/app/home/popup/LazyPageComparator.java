/*
 * Sorts LazyViewPager.ItemInfo entries by ascending position, returning the difference between the
 * two positions.
 */
package app.home.popup;

import com.jalverix.quarolor.view.LazyViewPager;

import java.util.Comparator;

public final class LazyPageComparator implements Comparator<LazyViewPager.ItemInfo> {
    @Override
    public int compare(LazyViewPager.ItemInfo lhs, LazyViewPager.ItemInfo rhs) {
        return lhs.position - rhs.position;
    }
}
