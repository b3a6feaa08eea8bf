package app.call.ui2;

import android.view.View;

import com.jalverix.quarolor.im.bean.GroupPreData;
import com.jalverix.quarolor.im.ui.fragment.ReminderListFragment;

import app.net.ValueCallback2;

/**
 * Shows the "@all" entry of the member picker to a non-manager only when the group allows it
 * (atAll is 1).
 */
public class AtAllVisibilityAdapter extends ValueCallback2<GroupPreData> {

    public final ReminderListFragment fragment;

    public AtAllVisibilityAdapter(ReminderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onValue(GroupPreData value) {
        boolean atAll = value != null && value.getAtAll() == 1;
        ReminderListFragment.getGroupAllLayout(fragment).setVisibility(atAll ? View.VISIBLE : View.GONE);
    }
}
