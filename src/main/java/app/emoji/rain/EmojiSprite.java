package app.emoji.rain;

import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.util2.AppContext;

import java.util.Random;

/**
 * One falling emoji of the emoji rain. It starts above the top edge at (baseX, baseY), falls to
 * the bottom edge (startY) and drifts sideways to x = targetY on the way; delay staggers the
 * start. point holds where it is drawn now.
 */
public class EmojiSprite {
    private static final Random RANDOM = new Random();

    public final int screenWidth;
    public final int screenHeight;
    public float[] point = new float[2];
    public Bitmap bitmap;
    public float baseX;
    public float baseY;
    public float startY;
    public float targetY;
    public long delay;
    public float velocity;
    public boolean finished;
    public int resId;
    public int size;
    /** Pixels of path per millisecond, fixed when the fall starts. */
    public float position;
    public ValueAnimator animator;

    public EmojiSprite(int screenWidth, int screenHeight) {
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        float density = AppContext.getContext().getResources().getDisplayMetrics().density;
        this.size = (int) ((28 + RANDOM.nextInt(20)) * density);
        reset();
    }

    /** A new start place, drift and delay, before the view starts a fall. */
    public void reset() {
        baseX = RANDOM.nextFloat() * Math.max(1, screenWidth - size);
        baseY = -size;
        startY = screenHeight + size;
        targetY = baseX + (RANDOM.nextFloat() - 0.5f) * screenWidth * 0.3f;
        delay = RANDOM.nextInt(3000);
        velocity = 0;
        finished = false;
        point[0] = baseX;
        point[1] = baseY;
        animator = null;
    }

    /** The emoji picture; decoded (at this sprite's size) only when it changes. */
    public void setResId(int resId) {
        if (this.resId == resId && bitmap != null) {
            return;
        }
        this.resId = resId;
        Resources resources = AppContext.getContext().getResources();
        Bitmap source = BitmapFactory.decodeResource(resources, resId);
        bitmap = source == null ? null : Bitmap.createScaledBitmap(source, size, size, true);
    }

    public ValueAnimator getAnimator() {
        return animator;
    }

    public void setAnimator(ValueAnimator animator) {
        this.animator = animator;
    }

    public float getPosition() {
        return position;
    }

    public void setPosition(float position) {
        this.position = position;
    }
}
