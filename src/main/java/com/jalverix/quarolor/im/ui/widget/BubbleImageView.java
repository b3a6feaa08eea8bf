/*
 * Chat-bubble image view that clips to a rounded rectangle with adjustable radii and loads a
 * remote image with Glide request options. Like the bottom-rounded variant, setImageUrl only
 * records the URL while the view is detached and shows the loading placeholder. onAttachedToWindow
 * calls setImageUrl again to perform the real load. An optional ImageLoadingCallback is told when
 * a load starts, and a BubbleLoadListener built with this view is handed to the loader along with
 * the request.
 */
package com.jalverix.quarolor.im.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.jalverix.quarolor.R;
import com.bumptech.glide.GlideConfig;


import app.call.ui3.BubbleLoadListener;
import app.util.DensityUtil;
import app.media.picker.ImageLoader;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

/**
 * 气泡显示的图片
 */
@SuppressLint("AppCompatCustomView")
public class BubbleImageView extends ImageView {

    //显示状态监听
    public interface  ImageLoadingCallback {
        void onLoadSuccess(String url, View view);
        void onLoadStart(String url, View view);
        void onLoadFailed(String url, View view);
    }

    public String imageUrl = null;

    public boolean attached = false;

    /**
     * Horizontal and vertical corner radii in pixels, read on every onDraw.
     */
    public float radiusX = 20;

    public float radiusY = 20;

    public Path path = null;
    public RectF rectF = null;

    public ImageLoadingCallback loadingCallback;

    public BubbleImageView(Context context) {
        super(context);
    }

    /**
     * Does not invalidate, so the new radii take effect at the next draw.
     */
    public void setCornerRadius(float rx, float ry) {
        this.radiusX = rx;
        this.radiusY = ry;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        setImageUrl(imageUrl);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if(path == null) {
            path = new Path();
        }else {
            path.reset();
        }

        int width= this.getWidth();
        int height = this.getHeight();

        if(rectF == null) {
            rectF = new RectF(0, 0, width, height);
        }else {
            rectF.set(0, 0, width, height);
        }
        // The clip covers the whole view, so a 200x100 view with the default 20/20 radii hides
        // only the four 20px corner curves.
        path.addRoundRect(rectF, radiusX, radiusY, Path.Direction.CW);
        canvas.clipPath(path);
        super.onDraw(canvas);
    }

    public void setImageLoadingCallback(ImageLoadingCallback loadingCallback) {
        this.loadingCallback = loadingCallback;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        if(attached) {
            if (!TextUtils.isEmpty(this.imageUrl)) {
                // onLoadStart fires before the loader is invoked, so a listener can show progress
                // before any result arrives.
                if(loadingCallback != null) {
                    loadingCallback.onLoadStart(imageUrl, BubbleImageView.this);
                }
                // The request is overridden to the size that DensityUtil.getViewSize returns for
                // this view, and AT_MOST downsampling keeps the decoded bitmap from exceeding that
                // size, which limits memory for large images.
                int[] size = DensityUtil.getViewSize(BubbleImageView.this);
                ImageLoader.loadImageWithOptions(BubbleImageView.this, this.imageUrl,
                        R.mipmap.im_image_loading, R.mipmap.im_image_error , new BubbleLoadListener(this, BubbleImageView.this),
                        GlideConfig.requestOptions().downsample(DownsampleStrategy.AT_MOST).override(size[0],size[1]));
            }else{
                // An attached view with an empty URL shows the loading resource through the chat
                // ImageLoader instead of keeping the previous image.
                app.chat.export.ImageLoader.loadResourceImage(BubbleImageView.this,
                        R.mipmap.im_image_loading);
            }
        }else {
            // A detached view only gets the placeholder set directly; the stored URL is loaded
            // when the view is attached.
            this.setImageResource(R.mipmap.im_image_loading);
        }
    }

    public BubbleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public BubbleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
