/*
 * Shows a shared location as a chat bubble with a map image, place name and address line. Tapping
 * it goes to PositionClickListener. create picks the mine or other layout and stores the side and
 * parent in inherited fields. onFinishInflate binds the children, and bind parses the message
 * content with TPositionContent to fill them.
 */
package com.jalverix.quarolor.im.ui.widget.message;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.im.imservice.entity.TPositionContent;
import com.jalverix.quarolor.im.ui.widget.BottomBubbleImageView;
import com.quarolor.data.entity.MessageEntity;
import com.quarolor.data.entity.UserEntity;

import app.crypto.SignedUrl;
import im.ui.message.listener.PositionClickListener;

public class PositionRenderView extends BaseMsgSelectableRenderView {


    public View messageLayout;

    public BottomBubbleImageView positionImage;

    public TextView nameView;
    public TextView infoView;

    public PositionRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * isMine selects the layout for the sender's side and is also stored via setMine, together
     * with the parent view.
     */
    public static PositionRenderView create(Context context, ViewGroup parent, boolean isMine) {
        int layoutId = isMine ? R.layout.item_im_mine_position_message : R.layout.item_im_other_position_message;
        LayoutInflater inflater = LayoutInflater.from(context);
        PositionRenderView view = (PositionRenderView) inflater.inflate(layoutId, parent, false);
        view.setMine(isMine);
        view.setParentView(parent);
        return view;
    }



    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        messageLayout = findViewById(R.id.message_layout);
        positionImage = (BottomBubbleImageView) findViewById(R.id.position_image);
        nameView = (TextView) findViewById(R.id.tv_name);
        infoView = (TextView) findViewById(R.id.tv_info);
    }

    public void setMine(boolean mine) {
        this.mine = mine;
    }


    public void setParentView(ViewGroup parentView) {
        this.parentView = parentView;
    }

    public ViewGroup getParentView() {
        return parentView;
    }

    @Override
    public void bind(MessageEntity entity, UserEntity user, Context mContext) {
        super.bind(entity, user, mContext);
        TPositionContent content = TPositionContent.getTPositionContent(entity.getContent());
        // Unparsable content resets both texts, clears the image address, shows the default
        // position picture and drops the tap handler, so a reused view keeps nothing from its last
        // message.
        if (content == null) {
            nameView.setText(null);
            infoView.setText(null);
            positionImage.setImageUrl(null);
            positionImage.setImageResource(R.mipmap.default_position);
            messageLayout.setOnClickListener(null);
            return;
        }
        nameView.setText(content.getLocName());
        infoView.setText(content.getLocInfo());
        // only load the map image when it resolves to an http(s) address
        String url = content.getUrl(true);
        // The scheme check runs on the result of SignedUrl.unwrap, but the value handed to the
        // image view is still the one from getUrl. Any non-empty address not starting with http
        // becomes empty, and an empty or null one passes through unchanged.
        if (!TextUtils.isEmpty(url) && !SignedUrl.unwrap(url, true).startsWith("http")) {
            url = "";
        }
        positionImage.setImageUrl(url);

        messageLayout.setOnClickListener(new PositionClickListener(this, mContext, entity));
    }

    /**
     * These status and selection overrides only delegate to the base class.
     */
    @Override
    public void showLoading(MessageEntity entity) {
        super.showLoading(entity);
    }

    @Override
    public void showFailed(MessageEntity entity) {
        super.showFailed(entity);
    }

    @Override
    public void hideStatus(MessageEntity entity) {
        super.hideStatus(entity);
    }


    @Override
    public void showSelectState(MessageEntity entity) {
        super.showSelectState(entity);
    }
}
