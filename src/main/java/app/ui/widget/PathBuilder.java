/*
 * Builds an Android Path from SVG-style commands and keeps the extra state that relative and
 * smooth segments need. points[2..3] is the current point, points[0..1] is the second control
 * point of the last cubic, and points[4..5] is the start of the current subpath. Each segment call
 * raises count and records lastType, which smoothCubicTo reads to decide whether to reflect the
 * previous control point.
 */
package app.ui.widget;

import android.graphics.Path;
import android.graphics.PointF;

public class PathBuilder {

    /**
     * Counts segment calls; moveTo and closePath do not add to it.
     */
    public int count = 0;
    public Path path;
    /**
     * 0：还没调用过任何绘制方法
     * 1：上一次调用的是直线方法
     * 3：上一次调用的是三次曲线方法 (含相对版本)
     */
    public int lastType = 0;

    public float[] points = new float[6];

    public PathBuilder() {
        path = new Path();
    }

    /**
     * After closing, the current point and the control point move to the subpath start, so the
     * next relative command is measured from there.
     */
    public void closePath() {
        path.close();
        points[0] = points[4];
        points[1] = points[5];
        points[2] = points[4];
        points[3] = points[5];
    }

    /**
     * A vertical line keeps the current x, which is taken from points[2].
     */
    public void verticalLineTo(float y) {
        path.lineTo(points[2], y);
        count++;
        lastType = 1;
        setLastPoint(points[2], y);
    }

    /**
     * lastType becomes 0, so a smooth cubic right after a move does not reflect an old control
     * point.
     */
    public void moveTo(float x, float y) {
        path.moveTo(x, y);
        this.points[4] = x;
        this.points[5] = y;
        lastType = 0;
        setLastPoint(x, y);
    }

    /**
     * After a cubic, the first control is the reflection of the last control about the current
     * point. For example, current (10,10) and last control (6,8) give (14,12). Otherwise the
     * current point itself is used.
     */
    public void smoothCubicTo(float x2, float y2, float x, float y) {
        PointF controlPoint;
        if (hasCubicControl()) {
            controlPoint = reflectedControlPoint();
        } else {
            controlPoint = new PointF(points[2], points[3]);
        }
        path.cubicTo(controlPoint.x, controlPoint.y, x2, y2, x, y);
        count++;
        lastType = 3;
        this.points[0] = x2;
        this.points[1] = y2;
        setLastPoint(x, y);
    }

    public void cubicTo(float x1, float y1, float x2, float y2, float x3, float y3) {
        path.cubicTo(x1, y1, x2, y2, x3, y3);
        count++;
        lastType = 3;
        this.points[0] = x2;
        this.points[1] = y2;
        setLastPoint(x3, y3);
    }

    /**
     * The given path is rewound so it starts empty. count, lastType and the tracked points are not
     * reset.
     */
    public void setPath(Path path) {
        if (path == null) {
            throw new IllegalArgumentException("path 不能为 null");
        }
        this.path = path;
        this.path.rewind();
    }

    public void relVerticalLineTo(float dy) {
        // Only y changes; the tracked x stays as it was.
        path.rLineTo(0, dy);
        count++;
        lastType = 1;
        offsetLastPoint(0, dy);
    }

    public void relLineTo(float dx, float dy) {
        path.rLineTo(dx, dy);
        count++;
        lastType = 1;
        offsetLastPoint(dx, dy);
    }

    public void relCubicTo(float x1, float y1, float x2, float y2, float x, float y) {
        path.rCubicTo(x1, y1, x2, y2, x, y);
        count++;
        lastType = 3;
        // The relative control point is made absolute against the start point before the current
        // point moves. For example, current (5,5) with x2=2, y2=3 stores (7,8).
        this.points[0] = this.points[2] + x2;
        this.points[1] = this.points[3] + y2;
        offsetLastPoint(x, y);
    }

    public boolean hasCubicControl() {
        return lastType == 2 || lastType == 3;
    }

    /**
     * Mirrors points[0..1] through the current point: 2 × current − control.
     */
    public final PointF reflectedControlPoint() {
        return new PointF(this.points[2] * 2 - this.points[0],
                this.points[3] * 2 - this.points[1]);
    }

    public final void setLastPoint(float lastX, float lastY) {
        this.points[2] = lastX;
        this.points[3] = lastY;
    }

    public final void offsetLastPoint(float x, float y) {
        this.points[2] += x;
        this.points[3] += y;
    }
}
