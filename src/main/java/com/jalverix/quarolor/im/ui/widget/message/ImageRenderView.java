package com.jalverix.quarolor.im.ui.widget.message;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.im.imservice.entity.ImageMessage;
import com.jalverix.quarolor.im.ui.widget.BubbleImageView;
import com.jalverix.quarolor.im.ui.widget.ChatImageProgressbar;
import com.quarolor.data.entity.MessageEntity;
import com.quarolor.data.entity.UserEntity;

import im.ui.message.listener.ImageBubbleListener;
import im.ui.message.listener.ImageBubbleTransferListener;
import im.ui.message.listener.ImageClickListener;
import im.ui.message.listener.ImageOptionClickListener;

/**
 * A picture message in a chat: the picture in a bubble, with a progress cover while it loads or
 * uploads. A picture this user sent shows from its local file; others from their address.
 */
public class ImageRenderView extends BaseMsgSelectableRenderView {

    /** Told when a picture was loaded to a file, or could not be. */
    public interface ImageLoadListener {
        void onSaveSuccess(String filepath);

        void onLoadFailed();

        /** The picture is shown. */
        default void onLoadSuccess() {
        }

        default void onLoadFailed(String url) {
            onLoadFailed();
        }
    }

    /** Taps on the picture and on its option button. */
    public interface ImageClickCallback {
        void onImageClick();

        void onOptionClick();
    }

    public View messageLayout;
    public BubbleImageView messageImage;
    public ChatImageProgressbar imageProgress;
    public View optionView;
    public ImageLoadListener imageLoadListener;
    public ImageClickCallback imageClickCallback;

    public ImageRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static ImageRenderView create(Context context, ViewGroup parent, boolean isMine) {
        int layoutId = isMine ? R.layout.item_im_mine_image_message : R.layout.item_im_other_image_message;
        ImageRenderView view = (ImageRenderView) LayoutInflater.from(context).inflate(layoutId, parent, false);
        view.mine = isMine;
        view.parentView = parent;
        return view;
    }

    public static ImageLoadListener getImageLoadListenerOf(ImageRenderView view) {
        return view.imageLoadListener;
    }

    public static ImageClickCallback getImageClickCallbackOf(ImageRenderView view) {
        return view.imageClickCallback;
    }

    public static ChatImageProgressbar getLoadingProgressOf(ImageRenderView view) {
        return view.imageProgress;
    }

    public static BubbleImageView getImageViewOf(ImageRenderView view) {
        return view.messageImage;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        messageLayout = findViewById(R.id.message_layout);
        messageImage = (BubbleImageView) findViewById(R.id.message_image);
        imageProgress = (ChatImageProgressbar) findViewById(R.id.image_progress);
        optionView = findViewById(R.id.iv_option);
        if (optionView != null) {
            optionView.setOnClickListener(new ImageOptionClickListener(this));
        }
    }

    public View getMessageLayout() {
        return messageLayout;
    }

    public BubbleImageView getMessageImage() {
        return messageImage;
    }

    public ChatImageProgressbar getImageProgress() {
        return imageProgress;
    }

    public void setImageLoadListener(ImageLoadListener listener) {
        this.imageLoadListener = listener;
    }

    public void setImageClickCallback(ImageClickCallback callback) {
        this.imageClickCallback = callback;
    }

    @Override
    public void bind(MessageEntity msgObj, UserEntity user, Context ctx) {
        super.bind(msgObj, user, ctx);
        if (!(msgObj instanceof ImageMessage)) {
            return;
        }
        ImageMessage image = (ImageMessage) msgObj;
        String path = image.getPath();
        if (mine && !TextUtils.isEmpty(path) && new java.io.File(path).exists()) {
            messageImage.setImageLoadingCallback(new ImageBubbleListener(this));
            messageImage.setImageUrl("file://" + path);
        } else {
            messageImage.setImageLoadingCallback(new ImageBubbleTransferListener(this));
            messageImage.setImageUrl(image.getUrl(true));
        }
        if (image.getLoadStatus() == 2) {
            imageProgress.showProgress();
        } else {
            imageProgress.hideProgress();
        }
    }
}
