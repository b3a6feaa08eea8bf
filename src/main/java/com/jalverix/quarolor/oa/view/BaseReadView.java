/*
 * Abstract page view driven by touch. onDraw calls prepareDraw, drawBackground, drawCurrentPage,
 * drawFlip and drawOverlay in that order, and subclasses supply those hooks plus turnPage,
 * restorePage, onTouchDown and onPageTurned. onTouchEvent treats a press in the central box of the
 * screen as a possible reject tap. A press elsewhere is a revoke on the left half or an approve on
 * the right half, each guarded by pageController.getButtonState against the bounds of pages. Drag
 * position is shared with subclasses through touchPoint, touchX and scrollOffset, and the release
 * decides between turnPage and restorePage.
 */
package com.jalverix.quarolor.oa.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import app.oa.entry.view.ApprovalActions;

import java.util.List;

public abstract class BaseReadView extends View {

    public PointF touchPoint = new PointF();
    public float scrollOffset = 0;
    public float touchX, touchY;
    public int screenWidth, screenHeight;
    public List<String> pages;

    public boolean isScrolling = false;
    public long lastTouchTime = 0L;
    /**
     * Milliseconds; two downs closer than this count as a double tap.
     */
    public final int doubleTapTimeout = 500;
    public Scroller scroller;
    public ApprovalActions pageController;
    public int downX, downY;
    public long downTime = 0;
    public boolean turnPending = false;
    public boolean isCenterTouch = false;

    public BaseReadView(Context context, String mailName, List<String> pages, ApprovalActions ctrl) {
        super(context);
        this.pageController = ctrl;
        this.pages = pages;
        screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        screenHeight = getContext().getResources().getDisplayMetrics().heightPixels;
        scroller = new Scroller(getContext());
    }

    /**
     * lastTouchTime is updated on every call, so each down is compared with the previous down,
     * including one that was itself rejected.
     */
    public final boolean isDoubleTap() {
        long now = System.currentTimeMillis();
        boolean isDoubleTap = (now - lastTouchTime) <= doubleTapTimeout;
        lastTouchTime = now;
        return isDoubleTap;
    }

    public abstract void prepareDraw();

    public abstract void drawBackground(Canvas canvas);

    public abstract void drawCurrentPage(Canvas canvas);

    public abstract void drawFlip(Canvas canvas);

    public abstract void drawOverlay(Canvas canvas);

    public abstract void turnPage();

    public abstract void restorePage();

    public abstract void onTouchDown(float x, float y);

    public abstract void onPageTurned();

    public void resetPosition() {
        // Moves the touch point to 0.1, 0.1, clears the drag offset and reports a touch down there
        // to the subclass.
        touchPoint.x = (float) 0.1;
        touchPoint.y = (float) 0.1;
        scrollOffset = 0;
        onTouchDown(touchPoint.x, touchPoint.y);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(Canvas canvas) {
        prepareDraw();
        drawBackground(canvas);
        drawCurrentPage(canvas);
        drawFlip(canvas);
        drawOverlay(canvas);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (isDoubleTap()) {
                    // Returning false for the down means the view gets no further events of this
                    // gesture.
                    return false;
                }
                downTime = System.currentTimeMillis();
                downX = (int) event.getX();
                downY = (int) event.getY();
                touchPoint.x = downX;
                touchPoint.y = downY;
                touchX = downX;
                touchY = downY;
                scrollOffset = 0;

                // Integer division sets the box: on a 1080 by 1920 screen the centre is x 360 to
                // 720 and y 640 to 1280.
                if (touchX >= screenWidth / 3 && touchX <= screenWidth * 2 / 3 &&
                        touchY >= screenHeight / 3 && touchY <= screenHeight * 2 / 3) {
                    isCenterTouch = true;
                    return true;
                } else {
                    isCenterTouch = false;
                    onTouchDown(touchX, touchY);
                    if (touchX < screenWidth / 2) {
                        // Revoke is allowed only while the button state is above 0; otherwise the
                        // down is refused.
                        if (pageController.getButtonState() > 0) {
                            pageController.onRevoke();
                            onPageTurned();
                        } else {
                            return false;
                        }
                    } else if (touchX >= screenWidth / 2) {
                        // Approve is allowed only below pages.size() - 1, so with 3 pages it runs
                        // at states 0 and 1.
                        if (pageController.getButtonState() < pages.size() - 1) {
                            pageController.onApprove();
                            onPageTurned();
                        } else {
                            return false;
                        }
                    }
                    pageController.onRefresh();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (isCenterTouch) {
                    return true;
                }
                int newX = (int) event.getX();
                int newY = (int) event.getY();
                // True when the finger keeps moving toward the edge it started nearer to, compared
                // with the previous move point; on release this selects restorePage.
                turnPending = (touchX < screenWidth / 2 && newX < touchPoint.x) || (touchX > screenWidth / 2 && newX > touchPoint.x);
                touchPoint.x = newX;
                touchPoint.y = newY;
                // Horizontal distance from the down point, negative when dragging left.
                scrollOffset = touchPoint.x - touchX;
                postInvalidate();
                return true;
            // The default label's position does not change matching, so cancel and up still reach
            // their own case.
            default:
                return true;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                long upTime = System.currentTimeMillis();
                int upX = (int) event.getX();
                int upY = (int) event.getY();
                int dis_X = upX - downX;
                int dis_Y = upY - downY;

                if (isCenterTouch) {
                    resetPosition();
                    // A cancel only resets; a release within 5 px of the down point in the centre
                    // counts as a reject tap.
                    if (event.getAction() == MotionEvent.ACTION_UP
                            && Math.abs(upX - touchX) < 5 && Math.abs(upY - touchY) < 5) {
                        pageController.onReject();
                        return false;
                    }
                } else {
                    // A press that moves less than 10 px is a tap: under 1000 ms it turns the
                    // page, or for NoAimWidget scrolls to edge 0; held longer it restores the
                    // page.
                    if (Math.abs(dis_X) < 10 && Math.abs(dis_Y) < 10) {
                        if (upTime - downTime < 1000) {
                            if(this instanceof NoAimWidget){
                                NoAimWidget theNoAimWidget;
                                theNoAimWidget = (NoAimWidget)this;
                                theNoAimWidget.scrollToEdge(0);
                            }else{
                                turnPage();

                            }

                        } else {
                            restorePage();
                        }
                        postInvalidate();
                        return true;
                    } else if (turnPending) {

                        restorePage();
                        postInvalidate();

                    } else {
                        turnPage();
                        postInvalidate();

                    }

                    turnPending = false;
                    isCenterTouch = false;
                }
                break;

        }
        return true;
    }
}
