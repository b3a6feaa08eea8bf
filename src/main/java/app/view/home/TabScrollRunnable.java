package app.view.home;

import com.jalverix.quarolor.view.home.TabMoveScrollView;

/** Tells the scroll view's height callback the height the scroll view now has. */
public class TabScrollRunnable implements Runnable {
    public final TabMoveScrollView scrollView;

    public TabScrollRunnable(TabMoveScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public void run() {
        TabMoveScrollView.HeightCallback callback = TabMoveScrollView.getHeightCallback(scrollView);
        if (callback != null) {
            callback.onHeightChanged(scrollView.getMeasuredHeight());
        }
    }
}
