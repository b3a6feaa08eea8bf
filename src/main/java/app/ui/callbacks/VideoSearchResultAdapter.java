/*
 * Binds each video search result row to its title, with the current keyword highlighted.
 */
package app.ui.callbacks;

import android.content.Context;

import com.jalverix.quarolor.im.bean.VideoBean;
import com.jalverix.quarolor.im.ui.activity.VideoSearchActivity;
import com.jalverix.quarolor.R;

import java.util.List;

import app.chat.export.TextFormatUtils;
import app.ui.adapter.BaseListAdapter;

public class VideoSearchResultAdapter extends BaseListAdapter<VideoBean> {
	public final VideoSearchActivity activity;

	public VideoSearchResultAdapter(VideoSearchActivity act, Context context, List<VideoBean> datas, int res) {
		super(context, datas, res);
		this.activity = act;
	}

	@Override
	public void bindItem(ItemViewHolder viewHolder, VideoBean item, int position) {
		// Read on every bind, so rows bound after the keyword changes show the new highlight.
		String keyword = VideoSearchActivity.getKeyword(this.activity);
		CharSequence highlightedSpan = TextFormatUtils.highlightKeyword(item.title, keyword);
		viewHolder.setText(R.id.title, highlightedSpan);
	}
}
