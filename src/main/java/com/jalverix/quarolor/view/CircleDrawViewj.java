/*
 * Detects a hand-drawn circle gesture. Touch-down records a start point, and each move records a
 * sample and keeps the sample farthest from the start as endPoint. Touch-up takes the midpoint of
 * start and end as the circle's centre. isCircle then checks the samples against half the farthest
 * distance, used as the radius. Three circle results in a row fire OnCircleDrawListener, and any
 * miss restarts the streak.
 */
package com.jalverix.quarolor.view;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class CircleDrawViewj extends RelativeLayout {
    /**
     * These three points are static, so every instance of this view shares the start, end and
     * centre points.
     */
    public static Point startPoint;
    public static Point endPoint;
    public static Point centerPoint;
    /**
     * Farthest distance from startPoint seen in the current gesture; half of it is the expected
     * radius.
     */
    public float maxDistance;
    public OnCircleDrawListener listener;
    public List<Point> points = new ArrayList<>();
    /**
     * Number of consecutive gestures recognised as circles.
     */
    public int matchCount = 0;

    public CircleDrawViewj(Context context) {
        super(context);
    }

    public CircleDrawViewj(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleDrawViewj(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public final float distance(Point p1, Point p2) {
        int x = (p1.x - p2.x) * (p1.x - p2.x);
        int y = (p1.y - p2.y) * (p1.y - p2.y);
        return (float) Math.sqrt((float) (x + y));
    }

    public OnCircleDrawListener getListener() {
        return listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                endPoint = null;
                maxDistance = 0.0F;
                startPoint = new Point((int) event.getX(), (int) event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                Point p = new Point((int) event.getX(), (int) event.getY());
                float dis = distance(startPoint, p);
                // Using <= lets a later sample at the same distance replace endPoint.
                if (maxDistance <= dis) {
                    maxDistance = dis;
                    endPoint = new Point(p.x, p.y);
                }
                points.add(p);
                break;
            case MotionEvent.ACTION_UP:
                if (startPoint == null || endPoint == null) {
                    break;
                }
                // Start and the farthest sample are treated as the two ends of a diameter: start
                // (100,100) and farthest (300,100) give centre (200,100), maxDistance 200 and
                // radius 100.
                centerPoint = new Point((startPoint.x + endPoint.x) / 2, (startPoint.y + endPoint.y) / 2);
                if (isCircle(centerPoint, points)) {
                    matchCount++;
                } else {
                    matchCount = 0;
                }
                // The streak restarts only when it reaches exactly three and a listener is set.
                if (listener != null && matchCount == 3) {
                    matchCount = 0;
                    listener.onCircleDraw();
                }
                break;
        }
        return true;
    }

    public final boolean isCircle(Point centerPoint, List<Point> points) {
        boolean isCircle = false;
        int count = 0;
        int notC = 0;
        // Fewer than 10 samples is too short a stroke; the samples are still cleared for the next
        // gesture.
        if (points.size() < 10) {
            points.clear();
            return isCircle;
        }
        int step;
        // For strokes of more than 30 samples, only the first half is checked.
        if (points.size() > 30) {
            step = points.size() / 2;
        } else {
            step = points.size();
        }
        for (int i = 0; i < step; i++) {
            Point p = points.get(i);
            float dis = distance(centerPoint, p);
            // With radius 100, a sample at distance 95 differs by 5 and counts as on the circle; a
            // sample at 70 does not.
            if (Math.abs(maxDistance / 2 - dis) <= 15) {
                count++;
            } else {
                notC++;
            }
        }
        // A tie between hits and misses counts as a circle.
        isCircle = count >= notC;
        points.clear();
        return isCircle;
    }

    public void setListener(OnCircleDrawListener listener) {
        this.listener = listener;
    }

    public interface OnCircleDrawListener {
        void onCircleDraw();
    }
}
