/*
 * Implements a round capture/record button driven by touch and long-press. A tap, meaning a down
 * then an up with no recording in progress, calls takeCapture at most once per 500 ms. A long
 * press, outside modes 1, 2 and 4, enters recording: state PAUSE and a 250 ms shrinkAnimator run.
 * Release ends recording: state END, the progress animation is cancelled, the 250 ms animation
 * runs again, and recordFinish gets the progress animator's play time. onDraw chooses the picture
 * from the state. Listener classes outside this file write scale and progress and end a recording
 * through the static accessors.
 */
package com.jalverix.quarolor.im.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import app.call.ui3.RecordAnimatorListener;
import app.base.call.im.ui.widget.RecordEndListener;
import app.call.ui3.RecordProgressListener;
import app.call.ui3.RecordPulseListener;

public class RecordView extends View implements
        View.OnTouchListener, View.OnLongClickListener {
    public enum RecordState {
        START, PAUSE, END
    }

    public static interface RecordListener {

        boolean recordBegin(long downTime);

        void recordFailed();

        boolean recordFinish(long upTime);

        void takeCapture();
    }

    public Paint fillPaint;
    public Paint innerPaint;
    public Paint ringPaint;

    public RecordState state;
    /**
     * Modes 1, 2 and 4 block long-press recording; any other value allows it.
     */
    public int mode;

    public int largeSizePx;
    public int mediumSizePx;
    public int smallSizePx;
    public int tinySizePx;
    /**
     * While recording, the outer circle grows from mediumSizeDp to largeSizeDp and the inner one
     * shrinks from smallSizeDp to tinySizeDp. The end state runs this in reverse.
     */
    public final int largeSizeDp = 93;
    public final int mediumSizeDp = 74;
    public final int smallSizeDp = 55;
    public final int tinySizeDp = 35;
    public final int spacingDp = 10;

    /**
     * scale runs from 0 to 1 and interpolates between those radii. progress runs from 0 to 1 and
     * sets how far the ring is swept.
     */
    public float scale;
    public float progress;

    /**
     * Holds the wall-clock millis of the last accepted capture. It starts at 0, so the first tap
     * always passes the 500 ms check.
     */
    public long lastCaptureTime;
    public RecordListener listener;

    public boolean recording;// 长按后进入录制状态
    public boolean pendingCapture;// 表示仅仅按下了屏幕，等待抬起来

    public ValueAnimator shrinkAnimator;
    public ValueAnimator progressAnimator;

    public RecordView(Context context) {
        super(context);
        init();
    }

    public RecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RecordView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public final void init() {
        state = RecordState.START;
        float density = getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5f rounds to the nearest px. At density 2.75, 93dp gives 255.75 + 0.5, which
        // truncates to 256.
        largeSizePx = (int) (this.largeSizeDp * density + 0.5f);
        mediumSizePx = (int) (this.mediumSizeDp * density + 0.5f);
        smallSizePx = (int) (this.smallSizeDp * density + 0.5f);
        tinySizePx = (int) (this.tinySizeDp * density + 0.5f);

        // 初始外圈画笔
        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(Color.parseColor("#ffffff"));
        // setColor also replaces the alpha, so the 50% alpha must be set after it.
        fillPaint.setAlpha(128);
        // 初始内圈画笔
        innerPaint = new Paint();
        innerPaint.setStyle(Paint.Style.FILL);
        innerPaint.setAntiAlias(true);
        innerPaint.setColor(Color.parseColor("#f5f5f5"));

        ringPaint = new Paint();
        ringPaint.setStyle(Paint.Style.STROKE);
        // The stroke width is 10 raw px, not dp. drawPause's 5 px inset depends on this value.
        ringPaint.setStrokeWidth(10);
        ringPaint.setAntiAlias(true);
        ringPaint.setColor(Color.parseColor("#fe8604"));

        initAnimators();
        setOnTouchListener(this);
        setOnLongClickListener(this);
    }

    public final void initAnimators() {
        // Both animators are built once and reused; each start() plays them again from the
        // beginning.
        shrinkAnimator = ValueAnimator.ofFloat(0, 1);
        shrinkAnimator.setDuration(250);
        shrinkAnimator.setInterpolator(new DecelerateInterpolator(2f));
        shrinkAnimator.addUpdateListener(new RecordProgressListener(this));
        shrinkAnimator.addListener(new RecordEndListener(this));

        progressAnimator = ValueAnimator.ofFloat(0, 1);
        // Runs linearly for 10 seconds. Nothing in this class starts it; startRecording only
        // starts shrinkAnimator.
        progressAnimator.setDuration(10000);
        progressAnimator.setInterpolator(new LinearInterpolator());
        progressAnimator.addUpdateListener(new RecordPulseListener(this));
        progressAnimator.addListener(new RecordAnimatorListener(this));
    }

    public final void startRecording() {
        recording = true;
        state = RecordState.PAUSE;
        // Resetting both values makes drawPause begin from the idle radii with an empty ring.
        scale = 0;
        progress = 0;

        shrinkAnimator.start();
    }

    public final void handleRelease(long upTime) {
        if (recording) {
            state = RecordState.END;
            recording = false;
            pendingCapture = false;
            // The caller reads getCurrentPlayTime before this cancel, so upTime is the elapsed
            // play time and not 0.
            progressAnimator.cancel();
            progress = 0;
            shrinkAnimator.start();
            if (listener != null) {
                // The boolean returned by recordFinish is ignored.
                listener.recordFinish(upTime);
            }
        } else if (pendingCapture) {
            pendingCapture = false;
            if (listener != null) {
                long thisUpTime = System.currentTimeMillis();
                // Compared with the last accepted capture, not the last tap. Example: taps at 1000
                // and 1300 ms, where only the first counts, then one at 1600 ms passes because 600
                // > 500.
                if ((thisUpTime - lastCaptureTime) > 500) {
                    listener.takeCapture();
                    lastCaptureTime = thisUpTime;
                }
            }
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        switch (state) {
            case START:
                drawStart(canvas);
                break;
            case PAUSE:
                drawPause(canvas);
                break;
            case END:
                drawEnd(canvas);
                break;
        }
    }

    public final void drawStart(Canvas canvas) {
        // getWidth() / 2 is integer division before the float conversion, so a width of 101 gives
        // 50.0.
        float centerX = getWidth() / 2;
        float centerY = getHeight() / 2;

        canvas.drawCircle(centerX, centerY, mediumSizePx / 2, fillPaint);
        canvas.drawCircle(centerX, centerY, smallSizePx / 2, innerPaint);
    }

    public RecordState getState() {
        return state;
    }

    public void setRecordListener(RecordListener listener) {
        this.listener = listener;
    }

    public void setRecordMode(int mode) {
        this.mode = mode;
    }

    public final void drawPause(Canvas canvas) {
        float centerX = getWidth() / 2;
        float centerY = getHeight() / 2;

        // At density 1, (93 - 74) / 2 truncates to 9, so the outer radius goes from 37 to 46 as
        // scale reaches 1. The inner radius goes from 27 down to 27 - 10 = 17.
        canvas.drawCircle(centerX, centerY, mediumSizePx
                / 2 + ((largeSizePx - mediumSizePx) / 2 * scale), fillPaint);
        canvas.drawCircle(centerX, centerY,
                (smallSizePx) / 2 - (((smallSizePx - tinySizePx) / 2) * scale),
                innerPaint);

        // The 5 px inset keeps the 10 px stroke, which is centred on the path, inside the bounds.
        // The sweep starts at 270 degrees, the top, and runs clockwise.
        canvas.drawArc(new RectF(5, 5, this.getWidth() - 5, this.getHeight() - 5), 270,
                progress * 360, false, ringPaint);
    }

    public final void drawEnd(Canvas canvas) {
        float centerX = getWidth() / 2;
        float centerY = getHeight() / 2;

        // Mirrors drawPause: as scale reaches 1 the outer radius shrinks back toward medium and
        // the inner radius grows back toward small.
        canvas.drawCircle(centerX, centerY, largeSizePx / 2
                - ((largeSizePx - mediumSizePx) / 2 * scale), fillPaint);
        canvas.drawCircle(centerX, centerY,
                (tinySizePx) / 2 + (((smallSizePx - tinySizePx) / 2) * scale),
                innerPaint);
    }

    @Override
    public boolean onLongClick(View v) {
        // In these modes the long press is consumed but no recording starts, so the later release
        // is treated as a tap.
        if (mode == 1) {
            return true;
        } else if (mode == 2) {
            return true;
        } else if (mode == 4) {
            return true;
        }
        startRecording();
        return true;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_UP:
                // The argument is the progress animator's play time in ms, a duration rather than
                // a timestamp.
                handleRelease(progressAnimator.getCurrentPlayTime());
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled touch takes no capture but still ends a running recording.
                pendingCapture = false;
                handleRelease(progressAnimator.getCurrentPlayTime());
                break;
            case MotionEvent.ACTION_DOWN:
                // A down arms a tap. If a long press starts recording, the release ends the
                // recording instead, because handleRelease checks recording first.
                pendingCapture = true;
                break;
        }
        // Returning false lets the view's own touch handling see the events; without it the long
        // press that calls onLongClick would never be detected.
        return false;
    }

    // ---- accessors used by the listener and callback classes

    public static void setProgress(RecordView activity, float arg0) {
        // progress and scale are only read by the next draw, so the writer must invalidate for the
        // change to appear.
        activity.progress = arg0;
    }

    public static void setScale(RecordView activity, float arg0) {
        activity.scale = arg0;
    }

    public static RecordListener listenerOf(RecordView view) {
        return view.listener;
    }

    /** The ring ran full: the recording ends as if released after {@code duration} ms. */
    public static void finishRecordOf(RecordView view, long duration) {
        view.handleRelease(duration);
    }
}
