/*
 * Renders an announcement message as a selectable chat bubble with a title and a body. create
 * inflates the own-side or other-side layout, then stores the side and the parent, because
 * inflation only runs the attribute constructor. bind lets the base class set the avatar, name and
 * status first. It then parses the message content as JSON into TAnnouncementContent and fills the
 * two text views and a click handler on the bubble.
 */
package com.jalverix.quarolor.im.ui.widget.message;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.im.imservice.entity.TAnnouncementContent;
import com.google.gson.Gson;
import com.quarolor.data.entity.MessageEntity;
import com.quarolor.data.entity.UserEntity;

import im.ui.message.listener.AnnouncementClickListener;

public class AnnouncementRenderView extends BaseMsgSelectableRenderView {
	public View messageLayout;
	public TextView titleView;
	public TextView contentView;

	public AnnouncementRenderView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setMine(boolean mine) {
		this.mine = mine;
	}

	@Override
	public void showLoading(MessageEntity message) {
		super.showLoading(message);
	}

	@Override
	public void hideStatus(MessageEntity message) {
		super.hideStatus(message);
	}

	@Override
	public void showSelectState(MessageEntity message) {
		super.showSelectState(message);
	}

	public ViewGroup getParentView() {
		return parentView;
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		messageLayout = findViewById(R.id.message_layout);
		titleView = (TextView) findViewById(R.id.tv_message_title);
		contentView = (TextView) findViewById(R.id.tv_message_content);
	}

	public void setParentView(ViewGroup parentView){
		this.parentView = parentView;
	}

	public static AnnouncementRenderView create(Context context, ViewGroup parentView, boolean isMine) {
		int layoutId = isMine ? R.layout.item_im_mine_announcement : R.layout.item_im_other_announcement;
		AnnouncementRenderView messageRenderView = (AnnouncementRenderView) LayoutInflater.from(context).inflate(layoutId, parentView, false);
		// The side must be set before the first bind, because the base bind uses mine to decide
		// whether the sender name is shown.
		messageRenderView.setMine(isMine);
		messageRenderView.setParentView(parentView);
		return messageRenderView;
	}

	@Override
	public void bind(MessageEntity message, UserEntity entity, Context context) {
		// The base bind must run first: it records the message and sets the avatar, name and send
		// status, none of which the announcement fields below touch.
		super.bind(message, entity, context);
		TAnnouncementContent announcementContent = new Gson().fromJson(message.getContent(), TAnnouncementContent.class);
		// Gson returns null for null or empty content; the text and the click listener are then
		// cleared so that values from an earlier bind of this view do not remain.
		if (announcementContent == null) {
			titleView.setText(null);
			contentView.setText(null);
			messageLayout.setOnClickListener(null);
			return;
		}
		titleView.setText(announcementContent.notice_content.title);
		contentView.setText(announcementContent.notice_content.content);
		// The listener receives the already parsed content and this view, so a click acts on this
		// announcement without parsing it again.
		messageLayout.setOnClickListener(new AnnouncementClickListener(this, context, announcementContent));
	}

	@Override
	public void showFailed(MessageEntity message) {
		super.showFailed(message);
	}
}
