/*
 * Animates a shower of emoji sprites down the screen and bends their paths with device tilt.
 * startFalling resets every sprite and gives each a ValueAnimator over a quadratic Path, with
 * update and end listeners from app.emoji.rain that receive this view, the sprite and its
 * PathMeasure. onDraw paints each sprite that is below the top edge at its point. Orientation
 * sensor events go through handleTiltSensor, which turns pitch and roll into a stepped velocity.
 * applyTilt then rebuilds each started sprite's path from its current point toward an end shifted
 * sideways by that velocity.
 */
package com.jalverix.quarolor.view.emojiRain;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import app.emoji.rain.EmojiEndHandler;
import app.emoji.rain.EmojiEndListener;
import app.emoji.rain.EmojiPathUpdater;
import app.emoji.rain.EmojiSprite;
import app.emoji.rain.EmojiTrailUpdater;
import app.emoji.rain.SpeedComparator;
import app.util2.AppContext;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EmoRainView extends View implements SensorEventListener, ValueAnimator.AnimatorUpdateListener, View.OnTouchListener {
    public Paint paint;
    public List<EmojiSprite> emojis = new ArrayList<>();
    /**
     * Clamp in degrees for pitch and roll in handleTiltSensor; readings inside plus or minus
     * tiltLimit are scaled onto plus or minus 90.
     */
    public int tiltLimit = 90;
    /**
     * Milliseconds for a fresh fall; startFalling also divides each path length by it to get the
     * per-sprite speed that applyTilt reuses.
     */
    public long fallDuration = 5000;
    /**
     * Replaced by each accelerometer event's values array; getOritation reads it together with
     * magnetValues.
     */
    public float[] accelValues = new float[3];
    public float[] rotationMatrix = new float[9];
    public float[] magnetValues = new float[3];
    public float[] orientationAngles = new float[3];
    /**
     * Set by applyTilt when a visible sprite's pending delay is cleared: the animator's play time
     * plus that delay.
     */
    public long timeOffset;
    /**
     * Uptime when delays were last charged; applyTilt subtracts the time since then from pending
     * delays and moves it forward.
     */
    private long delayStartedAt;

    public EmoRainView(Context context) {
        super(context);
        initEmojis();
    }

    public EmoRainView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initEmojis();
    }

    public EmoRainView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initEmojis();
    }

    /**
     * Builds a rotation matrix from the latest accelerometer and magnetometer readings, derives
     * azimuth, pitch and roll in radians into orientationAngles, and converts each to degrees.
     */
    public void getOritation() {
        SensorManager.getRotationMatrix(rotationMatrix, null, accelValues, magnetValues);
        SensorManager.getOrientation(rotationMatrix, orientationAngles);
        double helf = Math.toDegrees(orientationAngles[0]);
        double beta = Math.toDegrees(orientationAngles[1]);
        double gamma = Math.toDegrees(orientationAngles[2]);
    }

    /**
     * Every constructor calls this: it creates 40 sprites sized to the screen reported by
     * AppContext and the stroke paint passed to drawBitmap.
     */
    public final void initEmojis() {
        int emojiCount = 40;
        for (int index = 0; index < emojiCount; index++) {
            EmojiSprite sprite = new EmojiSprite(AppContext.getScreenWidth(), AppContext.getScreenHeight());
            emojis.add(sprite);
        }
        paint = new Paint();
        paint.setColor(Color.argb(255, 247, 76, 49));
        paint.setStrokeWidth(1);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (EmojiSprite item : emojis) {
            // Sprites at or above the top edge have not entered yet and are not drawn.
            if (item.point[1] <= 0) {
                continue;
            }
            if (item.bitmap != null) {
                canvas.drawBitmap(item.bitmap, item.point[0], item.point[1], paint);
            }
        }
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        // Magnetometer readings are only stored; the angles are recomputed on accelerometer events
        // with whichever magnetometer reading arrived last.
        if (sensorEvent.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            magnetValues = sensorEvent.values;
        }
        if (sensorEvent.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            accelValues = sensorEvent.values;
            getOritation();
        }
        // Sprite tilt comes only from the orientation sensor type, not from the angles computed
        // above.
        if (sensorEvent.sensor.getType() == Sensor.TYPE_ORIENTATION) {
            handleTiltSensor(sensorEvent);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Any touch hides the view and consumes the event; the animators are not cancelled here.
        Log.d("aaaaa", "onTouch");
        this.setVisibility(GONE);
        return true;
    }

    /**
     * start falling
     */
    public void startFalling(int resId) {
        this.setVisibility(VISIBLE);
        for (EmojiSprite sprite : emojis) {
            // Detaching the previous run's listeners stops them calling back with a sprite that is
            // about to be reset and reused.
            if (sprite.getAnimator() != null) {
                sprite.getAnimator().removeAllListeners();
                sprite.getAnimator().removeAllUpdateListeners();
            }
            sprite.reset();
            sprite.setResId(resId);
        }
        // Sorted with a comparator that is given this view, before any animator starts.
        Collections.sort(emojis, new SpeedComparator(this));
        // Reference time for applyTilt, which charges the time since now against each pending
        // start delay.
        delayStartedAt = SystemClock.uptimeMillis();
        for (EmojiSprite sprite : emojis) {
            Path path = new Path();
            path.moveTo(sprite.baseX, sprite.baseY);
            // The control point sits at half of startY, and the curve ends at targetY as its x and
            // startY as its y.
            path.quadTo(sprite.baseX, sprite.startY / 2, sprite.targetY, sprite.startY);

            PathMeasure measure = new PathMeasure();
            measure.setPath(path, false);

            ValueAnimator animator = ValueAnimator.ofFloat(0, measure.getLength());
            // Speed in path units per millisecond: a 2000 px path over 5000 ms gives 0.4.
            sprite.setPosition(measure.getLength() / fallDuration);
            sprite.setAnimator(animator);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.addUpdateListener(new EmojiPathUpdater(this, measure, sprite));
            animator.addListener(new EmojiEndListener(this, sprite));

            animator.setDuration(fallDuration);
            animator.setStartDelay(sprite.delay);
            animator.start();
        }
    }

    /**
     * applying external tilt
     */
    public void applyTilt(float tilt) {
        long now = SystemClock.uptimeMillis();
        long elapsed = now - delayStartedAt;
        for (EmojiSprite sprite : emojis) {

            // Sprites already set to this velocity, or never started, keep their current animator.
            if (sprite.velocity == tilt || sprite.getAnimator() == null) {
                continue;
            }

            sprite.velocity = tilt;
            // elapsed was taken before the loop, so every sprite changed in this call is charged
            // the same interval.
            delayStartedAt = now;

            long currentPosition = sprite.getAnimator().getCurrentPlayTime();

            // For a sprite already on screen that still carries a delay, the elapsed time is
            // recorded in timeOffset and the delay is cleared. Other sprites have the time since
            // their delay was last set subtracted from their pending delay instead.
            if (sprite.point[1] > 0 && sprite.delay > 0) {
                timeOffset = currentPosition + sprite.delay;
                sprite.delay = 0;
            } else {
                sprite.delay -= elapsed;
            }

            sprite.getAnimator().removeAllListeners();
            sprite.getAnimator().removeAllUpdateListeners();
            Path path = new Path();
            path.moveTo(sprite.point[0], sprite.point[1]);
            // The end x is targetY plus tilt screen widths, so tilt 0.2 on a 1080 px screen moves
            // it 216 px; the control y is halfway between the current and final y.
            path.quadTo(sprite.targetY, (sprite.point[1] + sprite.startY) / 2, sprite.targetY + AppContext.getScreenWidth() * tilt, sprite.startY);
            PathMeasure measure = new PathMeasure();
            measure.setPath(path, false);
            ValueAnimator animator = ValueAnimator.ofFloat(0, measure.getLength());
            // Keeps the speed from startFalling: a 1000 px remaining path at 0.4 per ms lasts 2500
            // ms.
            long duration = (long) (measure.getLength() / sprite.getPosition());
            sprite.setAnimator(animator);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.addUpdateListener(new EmojiTrailUpdater(this, measure, sprite));
            animator.addListener(new EmojiEndHandler(this, sprite));
            animator.setDuration(duration);
            // Only sprites not yet on screen wait out what is left of their delay; visible ones
            // continue at once.
            if (sprite.point[1] <= 0) {
                animator.setStartDelay(sprite.delay);
            }
            animator.start();
        }
    }

    /**
     * treat tilt sensor as velocity
     */
    public final void handleTiltSensor(SensorEvent sensorEvent) {
        float x = sensorEvent.values[0];
        // For the orientation sensor type, values hold azimuth, pitch and roll in degrees; pitch
        // and roll are truncated to whole degrees.
        int valueY = (int) sensorEvent.values[1];
        int valueZ = (int) sensorEvent.values[2];

        int absZ = Math.abs(valueZ);
        int sectorZ = 0;
        // Roll inside plus or minus tiltLimit is scaled onto plus or minus 90; beyond +tiltLimit
        // it becomes 0, and below -tiltLimit it becomes 180.
        if (absZ <= tiltLimit) {
            sectorZ += valueZ * 90 / tiltLimit;
        } else {
            if (valueZ > tiltLimit) {
                sectorZ = 0;
            } else {
                sectorZ = 180;
            }
        }
        int absY = Math.abs(valueY);
        int sectorY = 0;
        // Pitch is scaled the same way, but only above +tiltLimit does it jump, to 180; below
        // -tiltLimit it stays 0.
        if (absY <= tiltLimit) {
            sectorY += valueY * 90 / tiltLimit;
        } else {
            if (valueY > tiltLimit) {
                sectorY = 180;
            }
        }

        // With zero pitch, only the sign of roll counts. With negative pitch the angle is the
        // arctangent of roll over pitch, and with positive pitch it is 90 plus the arctangent of
        // pitch over roll, signed against roll. For example, pitch -40 and roll 20 give -26.57.
        double rotation = 0;
        if (sectorY == 0) {
            if (sectorZ < 0) {
                rotation = 90;
            } else if (sectorZ == 0) {
                rotation = 0;
            } else {
                rotation = -90;
            }
        } else if (sectorY < 0) {
            if (sectorZ < 0) {
                rotation = Math.toDegrees(Math.atan(Math.abs((float) sectorZ / (float) sectorY)));
            } else if (sectorZ == 0) {
                rotation = 0;
            } else {
                rotation = -Math.toDegrees(Math.atan(Math.abs((float) sectorZ / (float) sectorY)));
            }
        } else {
            if (sectorZ < 0) {
                rotation = 90 + Math.toDegrees(Math.atan(Math.abs((float) sectorY / (float) sectorZ)));
            } else if (sectorZ == 0) {
                rotation = 0;
            } else {
                rotation = -90 - Math.toDegrees(Math.atan(Math.abs((float) sectorY / (float) sectorZ)));
            }
        }

        // After negation, each 5 degree band beyond 5 adds a step, up to 1.0 past 30 degrees, with
        // positive angles giving negative velocity. The example above becomes 26.57 and so -0.8.
        rotation = -rotation;
        float velocity = 0;
        if (rotation > 30) {
            velocity = -1.0f;
        } else if (rotation > 25) {
            velocity = -0.8f;
        } else if (rotation > 20) {
            velocity = -0.6f;
        } else if (rotation > 15) {
            velocity = -0.4f;
        } else if (rotation > 10) {
            velocity = -0.2f;
        } else if (rotation > 5) {
            velocity = -0.1f;
        } else {
            velocity = 0;
        }

        // This chain only overrides below -5, so angles within 5 degrees either way leave velocity
        // at 0.
        if (rotation < -30) {
            velocity = 1.0f;
        } else if (rotation < -25) {
            velocity = 0.8f;
        } else if (rotation < -20) {
            velocity = 0.6f;
        } else if (rotation < -15) {
            velocity = 0.4f;
        } else if (rotation < -10) {
            velocity = 0.2f;
        } else if (rotation < -5) {
            velocity = 0.1f;
        }

        applyTilt(velocity);
    }
}
