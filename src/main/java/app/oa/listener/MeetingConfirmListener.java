package app.oa.listener;

import android.content.DialogInterface;

import app.net.HttpClientFactory;
import app.net.rx.MainThreadScheduler;
import com.jalverix.quarolor.http.entity.BaseObserver;
import com.jalverix.quarolor.oa.activity.MeetingDetailActivity;

/**
 * Sends the exit-meeting request for this request id once the dialog is confirmed.
 */
public class MeetingConfirmListener implements DialogInterface.OnClickListener {
    public final MeetingDetailActivity activity;
    public final String requestId;

    public MeetingConfirmListener(MeetingDetailActivity activity, String requestId){
        this.activity = activity;
        this.requestId = requestId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The request runs on the scheduler from Schedulers.io() and the result is delivered on the main
        // thread, so the callback can touch views.
        HttpClientFactory.getInstance().createOaService(true)
                .endMeeting(requestId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(MeetingDetailActivity.getActivity(activity), activity.loddingProgress, new MeetingExitCallback(this)));
    }
}
