/*
 * List adapter for VideoListActivity's videos. Each row loads the cover URL into an image
 * stretched to fit both axes and sets three texts from the VideoBean.
 */
package app.ui.callbacks;

import android.content.Context;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.im.bean.VideoBean;
import com.jalverix.quarolor.im.ui.activity.VideoListActivity;

import java.util.List;

import app.ui.adapter.BaseListAdapter;

public class VideoListAdapter extends BaseListAdapter<VideoBean> {
    public final VideoListActivity activity;

    public VideoListAdapter(VideoListActivity activity, Context context, List<VideoBean> data, int itemLayoutId) {
        super(context, data, itemLayoutId);
        this.activity = activity;
    }

    @Override
    public void bindItem(ItemViewHolder holder, VideoBean item, int position) {
        holder.loadImageFitXY(R.id.cover_image, item.coverUrl);
        // This id is written with its full package, but it names the same R class that is imported
        // for the other ids.
        holder.setText(com.jalverix.quarolor.R.id.text, item.getTT());
        holder.setText(R.id.tv_title, item.title);
        holder.setText(R.id.tv_date, item.getDateTime());
    }
}
