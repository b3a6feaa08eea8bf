/*
 * Reruns the activity's query for the page held by the host OANoticeLoadCallback, read at click
 * time rather than at construction.
 */
package app.oa.listener;

import android.view.View;

public class QueryClickListener implements View.OnClickListener {
    public final OANoticeLoadCallback host;

    public QueryClickListener(OANoticeLoadCallback oANoticeLoadCallback) {
        this.host = oANoticeLoadCallback;
    }

    @Override public void onClick(View v) {
        host.activity.query(false, host.page);
    }
}
