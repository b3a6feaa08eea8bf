package app.ui.callbacks;

import androidx.viewpager.widget.ViewPager;

import com.jalverix.quarolor.im.ui.activity.ChatActivity;

/**
 * Keeps the emoji tab bar of the chat screen on the page the emoji pager shows.
 */
public class EmoPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    public final ChatActivity activity;

    public EmoPageChangeListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        ChatActivity.selectEmoTab(activity, position);
    }
}
