/*
 * Orders pager items by ascending order field; for example, orders 2 and 5 give -3, so the item
 * with order 2 comes first.
 */
package app.widget.listeners;

import com.zenratec.widget.PinchImageViewPager;

import java.util.Comparator;

public final class PagerItemComparator implements Comparator<PinchImageViewPager.PagerItem> {

    @Override
    public int compare(PinchImageViewPager.PagerItem o1, PinchImageViewPager.PagerItem o2) {
        return o1.order - o2.order;
    }
}
