package com.jalverix.quarolor.oa.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import app.oa.entry.view.ApprovalActions;

import java.util.List;

/**
 * The month card of the attendance summary, turned like a page: a tap on the right half shows the
 * next month, on the left half the previous one (the controller moves its index and loads the
 * month). The card shows the current month's title; while a page turns it slides with the finger.
 */
public class PageWidget extends BaseReadView {

    public final Paint titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint edgePaint = new Paint();

    public PageWidget(Context context, String month, List<String> months, ApprovalActions controller) {
        super(context, month, months, controller);
        titlePaint.setColor(Color.parseColor("#4A4A4A"));
        titlePaint.setTextAlign(Paint.Align.CENTER);
        titlePaint.setTextSize(18 * context.getResources().getDisplayMetrics().density);
        edgePaint.setColor(Color.parseColor("#33000000"));
    }

    /** The label of the month the controller points at. */
    public String currentTitle() {
        int index = pageController.getButtonState();
        return pages != null && index >= 0 && index < pages.size() ? pages.get(index) : "";
    }

    @Override
    public void prepareDraw() {
    }

    @Override
    public void drawBackground(Canvas canvas) {
        canvas.drawColor(Color.WHITE);
    }

    @Override
    public void drawCurrentPage(Canvas canvas) {
        canvas.save();
        canvas.translate(scrollOffset, 0);
        canvas.drawText(currentTitle(), getWidth() / 2f, getHeight() / 2f, titlePaint);
        canvas.restore();
    }

    @Override
    public void drawFlip(Canvas canvas) {
        if (scrollOffset != 0) {
            float edge = scrollOffset > 0 ? scrollOffset : getWidth() + scrollOffset;
            canvas.drawRect(edge - 5, 0, edge + 5, getHeight(), edgePaint);
        }
    }

    @Override
    public void drawOverlay(Canvas canvas) {
    }

    @Override
    public void turnPage() {
        scrollOffset = 0;
        invalidate();
    }

    @Override
    public void restorePage() {
        scrollOffset = 0;
        invalidate();
    }

    @Override
    public void onTouchDown(float x, float y) {
    }

    @Override
    public void onPageTurned() {
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
        }
        invalidate();
    }
}
