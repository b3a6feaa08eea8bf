/*
 * Declares release, reset, and toggles for scrolling, header and refreshing state.
 */
package app.widget.pulltorefresh.callback;

public interface VideoControllerListener {
    void onRelease();
    void setScrollable(boolean flag);
    void reset();
    void setHeaderEnabled(boolean flag);
    void setRefreshing(boolean flag);
}
