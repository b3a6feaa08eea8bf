/*
 * Shows a message made of one or more images, plus the base class's send-state icons. bind copies
 * the message's image urls into imageUrls and chooses the single-image or multi-image display. The
 * MessageImageItemListener attached at inflation can call showActionMenu, which opens a
 * full-screen browser over the same imageUrls starting at the tapped position. The click listener
 * arrives through setClickListener and is returned by getItemClickListener.
 */
package com.jalverix.quarolor.ai.v.view.message;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.ai.v.view.AiImageListView;

import ai.bean.ImageMessage2;
import ai.bean.Message2;
import ai.ui.adapter.MessageAdapter;
import app.ai.view.message.listener.MessageImageItemListener;
import ui.picbrowse.BigPicBuilder;

import java.util.ArrayList;
import java.util.List;

public class AiMessageImageView extends BaseAiMessageView {

    public AiImageListView imageList;

    public List<String> imageUrls = new ArrayList<>();
    public MessageAdapter.MessageClickListener clickListener;

    public AiMessageImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void accessShowActionMenu(AiMessageImageView view, View avatarView, int position) {
        view.showActionMenu(avatarView, position);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        imageList = findViewById(R.id.image_list);
        imageList.setItemClickListener(new MessageImageItemListener(this));
    }

    @Override
    public void bind(Message2 content, int position) {
        // Runs first so the send-state icon and progress bar are updated before the content.
        super.bind(content,position);

        if (content instanceof ImageMessage2){
            ImageMessage2 message2 = (ImageMessage2) content;
            // Cleared and refilled on each bind, so the browser opens on the current message's
            // urls rather than a previous one's.
            imageUrls.clear();
            imageUrls.addAll(message2.imageUrls);
            imageList.setVisibility(imageUrls.isEmpty() ? GONE : VISIBLE);

            if (imageList.getVisibility() == VISIBLE){
                // One url uses the single-image display; two or more use the multi-image display.
                if(imageUrls.size() ==1){
                    imageList.showSingleImage(imageUrls.get(0),position);
                }else{
                    imageList.showImages(imageUrls,position);
                }
            }
        }

    }

    public static AiMessageImageView create(Context context, ViewGroup parent){
        return (AiMessageImageView) LayoutInflater.from(context)
                .inflate(R.layout.item_ai_user_rich_message_text,parent,false);
    }

    @Override
    public MessageAdapter.MessageClickListener getItemClickListener() {
        return clickListener;
    }

    public void setClickListener(MessageAdapter.MessageClickListener itemClickListener) {
        this.clickListener = itemClickListener;
    }

    /**
     * position is the index into imageUrls where the browser starts; the other settings turn on
     * the opening animation and auto-rotation and turn dragging off.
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
}
