/*
 * List adapter for the news screen. For each TFinancial item it sets the subject text, the news
 * date formatted as a relative date by AppUtils, and the picture loaded fit-to-XY. The layout id
 * passed in must contain the news_subject, date and news_pic views.
 */
package app.home.listener;

import android.content.Context;

import androidx.annotation.LayoutRes;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.home.activity.NewsListAct;
import com.jalverix.quarolor.home.struct.TFinancial;

import app.ui.adapter.BaseListAdapter;
import app.util2.AppUtils;

import java.util.List;

public class NewsListAdapter extends BaseListAdapter<TFinancial> {
    public final NewsListAct activity;
    public NewsListAdapter(NewsListAct activity, Context context, List<TFinancial> data, @LayoutRes int layoutId) {
        super(context, data, layoutId);
        this.activity = activity;
    }

    @Override
    public void bindItem(ItemViewHolder viewHolder, TFinancial news, int position) {
        viewHolder.setText(R.id.news_subject, news.getTitle());
        viewHolder.setText(R.id.date, AppUtils.formatRelativeDate(news.getNewsdate()));
        viewHolder.loadImageFitXY(R.id.news_pic, news.getImage());
    }
}
