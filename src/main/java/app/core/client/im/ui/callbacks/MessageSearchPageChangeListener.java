package app.core.client.im.ui.callbacks;

import androidx.viewpager.widget.ViewPager;

import com.jalverix.quarolor.im.ui.activity.MessageSearchAct;

/**
 * Runs the keyword again on the tab the user switched to.
 */
public class MessageSearchPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    public final MessageSearchAct activity;

    public MessageSearchPageChangeListener(MessageSearchAct activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.search(activity.keyword, false);
    }
}
