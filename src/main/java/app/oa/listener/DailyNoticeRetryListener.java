/*
 * Retries a failed daily notice load-more by querying, without refresh, the page that the failed
 * callback had asked for.
 */
package app.oa.listener;

import android.view.View;

public class DailyNoticeRetryListener implements View.OnClickListener {
    public final DailyNoticeCallback holder;

    public DailyNoticeRetryListener(final DailyNoticeCallback daily){
        this.holder = daily;
    }

    @Override
    public void onClick(View v) {
        holder.activity.query(false, holder.page);
    }
}
