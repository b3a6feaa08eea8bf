/*
 * Redraws only the strip of a TitleTopScrollView covered by its title view, stretched down by the
 * view's extra height and current scroll offset; when the title view is null it does nothing.
 */
package app.crm.ui;

import android.view.View;

import com.jalverix.quarolor.crm.view.TitleTopScrollView;

public class TitleScrollInvalidator implements Runnable {


    public final TitleTopScrollView view;



    public TitleScrollInvalidator(TitleTopScrollView view) {
        this.view = view;
    }

    @Override
    public void run() {
        View titleView;
        if((titleView = TitleTopScrollView.getTitleView(this.view)) != null) {
            int left = titleView.getLeft();
            int top = titleView.getTop();
            int right = titleView.getRight();
            // Bottom is height plus extra height plus scrollY, not the title's own bottom; height
            // 120, extra 40 and scrollY 300 give 460.
            int bottom = titleView.getHeight() + TitleTopScrollView.getExtraHeight(this.view) + this.view.getScrollY();
            this.view.invalidate(left, top, right, bottom);
        }

    }
}
