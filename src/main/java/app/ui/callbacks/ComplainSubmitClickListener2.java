/*
 * Click listener whose only action is to show the popup window held by ComplainActivity.
 */
package app.ui.callbacks;

import android.view.View;

import com.jalverix.quarolor.im.ui.activity.ComplainActivity;

public class ComplainSubmitClickListener2 implements View.OnClickListener {
    public final ComplainActivity activity;

    public ComplainSubmitClickListener2(ComplainActivity complainActivity) {
        this.activity = complainActivity;
    }

    @Override
    public void onClick(View view) {
        ComplainActivity.getPopupWindow(activity).show();
    }
}
