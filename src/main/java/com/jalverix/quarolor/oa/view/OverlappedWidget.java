/*
 * Draws an overlapping page turn on BaseReadView, in which the page slides sideways and a thin
 * gradient shadow marks its edge. The side is chosen by comparing touchX with half the screen
 * width. computeScroll turns the scroller's x into scrollOffset, which the draw methods read to
 * place the clip path and the shadow. turnPage and restorePage only start the scroller, and each
 * step of the motion arrives through computeScroll.
 */
package com.jalverix.quarolor.oa.view;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Region;
import android.graphics.drawable.GradientDrawable;

public class OverlappedWidget extends BaseReadView {
    public Path path;
    public GradientDrawable shadowLeft;
    public GradientDrawable shadowRight;

    protected OverlappedWidget() {
        super(null, null, null, null);
    }

    @Override
    public void prepareDraw() {
    }

    @Override
    public void drawCurrentPage(Canvas canvas) {
        canvas.save();
        // Reuses the path last built by drawBackground, with the opposite clip operation on each
        // side.
        if (this.touchX > ((float) (this.screenWidth >> 1))) {
            canvas.clipPath(this.path);
        } else {
            canvas.clipPath(this.path, Region.Op.DIFFERENCE);
        }
        try {
            // Canvas.restore throws when restores outnumber saves; here and in the other draw
            // methods that exception is discarded.
            canvas.restore();
        } catch (Exception e) {
        }
    }

    @Override
    public void drawBackground(Canvas canvas) {
        this.path.reset();
        canvas.save();
        if (this.touchX > ((float) (this.screenWidth >> 1))) {
            // The rectangle runs from screenWidth + scrollOffset to screenWidth over the full
            // height; with width 1080 and scrollOffset -300 it covers x 780 to 1080.
            this.path.moveTo(((float) this.screenWidth) + this.scrollOffset, 0.0f);
            this.path.lineTo(((float) this.screenWidth) + this.scrollOffset, (float) this.screenHeight);
            this.path.lineTo((float) this.screenWidth, (float) this.screenHeight);
            this.path.lineTo((float) this.screenWidth, 0.0f);
            this.path.lineTo(((float) this.screenWidth) + this.scrollOffset, 0.0f);
            this.path.close();
            canvas.clipPath(this.path, Region.Op.DIFFERENCE);
        } else {
            this.path.moveTo(this.scrollOffset, 0.0f);
            this.path.lineTo(this.scrollOffset, (float) this.screenHeight);
            this.path.lineTo((float) this.screenWidth, (float) this.screenHeight);
            this.path.lineTo((float) this.screenWidth, 0.0f);
            this.path.lineTo(this.scrollOffset, 0.0f);
            this.path.close();
            canvas.clipPath(this.path);
        }
        try {
            canvas.restore();
        } catch (Exception e) {
        }
    }

    @Override
    public void drawOverlay(Canvas canvas) {
    }

    @Override
    public void drawFlip(Canvas canvas) {
        canvas.save();
        if (this.touchX > ((float) (this.screenWidth >> 1))) {
            // A 10-pixel shadow centred on the moving edge; with width 1080 and scrollOffset -300
            // its bounds are x 775 to 785.
            this.shadowRight.setBounds((int) ((((float) this.screenWidth) + this.scrollOffset) - 5.0f), 0, (int) ((((float) this.screenWidth) + this.scrollOffset) + 5.0f), this.screenHeight);
            this.shadowRight.draw(canvas);
        } else {
            this.shadowLeft.setBounds((int) (this.scrollOffset - 5.0f), 0, (int) (this.scrollOffset + 5.0f), this.screenHeight);
            this.shadowLeft.draw(canvas);
        }
        try {
            canvas.restore();
        } catch (Exception e) {
        }
    }

    @Override
    public void onTouchDown(float x, float y) {
    }

    @Override
    public void onPageTurned() {
        if (!this.scroller.isFinished()) {
            this.scroller.abortAnimation();
        }
    }

    @Override
    public void turnPage() {
        if (this.touchX > ((float) (this.screenWidth / 2))) {
            // The right side scrolls to x 0, which makes scrollOffset -screenWidth. For example,
            // width 1080 and scrollOffset -200 start at 880 and move -880 over 700 ms. The left
            // side ends at screenWidth.
            this.scroller.startScroll((int) (((float) this.screenWidth) + this.scrollOffset), (int) this.touchPoint.y, (int) (-(((float) this.screenWidth) + this.scrollOffset)), 0, 700);
            return;
        }
        this.scroller.startScroll((int) this.scrollOffset, (int) this.touchPoint.y, (int) (((float) this.screenWidth) - this.scrollOffset), 0, 700);
    }

    @Override
    public void restorePage() {
        // Both sides end where computeScroll gives scrollOffset 0: the right side at screenWidth,
        // the left side at 0.
        this.scroller.startScroll((int) this.touchPoint.x, (int) this.touchPoint.y, this.touchX > ((float) (this.screenWidth / 2)) ? (int) (((float) this.screenWidth) - this.touchPoint.x) : (int) (-this.touchPoint.x), 0, 300);
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        if (this.scroller.computeScrollOffset()) {
            float x = (float) this.scroller.getCurrX();
            float y = (float) this.scroller.getCurrY();
            if (this.touchX > ((float) (this.screenWidth >> 1))) {
                // On the right side, x 880 on a 1080-wide screen gives an offset of -200.
                this.scrollOffset = -(((float) this.screenWidth) - x);
            } else {
                this.scrollOffset = x;
            }
            this.touchPoint.y = y;
            postInvalidate();
        }
    }
}
