/*
 * Scroll container that lets touches inside its content view reach that view, unless the content
 * reports itself vertically clamped. The content child is looked up by id once inflation finishes,
 * and each event point is then tested against that child's visible rectangle.
 */
package com.jalverix.quarolor.email.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.jalverix.quarolor.email.R;

public class EmailInfoView extends ScrollView {

    public EmailContentView contentView;

    public EmailInfoView(Context context) {
        super(context);
    }

    public EmailInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmailInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public EmailInfoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // A child with id content of type EmailContentView is required, because
        // onInterceptTouchEvent dereferences it.
        contentView = (EmailContentView) findViewById(R.id.content);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Multi-touch events are never intercepted. A single-pointer event goes to ScrollView's
        // own interception when it lands outside the content view or when isVerticallyClamped
        // returns true; otherwise the content view keeps it.
        if (ev.getPointerCount() > 1) return false;

        Rect frame = new Rect();
        contentView.getGlobalVisibleRect(frame);
        // The rect is in window coordinates, so the view-local touch point is moved there first.
        int[] origin = new int[2];
        getLocationInWindow(origin);
        boolean isIntercepted = !frame.contains((int) ev.getX() + origin[0], (int) ev.getY() + origin[1]);

        if (contentView.isVerticallyClamped() || isIntercepted) {
            return super.onInterceptTouchEvent(ev);
        }
        return false;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
