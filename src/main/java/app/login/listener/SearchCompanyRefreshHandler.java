package app.login.listener;

import android.view.View;

import com.jalverix.quarolor.login.activity.SearchCompanyJoinAct;

import in.srain.cube.views.ptr.PtrFrameLayout;

import g.a.a.a.a.b_2;

/**
 * Pull-to-refresh handler for the company search screen; each pull reruns the search query.
 */
public class SearchCompanyRefreshHandler extends b_2 {
    public final SearchCompanyJoinAct activity;

    public SearchCompanyRefreshHandler(SearchCompanyJoinAct activity) {
        this.activity = activity;
    }

    @Override
    public void a(PtrFrameLayout ptrFrameLayout) {
        activity.query();
    }

    @Override
    public boolean a(PtrFrameLayout frame, View content, View header) {
        // Decides whether a pull may start by checking the activity's list view rather than the
        // content view passed in.
        return b_2.b(frame, SearchCompanyJoinAct.getListView(activity), header);
    }
}
