/*
 * Base for popups that inflate a layout into a full-width, content-high, focusable window with a
 * transparent background that ignores touches outside it. The constructor builds the window, then
 * calls the subclass's initView and then initData, in that order. When dimBackground is set, each
 * show method dims the host activity's window after showing, and dismiss always sets the window
 * back to full opacity.
 */
package app.download;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.jalverix.quarolor.R;

public abstract class BasePopupWindow extends PopupWindow {
    public Activity activity;
    public boolean dimBackground;

    public abstract void initData();

    public abstract void initView(Context context, View view);

    /**
     * The context must be an Activity or the cast fails. Because initView and initData run inside
     * this constructor, subclass field initializers have not run yet when they are called.
     */
    public BasePopupWindow(Context context, int layoutId, boolean dimBackground) {
        this.activity = (Activity) context;
        this.dimBackground = dimBackground;
        View contentView = ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(layoutId, null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.transparent)));
        setOutsideTouchable(false);
        setFocusable(true);
        initView(context, contentView);
        initData();
    }

    public final void dimWindow() {
        WindowManager.LayoutParams attributes = this.activity.getWindow().getAttributes();
        attributes.alpha = 0.7f;
        // The flag must be cleared again in restoreWindow.
        this.activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        this.activity.getWindow().setAttributes(attributes);
    }

    /**
     * Runs on every dismiss, even for popups that never dimmed, so the activity's alpha is reset
     * to 1 each time.
     */
    public final void restoreWindow() {
        WindowManager.LayoutParams attributes = this.activity.getWindow().getAttributes();
        attributes.alpha = 1.0f;
        this.activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        this.activity.getWindow().setAttributes(attributes);
    }

    public void dismiss() {
        super.dismiss();
        restoreWindow();
    }

    public void showAsDropDown(View view, int xoff, int yoff) {
        super.showAsDropDown(view, xoff, yoff);
        if (this.dimBackground) {
            dimWindow();
        }
    }

    public void showAtLocation(View view, int gravity, int x, int y) {
        super.showAtLocation(view, gravity, x, y);
        if (this.dimBackground) {
            dimWindow();
        }
    }
}
