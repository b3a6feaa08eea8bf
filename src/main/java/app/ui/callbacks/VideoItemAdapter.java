/*
 * Binds each video row: the cover image with fit-XY loading, the text from getTT, the title and
 * the date.
 */
package app.ui.callbacks;

import android.content.Context;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.im.bean.VideoBean;
import com.jalverix.quarolor.im.ui.activity.VideoSearchActivity;

import java.util.List;

import app.ui.adapter.BaseListAdapter;

public class VideoItemAdapter extends BaseListAdapter<VideoBean> {
	public final VideoSearchActivity activity;

	public VideoItemAdapter(VideoSearchActivity act, Context context, List<VideoBean> dataList, int defaultIcon) {
		super(context, dataList, defaultIcon);
		this.activity = act;
	}

	@Override
	public void bindItem(ItemViewHolder holder, VideoBean record, int pos) {
		// Every field is set on each bind, so a recycled row is overwritten with this video's
		// values rather than keeping the previous ones.
		holder.loadImageFitXY(R.id.cover_image, record.coverUrl);
		holder.setText(com.jalverix.quarolor.R.id.text, (CharSequence) record.getTT());
		holder.setText(R.id.tv_title, (CharSequence) record.title);
		holder.setText(R.id.tv_date, (CharSequence) record.getDateTime());
	}
}
