/*
 * Shows a shared contact card in a chat list. create inflates the sender-side or receiver-side
 * layout and records the side. onFinishInflate looks up the clickable bubble and the avatar, and
 * bind then parses the card text and fills the avatar, the name and the click handler.
 * onFinishInflate must run before bind, because bind uses messageLayout and avatarView without
 * checking them.
 */
package com.jalverix.quarolor.im.ui.widget.message;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.im.imservice.entity.CardMessage;
import com.jalverix.quarolor.im.imservice.entity.TCardContent;
import com.jalverix.ui.frame.view.CircleImageView;
import com.quarolor.data.entity.MessageEntity;
import com.quarolor.data.entity.UserEntity;

import app.chat.export.ImageUtils;
import im.ui.message.listener.CardClickListener;

public class CardRenderView extends BaseMsgSelectableRenderView {

    public CardMessage cardMessage;

    /**
     * Static accessor for the card parsed by the latest bind; it is null until bind has run once
     * on this view.
     */
    public static TCardContent getCardContent(CardRenderView view) {
        return view.cardContent;
    }

    public TCardContent cardContent;
    public RelativeLayout messageLayout;
    public CircleImageView avatarView;

    public static CircleImageView getAvatarView(CardRenderView view) {
        return view.avatarView;
    }

    public CardRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        messageLayout = (RelativeLayout) findViewById(R.id.message_layout);
        avatarView = (CircleImageView) findViewById(R.id.card_avatar);
    }

    public void setMine(boolean mine) {
        this.mine = mine;
    }

    /**
     * The mine flag picks one of two layouts. The view is inflated without attaching it to
     * viewGroup, so the caller must add it.
     */
    public static CardRenderView create(Context context, ViewGroup viewGroup, boolean mine){
        int res = mine? R.layout.item_im_mine_card_message:R.layout.item_im_other_card_message;
        CardRenderView v = (CardRenderView)LayoutInflater.from(context).inflate(res,viewGroup,false);
        v.setMine(mine);
        return v;
    }

    @Override
    public void bind(MessageEntity messageEntity, UserEntity userEntity, Context context) {
        super.bind(messageEntity, userEntity, context);
        // The cast throws ClassCastException for any other message type, so only card messages may
        // be routed to this view.
        cardMessage = (CardMessage) messageEntity;

        // Each bind builds a fresh TCardContent from the message's raw content string, replacing
        // the card from any earlier message shown in this view.
        cardContent = new TCardContent(cardMessage.getContent());
        messageLayout.setOnClickListener(new CardClickListener(this));

        // The default head image is passed as the placeholder while the card's avatar URL loads.
        ImageUtils.loadImage(cardContent.getCardimgurl(), avatarView, R.mipmap.default_head);

        TextView cardName = (TextView) findViewById(R.id.card_name);
        cardName.setText(cardContent.getCardname());
    }
}
