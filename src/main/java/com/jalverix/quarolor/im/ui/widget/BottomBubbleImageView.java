/*
 * GIF-capable image view that clips its drawing to a rectangle whose bottom two corners are
 * rounded. It loads a remote image only while attached to a window. setImageUrl stores the URL
 * and, while the view is detached, shows just the placeholder resource. onAttachedToWindow then
 * replays setImageUrl with the stored URL, so the deferred load starts once the view is on screen.
 */
package com.jalverix.quarolor.im.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.jalverix.quarolor.R;

import app.media.picker.ImageLoader;

import pl.droidsonroids.gif.GifImageView;

public class BottomBubbleImageView  extends GifImageView {

    /**
     * Last requested URL, kept so that onAttachedToWindow can start the load that was deferred
     * while the view was detached.
     */
    public String imageUrl = null;

    public boolean attached = false;

    // 上方两个角为直角，下方两个角为圆角
    public final float[] rectRadii = {0, 0, 0, 0, 20, 20, 20, 20};

    /**
     * Reused across draws: onDraw resets it rather than allocating a new Path for every frame;
     * rectF below is reused the same way.
     */
    public Path path = null;
    public RectF rectF = null;
    public BottomBubbleImageView(Context context) {
        super(context);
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
        // The radii are x/y pairs for top-left, top-right, bottom-right and bottom-left, so only
        // the lower two corners get 20px curves.
        path.addRoundRect(rectF, rectRadii, Path.Direction.CW);
        // Clipping before super.onDraw confines the image to the rounded shape.
        canvas.clipPath(path);
        super.onDraw(canvas);
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        // When the view is attached but the URL is empty, nothing is changed and the current
        // drawable stays.
        if(attached) {
            if (!TextUtils.isEmpty(this.imageUrl)) {
                ImageLoader.loadImageWithPlaceholder(BottomBubbleImageView.this, this.imageUrl,
                        R.mipmap.default_position,R.mipmap.default_position);
            }
        }else {
            this.setImageResource(R.mipmap.default_position);
        }
    }

    public BottomBubbleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public BottomBubbleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
