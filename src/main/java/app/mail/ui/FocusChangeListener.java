package app.mail.ui;

import android.view.View;

import com.jalverix.quarolor.email.activity.EmailWriteActivity;

public class FocusChangeListener implements View.OnFocusChangeListener {

    public final EmailWriteActivity activity;

    public FocusChangeListener(EmailWriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // When focus is lost, all three recipient fields become focusable again by both key and
        // touch.
        if (!hasFocus) {
            this.activity.sjView.setFocusable(true);
            this.activity.sjView.setFocusableInTouchMode(true);

            this.activity.ccView.setFocusable(true);
            this.activity.ccView.setFocusableInTouchMode(true);

            this.activity.msView.setFocusable(true);
            this.activity.msView.setFocusableInTouchMode(true);
        }
    }
}
