/*
 * Shows a rich AI message: an optional title with divider, content text with tappable phone
 * numbers, an optional image grid and optional buttons. bind derives each block's visibility from
 * the message, fills only the visible blocks and always sets the content. The image list's
 * RichTextItemListener can call showActionMenu to browse imageUrls. The phone listener and buttons
 * view work with this view and the listener given to setClickListener, which must run before bind
 * for the buttons to receive it.
 */
package com.jalverix.quarolor.ai.v.view.message;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.ai.v.view.AiButtonsView;
import com.jalverix.quarolor.ai.v.view.AiImageListView;
import com.jalverix.quarolor.view.PhoneClickTextView;

import ai.bean.ImageMessage2;
import ai.bean.Message2;
import ai.ui.adapter.MessageAdapter;
import app.ai.view.message.listener.RichTextItemListener;
import app.ai.view.message.listener.RichTextPhoneListener;
import ui.picbrowse.BigPicBuilder;

import java.util.ArrayList;
import java.util.List;

public class AiMessageRichTextView extends BaseAiMessageView {

    public TextView titleView;
    public View dividerView;
    public PhoneClickTextView contentView;
    public View picLayout;
    public AiImageListView imageList;
    public AiButtonsView buttonsView;

    public List<String> imageUrls = new ArrayList<>();
    public MessageAdapter.MessageClickListener clickListener;

    public AiMessageRichTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void accessShowActionMenu(AiMessageRichTextView view, View avatarView, int position) {
        view.showActionMenu(avatarView, position);
    }

    public static MessageAdapter.MessageClickListener getClickListener(AiMessageRichTextView view) {
        return view.clickListener;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        titleView = findViewById(R.id.tv_ai_tv_title);
        dividerView = findViewById(R.id.line);
        contentView = findViewById(R.id.tv_ai_content);
        picLayout = findViewById(R.id.ll_pic);

        imageList = findViewById(R.id.aimage_list);
        buttonsView = findViewById(R.id.ai_btns);

        imageList.setItemClickListener(new RichTextItemListener(this));
    }

    @Override
    public void bind(Message2 content, int position) {
        // The base class's bind is not called here, so its send-state icons are not updated for
        // this view.
        if (content instanceof ImageMessage2){
            ImageMessage2 message = (ImageMessage2) content;

            imageUrls.clear();
            imageUrls.addAll(message.imageUrls);

            // Title and divider follow one rule: both are hidden when the title is null or empty.
            titleView.setVisibility(TextUtils.isEmpty(message.title) ? GONE : VISIBLE);
            dividerView.setVisibility(TextUtils.isEmpty(message.title) ? GONE : VISIBLE);
            picLayout.setVisibility(imageUrls.isEmpty() ? GONE : VISIBLE);
            buttonsView.setVisibility(hasButtons(message) ? VISIBLE : GONE);

            // Text is written only when the title is visible, so a hidden title keeps text from an
            // earlier bind until it shows again.
            if (titleView.getVisibility() == VISIBLE){
                titleView.setText(message.title);
            }

            if (picLayout.getVisibility() == VISIBLE){
                // Unlike AiMessageImageView, a single url also goes through showImages here.
                imageList.showImages(imageUrls,position);
            }

            if (buttonsView.getVisibility() == VISIBLE){
                buttonsView.setButtonData(message,position);
                buttonsView.setItemClick(clickListener);
            }

            setTvContent(message.content);
        }
    }

    /**
     * Buttons need both a non-empty buttonsType and at least one button.
     */
    public final boolean hasButtons(ImageMessage2 message) {
        return !TextUtils.isEmpty(message.buttonsType) && !message.buttons.isEmpty();
    }

    /**
     * A new RichTextPhoneListener is attached on each call and replaces the previous one.
     */
    public void setTvContent(String text){
        contentView.setTextContent(text);
        contentView.setPhoneClickListener(new RichTextPhoneListener(this));
    }

    public void setClickListener(MessageAdapter.MessageClickListener itemClickListener) {
        this.clickListener = itemClickListener;
    }

    public static AiMessageRichTextView create(Context context, ViewGroup parent){
        return (AiMessageRichTextView) LayoutInflater.from(context)
                .inflate(R.layout.item_ai_rich_message_text,parent,false);
    }

    /**
     * Opens the image browser over the current imageUrls at position, with animation and
     * auto-rotation on and dragging off.
     */
    public final void showActionMenu(View avatarView,int position) {
        BigPicBuilder builder = BigPicBuilder.with(getContext(),avatarView);
        builder.setSource(6);
        builder.setPosition(position);
        builder.setAnimation(true);
        builder.setDrag(false);
        builder.setAutoRotation(true);
        builder.addUrls(imageUrls);
        builder.start();
    }

    @Override
    public MessageAdapter.MessageClickListener getItemClickListener() {
        return clickListener;
    }
}
