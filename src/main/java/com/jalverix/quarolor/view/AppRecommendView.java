package com.jalverix.quarolor.view;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jalverix.quarolor.home.struct.AppAplication;

import app.home.popup.AppRecommendUpdateListener;
import app.home.popup.RecommendAlphaUpdater;
import app.home.popup.RecommendFadeUpdater;
import app.home.popup.RecommendHeightUpdater;
import app.home.popup.RecommendOffsetUpdater;
import app.home.popup.RecommendSizeUpdater;
import app.util2.AppContext;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in the place of the "all apps" tile when there are recommended apps: it shows their
 * logos one after another. Each logo turns and grows in, stays a while, then turns and shrinks
 * out before the next one comes.
 */
public class AppRecommendView extends View {

    public static final long SHOW_TIME = 3000;
    public static final long ANIM_TIME = 400;

    public List<AppAplication> recommendApps = new ArrayList<>();
    public final List<Bitmap> icons = new ArrayList<>();
    public int currentIndex;
    public float scaleValue = 1f;
    public float rotationAngle;
    public int alphaValue = 255;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    public final Rect drawRect = new Rect();
    public AnimatorSet animatorSet;
    public final Runnable nextTask = new Runnable() {
        @Override
        public void run() {
            hideCurrent();
        }
    };
    private final Runnable showNextTask = new Runnable() {
        @Override
        public void run() {
            if (icons.isEmpty()) {
                return;
            }
            currentIndex = (currentIndex + 1) % icons.size();
            showCurrent();
        }
    };

    public AppRecommendView(Context context) {
        super(context);
    }

    public AppRecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AppRecommendView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static void setScaleValue(AppRecommendView view, float scale) {
        view.scaleValue = scale;
    }

    public static void setRotationAngle(AppRecommendView view, float angle) {
        view.rotationAngle = angle;
    }

    public static void setAlphaValue(AppRecommendView view, int alpha) {
        view.alphaValue = alpha;
    }

    /** Shows the given apps' logos in turn; the same list again leaves the running cycle as it is. */
    public void setRecommendApps(List<AppAplication> apps) {
        if (apps == null) {
            apps = new ArrayList<>();
        }
        if (apps.equals(recommendApps) && !icons.isEmpty() && animatorSet != null) {
            return;
        }
        stop();
        recommendApps = new ArrayList<>(apps);
        icons.clear();
        currentIndex = 0;
        int density = (int) AppContext.getScreenDensity();
        for (int i = 0; i < recommendApps.size(); i++) {
            AppAplication app = recommendApps.get(i);
            icons.add(BitmapFactory.decodeResource(getResources(), app.getDefaultIcon()));
            loadLogo(i, AppAplication.getPreferLogo(app, density));
        }
        if (!icons.isEmpty()) {
            showCurrent();
        }
    }

    public final void loadLogo(final int position, String url) {
        if (url == null || url.length() == 0) {
            return;
        }
        final List<AppAplication> apps = recommendApps;
        Glide.with(getContext()).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                if (apps == recommendApps && position < icons.size()) {
                    icons.set(position, resource);
                    invalidate();
                }
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    /** Turns and grows the current logo in, then waits SHOW_TIME before it goes. */
    public final void showCurrent() {
        ValueAnimator scale = ValueAnimator.ofFloat(0.5f, 1f);
        scale.addUpdateListener(new AppRecommendUpdateListener(this));
        ValueAnimator rotate = ValueAnimator.ofFloat(-90f, 0f);
        rotate.addUpdateListener(new RecommendAlphaUpdater(this));
        ValueAnimator alpha = ValueAnimator.ofInt(0, 255);
        alpha.addUpdateListener(new RecommendHeightUpdater(this));
        play(scale, rotate, alpha);
        if (icons.size() > 1) {
            postDelayed(nextTask, SHOW_TIME);
        }
    }

    /** Turns and shrinks the current logo out, then shows the next one. */
    public final void hideCurrent() {
        ValueAnimator scale = ValueAnimator.ofFloat(1f, 0.5f);
        scale.addUpdateListener(new RecommendSizeUpdater(this));
        ValueAnimator rotate = ValueAnimator.ofFloat(0f, 90f);
        rotate.addUpdateListener(new RecommendFadeUpdater(this));
        ValueAnimator alpha = ValueAnimator.ofInt(255, 0);
        alpha.addUpdateListener(new RecommendOffsetUpdater(this));
        play(scale, rotate, alpha);
        postDelayed(showNextTask, ANIM_TIME);
    }

    public final void play(ValueAnimator... animators) {
        animatorSet = new AnimatorSet();
        animatorSet.playTogether(animators);
        animatorSet.setDuration(ANIM_TIME);
        animatorSet.start();
    }

    public void stop() {
        removeCallbacks(nextTask);
        removeCallbacks(showNextTask);
        if (animatorSet != null) {
            animatorSet.cancel();
            animatorSet = null;
        }
        scaleValue = 1f;
        rotationAngle = 0f;
        alphaValue = 255;
    }

    @Override
    public void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (icons.isEmpty() || currentIndex >= icons.size()) {
            return;
        }
        Bitmap icon = icons.get(currentIndex);
        if (icon == null || icon.isRecycled()) {
            return;
        }
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        int size = (int) (Math.min(width, height) * scaleValue);
        int centerX = getPaddingLeft() + width / 2;
        int centerY = getPaddingTop() + height / 2;
        drawRect.set(centerX - size / 2, centerY - size / 2, centerX + size / 2, centerY + size / 2);
        paint.setAlpha(alphaValue);
        canvas.save();
        canvas.rotate(rotationAngle, centerX, centerY);
        canvas.drawBitmap(icon, null, drawRect, paint);
        canvas.restore();
    }
}
