package app.ui.callbacks;

import com.jalverix.quarolor.im.ui.activity.GroupFileSearchActivity;

public class GroupFileSearchRefreshListener implements g.a.a.a.a.c.d_2 {
    public final GroupFileSearchActivity activity;

    public GroupFileSearchRefreshListener(GroupFileSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(g.a.a.a.a.c.a_2 frame) {
        GroupFileSearchActivity.loadFiles(activity, GroupFileSearchActivity.getPage(activity), GroupFileSearchActivity.getKeyword(activity));
    }
}
