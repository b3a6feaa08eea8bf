package app.home.listener;

import android.view.View;
import android.widget.AdapterView;

import com.jalverix.quarolor.home.activity.NewsListAct;

/**
 * Passes the clicked news item to the activity.
 */
public class NewsItemClickListener implements AdapterView.OnItemClickListener {
    public final NewsListAct activity;
    public NewsItemClickListener(NewsListAct activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        try {
            // This assumes the adapter holds only TFinancial items; any failure is logged, not
            // rethrown.
            activity.openDetail(NewsListAct.getAdapter(this.activity).getItem(position));
        } catch (Exception e) {
            NewsListAct.getLogger().error("%s", e);
        }
    }
}
