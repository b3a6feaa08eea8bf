package app.timewheel;

import java.util.ArrayList;
import java.util.List;

/** The strings one wheel shows. */
public class ListWheelAdapter {

    public final List<String> items;

    public ListWheelAdapter(List<String> items) {
        this.items = items != null ? items : new ArrayList<String>();
    }

    public int getItemsCount() {
        return items.size();
    }

    /** The item at index, or null outside 0..count-1. */
    public String getItem(int index) {
        return index >= 0 && index < items.size() ? items.get(index) : null;
    }

    /** Length of the longest item, to size the wheel. */
    public int getMaximumLength() {
        int max = 0;
        for (String item : items) {
            if (item != null) {
                max = Math.max(max, item.length());
            }
        }
        return max;
    }
}
