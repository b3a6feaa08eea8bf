/*
 * Full-width popup that offers take-photo and pick-photo buttons plus a cancel button, inflated
 * from a layout. The caller supplies one click listener for both photo buttons; cancel, and any
 * release above the content area, dismiss through helper listeners. setLayoutMode hides one button
 * and setTitleLimit shows an upload-limit title, and both resize the spacer and window sections
 * through setSectionHeights. On dismiss, PhotoPopupDismissListener resets the activity window
 * alpha to 1.
 */
package app.home.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.util.DensityUtil;

import com.jalverix.quarolor.R;

public class PhotoPickerPopup extends PopupWindow {
    public Activity activity;
    public View rootView;
    public TextView takePhotoButton;
    public TextView pickPhotoButton;
    public TextView titleView;
    public View leftView;
    public View rightView;
    public LinearLayout buttonsLayout;
    public TextView cancelButton;
    public RelativeLayout windowLayout;

    public PhotoPickerPopup(Activity activity, View.OnClickListener clickListener) {
        super(activity);
        this.activity = activity;
        this.rootView = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_bottom_photo, null);
        this.takePhotoButton = (TextView) rootView.findViewById(R.id.btn_take_photo);
        this.pickPhotoButton = (TextView) rootView.findViewById(R.id.btn_pick_photo);
        this.titleView = (TextView) rootView.findViewById(R.id.pop_title);
        this.leftView = rootView.findViewById(R.id.view_left);
        this.rightView = rootView.findViewById(R.id.view_right);
        this.buttonsLayout = (LinearLayout) rootView.findViewById(R.id.ll_take_photo);
        this.cancelButton = (TextView) rootView.findViewById(R.id.btn_cancel);
        this.windowLayout = (RelativeLayout) rootView.findViewById(R.id.ll_window);
        this.cancelButton.setOnClickListener(new PhotoDismissClickListener(this));
        // Both photo buttons share this listener, so it must tell them apart by the view it
        // receives.
        this.pickPhotoButton.setOnClickListener(clickListener);
        this.takePhotoButton.setOnClickListener(clickListener);
        setContentView(this.rootView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setAnimationStyle(R.style.PopupAnimation);
        ColorDrawable drawable = new ColorDrawable(0xB0000000);
        setBackgroundDrawable(drawable);
        // ADJUST_RESIZE makes the popup resize when the soft keyboard opens.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setOnDismissListener(new PhotoPopupDismissListener(this));
        // The root view consumes every touch, and an ACTION_UP above the pop_layout content
        // dismisses the popup.
        this.rootView.setOnTouchListener(new PhotoPopupTouchListener(this));
    }

    /**
     * Shows the title with the given visibility and inserts the limit into the text. A limit of
     * "-1" also applies the 86/86/198 dp section heights. limit must be non-null, because equals
     * is called on it.
     */
    public void setTitleLimit(String limit, int visibility) {
        this.titleView.setVisibility(visibility);
        this.titleView.setText(String.format("您最多可上传%s张图片", limit));
        if (limit.equals("-1")) {
            this.setSectionHeights(86, 86, 198);
        }
    }

    /**
     * Modes 0 and 1 hide the take-photo button and mode 2 hides the pick-photo button. Modes 0 and
     * 2 use 86/86/198 dp sections, mode 1 uses 43/43/150 dp, and any other value changes nothing.
     * No method here makes a hidden button visible again.
     */
    public void setLayoutMode(int mode) {
        switch (mode) {
            case 0:
                this.takePhotoButton.setVisibility(View.GONE);
                this.setSectionHeights(86, 86, 198);
                break;
            case 1:
                this.takePhotoButton.setVisibility(View.GONE);
                this.setSectionHeights(43, 43, 150);
                break;
            case 2:
                this.pickPhotoButton.setVisibility(View.GONE);
                this.setSectionHeights(86, 86, 198);
        }
    }

    /**
     * Passes each dp value through DensityUtil.dpToPx and writes the result into the heights of
     * the left spacer, the right spacer and the window layout.
     */
    public final void setSectionHeights(int leftHeight, int rightHeight, int windowHeight) {
        ViewGroup.LayoutParams leftParams = this.leftView.getLayoutParams();
        this.leftView.getLayoutParams();
        leftParams.height = DensityUtil.dpToPx(this.activity, leftHeight);
        this.leftView.setLayoutParams(leftParams);
        ViewGroup.LayoutParams rightParams = this.rightView.getLayoutParams();
        this.rightView.getLayoutParams();
        rightParams.height = DensityUtil.dpToPx(this.activity, rightHeight);
        this.rightView.setLayoutParams(rightParams);
        ViewGroup.LayoutParams windowParams = this.windowLayout.getLayoutParams();
        this.windowLayout.getLayoutParams();
        windowParams.height = DensityUtil.dpToPx(this.activity, windowHeight);
        this.windowLayout.setLayoutParams(windowParams);
    }

    /**
     * These static accessors are how PhotoPopupDismissListener and PhotoPopupTouchListener reach
     * the activity and the root view.
     */
    public static Activity getActivity(PhotoPickerPopup popup) {
        return popup.activity;
    }

    public static View getRootView(PhotoPickerPopup popup) {
        return popup.rootView;
    }
}
