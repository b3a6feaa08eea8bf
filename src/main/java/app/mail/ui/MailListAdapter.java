/*
 * Binds inbox rows for an InBoxActivity. A MailInfo that is still empty shows the loading string
 * in all four text views; otherwise the row shows the sender's name, the subject, HTML-unescaped
 * content and a relative date. The isread and attach views together show the read and attachment
 * state.
 */
package app.mail.ui;

import android.content.Context;
import android.view.View;

import com.jalverix.quarolor.email.R;
import com.jalverix.quarolor.email.activity.InBoxActivity;
import com.jalverix.quarolor.email.bean.MailInfo;

import app.util2.HtmlUtils;
import app.ui.adapter.BaseListAdapter;
import app.util.DateUtils;

import java.util.List;

public class MailListAdapter extends BaseListAdapter<MailInfo> {

	public final InBoxActivity activity;

	/**
	 * 构造
	 */
	public MailListAdapter(InBoxActivity activity, Context context, List<MailInfo> list, int layoutId) {
		super(context, list, layoutId);
		this.activity = activity;
	}

	@Override
	public void bindItem(ItemViewHolder viewHolder, MailInfo item, int position) {
		// This branch never touches isread or attach, so those views keep the visibility they had
		// before.
		if (item.isEmpty()) {
			final String loading = activity.getString(R.string.loading);
			viewHolder.setText(R.id.from, loading);
			viewHolder.setText(R.id.subject, loading);
			viewHolder.setText(R.id.content, loading);
			viewHolder.setText(R.id.date, loading);
		} else {
			// getFrom() is dereferenced directly, so every non-empty item needs a sender.
			viewHolder.setText(R.id.from, item.getFrom().getName());
			viewHolder.setText(R.id.subject, item.getSubject());
			viewHolder.setText(R.id.content, HtmlUtils.unescapeHtml(item.getContent()));
			viewHolder.setText(R.id.date, DateUtils.formatRelativeTime(item.getDate()));
			// Read with an attachment puts the attach icon into the isread view and hides attach.
			// Read without one hides both views. Unread shows mail_unread in isread and shows
			// attach only when there is a file, so the attachment icon moves position between read
			// and unread mail.
			if (item.isRead()) {
				if (item.isAttachFile()) {
					viewHolder.setImageResource(R.id.isread, R.mipmap.attach);
					viewHolder.findView(R.id.isread).setVisibility(View.VISIBLE);
					viewHolder.findView(R.id.attach).setVisibility(View.INVISIBLE);
				} else {
					viewHolder.findView(R.id.isread).setVisibility(View.INVISIBLE);
					viewHolder.findView(R.id.attach).setVisibility(View.INVISIBLE);
				}
			} else {
				viewHolder.setImageResource(R.id.isread, R.drawable.mail_unread);
				viewHolder.findView(R.id.isread).setVisibility(View.VISIBLE);
				if (item.isAttachFile()) {
					viewHolder.findView(R.id.attach).setVisibility(View.VISIBLE);
				} else {
					viewHolder.findView(R.id.attach).setVisibility(View.INVISIBLE);
				}
			}
		}
	}

}
