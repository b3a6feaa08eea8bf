package app.ui.callbacks;

import com.jalverix.quarolor.im.ui.activity.EpSearchActivity;

import g.a.a.a.a.c.a_2;
import g.a.a.a.a.c.d_2;

public class EpSearchRefreshListener implements d_2 {
    public final EpSearchActivity activity;

    public EpSearchRefreshListener(EpSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(a_2 source) {
        // Searches again with the current keyword and the page number the activity currently
        // holds.
        EpSearchActivity.searchUsers(activity, EpSearchActivity.getSearchKeyword(activity), EpSearchActivity.getPage(activity));
    }
}
