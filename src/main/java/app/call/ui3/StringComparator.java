/*
 * Compares strings by natural order with String.compareTo, so for the long-press labels the
 * leading letter decides their order.
 */
package app.call.ui3;

import java.util.Comparator;

public class StringComparator implements Comparator<String> {

    public final MessageLongPressPopup popup;

    public StringComparator(MessageLongPressPopup popup) {
        this.popup = popup;
    }

    @Override
    public int compare(String o1, String o2) {
        return o1.compareTo(o2);
    }
}
