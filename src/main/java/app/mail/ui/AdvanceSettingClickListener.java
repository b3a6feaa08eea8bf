package app.mail.ui;

import android.view.View;

import com.jalverix.quarolor.email.activity.AdvanceSettingActivity;

public class AdvanceSettingClickListener implements View.OnClickListener {

    public final AdvanceSettingActivity activity;

    public AdvanceSettingClickListener(final AdvanceSettingActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AdvanceSettingActivity.invokeBindAccount(this.activity);
    }
}
