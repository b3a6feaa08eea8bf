/*
 * Runs the cleanup once the search box's collapse animation ends. It clears the animation from the
 * search root and hides the result list and the top bar. It then hands focus back to the search
 * field and shows the keyboard for it.
 */
package app.crm.callback;

import android.view.View;
import android.view.animation.Animation;

import com.jalverix.quarolor.crm.activity.WorkEditSelectList;

import app.util2.AppUtils;

public class CollapseAnimationListener implements Animation.AnimationListener {
    public final WorkEditSelectList list;

    public CollapseAnimationListener(WorkEditSelectList list) {
        this.list = list;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        WorkEditSelectList.getSearchRootView(list).clearAnimation();
        WorkEditSelectList.getListView(list).setVisibility(View.GONE);
        WorkEditSelectList.getTopBar(list).setVisibility(View.GONE);
        // 收起动画结束后将焦点返还给搜索框并重新弹出键盘
        WorkEditSelectList.getSearchEdit(list).requestFocus();
        // The keyboard is shown only after requestFocus, so it opens for a field that already
        // holds focus.
        AppUtils.showKeyboard(list, WorkEditSelectList.getSearchEdit(list));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
