/*
 * Runs once the search box's expand animation ends. It shows the top bar and the list and hides
 * the empty view. It then resets the adapter to the full data list with no keyword, undoing any
 * earlier filtering.
 */
package app.crm.callback;

import android.view.View;
import android.view.animation.Animation;

import com.jalverix.quarolor.crm.activity.WorkEditSelectList;

public class ExpandAnimationListener implements Animation.AnimationListener {
    public final WorkEditSelectList list;

    public ExpandAnimationListener(WorkEditSelectList list) {
        this.list = list;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        WorkEditSelectList.getSearchRootView(list).clearAnimation();
        WorkEditSelectList.getTopBar(list).setVisibility(View.VISIBLE);
        WorkEditSelectList.getEmptyView(list).setVisibility(View.GONE);
        WorkEditSelectList.getListView(list).setVisibility(View.VISIBLE);
        // The keyword is cleared before the items are set, so the full list is not shown under the
        // previous search term.
        WorkEditSelectList.getListAdapter(list).setKeyword("");
        WorkEditSelectList.getListAdapter(list).setItems(WorkEditSelectList.getDataList(list));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
