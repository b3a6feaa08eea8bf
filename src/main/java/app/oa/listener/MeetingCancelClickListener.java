package app.oa.listener;

import android.view.View;

import com.jalverix.quarolor.oa.activity.MeetingCancelActivity;

public class MeetingCancelClickListener implements View.OnClickListener{

    public final MeetingCancelActivity activity;

    public MeetingCancelClickListener(MeetingCancelActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // performSubmit(activity) runs only while isSubmitting(activity) is false, which keeps repeated taps from
        // repeating it.
        if (!MeetingCancelActivity.isSubmitting(activity)){
            MeetingCancelActivity.performSubmit(activity);
        }
    }
}
