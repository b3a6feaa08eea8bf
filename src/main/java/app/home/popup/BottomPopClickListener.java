package app.home.popup;

/**
 * Click on an item of a bottom menu; items count from 1 in the order they were added.
 */
public interface BottomPopClickListener {
    void onButtomPopClick(int position);
}
