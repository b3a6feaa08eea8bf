/*
 * Renders a shared-link card. bind() parses the message content into WebPageUrlContent, fills the
 * title, text and thumbnail, keeps the URL for getWebPageUrl(), and attaches a
 * WebPageClickListener to the card. If parsing returns null, the views are reset and the card's
 * click listener is removed. The status overrides only delegate to the base class.
 */
package com.jalverix.quarolor.im.ui.widget.message;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.im.imservice.entity.WebPageUrlContent;
import com.quarolor.data.entity.MessageEntity;
import com.quarolor.data.entity.UserEntity;

import im.ui.message.listener.WebPageClickListener;
import app.chat.export.ImageUtils;
import app.util2.AppUtils;

/**
 * WebPageUrl 消息的视图，显示一个可点击的卡片，包含
 * 标题、内容文本和缩略图。
 * 卡片点击由 WebPageClickListener 处理。
 */
public class WebPageRenderView extends BaseMsgSelectableRenderView {

    // --- Views ---

    public View messageLayout;
    public TextView titleView;
    public TextView contentView;
    public ImageView imageView;

    /**
     * Empty until bind parses content, and set back to empty when parsing fails.
     */
    public String webPageUrl = "";

    public WebPageRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static WebPageRenderView create(Context context, ViewGroup parent, boolean isMine) {
        int layoutId = isMine ? R.layout.item_im_mine_web_page : R.layout.item_im_other_web_page;
        WebPageRenderView item = (WebPageRenderView) LayoutInflater.from(context).inflate(layoutId, parent, false);
        item.setMine(isMine);
        item.setParentView(parent);
        return item;
    }

    /**
     * This override and the next two only call super, so their behavior is the base class's.
     */
    @Override
    public void showLoading(MessageEntity msgObj) {
        super.showLoading(msgObj);
    }

    @Override
    public void hideStatus(MessageEntity msgObj) {
        super.hideStatus(msgObj);
    }

    @Override
    public void showSelectState(MessageEntity msgObj) {
        super.showSelectState(msgObj);
    }

    public ViewGroup getParentView() {
        return parentView;
    }

    public String getWebPageUrl() {
        return webPageUrl;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        messageLayout = findViewById(R.id.message_layout);
        titleView = (TextView) findViewById(R.id.tv_message_title);
        contentView = (TextView) findViewById(R.id.tv_message_content);
        imageView = (ImageView) findViewById(R.id.iv_webpage_image);
    }

    public void setMine(boolean mine) {
        this.mine = mine;
    }

    public void setParentView(ViewGroup parentView) {
        this.parentView = parentView;
    }

    /**
     * Binds webpage URL message data to the view.
     * Loads the thumbnail image using the utility ImageUtils.
     * Sets a click listener on the card.
     *
     * @param msgObj the message entity containing the serialized WebPageUrlContent
     * @param user   the sender's user entity
     */
    @Override
    public void bind(MessageEntity msgObj, UserEntity user, Context ctx) {
        super.bind(msgObj, user,ctx);

          WebPageUrlContent webPageUrlContent = WebPageUrlContent.getWebUrlContent(msgObj.getContent());
        if (webPageUrlContent == null) {
            // When the content cannot be parsed, the views are cleared before returning, so
            // they do not keep whatever they showed before.
            this.webPageUrl = "";
            titleView.setVisibility(View.GONE);
            contentView.setText("");
            imageView.setTag(null);
            imageView.setImageDrawable(getResources().getDrawable(R.mipmap.webpage_image));
            messageLayout.setOnClickListener(null);
            return;
        }
        this.webPageUrl = webPageUrlContent.getUrl();
        // An empty title hides the title view, leaving only the content text on the card.
        if (!AppUtils.isEmpty(webPageUrlContent.getUrlTitle())) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(webPageUrlContent.getUrlTitle());

        } else{
            titleView.setVisibility(View.GONE);
        }
        contentView.setText(webPageUrlContent.getUrlContent());

        // The tag records which image URL this bind asked for. The placeholder is set first, so it
        // stays when there is no image URL.
        imageView.setTag(webPageUrlContent.getUrlImage());
        imageView.setImageDrawable(getResources().getDrawable(R.mipmap.webpage_image));
        // The tag was just set to this same URL, so the check comes down to AppUtils.isEmpty being
        // false; loadImage then gets webpage_image as its default.
        if (!AppUtils.isEmpty(webPageUrlContent.getUrlImage()) && imageView.getTag() != null && imageView.getTag().equals(webPageUrlContent.getUrlImage())) {
            ImageUtils.loadImage(webPageUrlContent.getUrlImage(), imageView, R.mipmap.webpage_image);
        }
        // A new listener is made on each bind, carrying this bind's content and context and
        // replacing the previous one.
        messageLayout.setOnClickListener(new WebPageClickListener(this, webPageUrlContent, ctx));

    }

    /**
     * Displays the failed state. Delegates to the base class.
     *
     * @param msgObj the message that failed
     */
    @Override
    public void showFailed(MessageEntity msgObj) {
        super.showFailed(msgObj);
    }

}
