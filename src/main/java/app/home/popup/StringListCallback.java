/*
 * Callback pair that reports a list of strings when items are selected and when they are reset.
 */
package app.home.popup;

import java.util.List;

public interface StringListCallback {
    void onItemsSelected(List<String> items);
    void onItemsReset(List<String> items);
}
