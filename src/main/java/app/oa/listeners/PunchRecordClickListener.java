/*
 * Handles a tap on one day's attendance record. Without a form id, it requests the attendance
 * error info for the fragment's employee, company and selected date. The request runs on the io
 * scheduler, results arrive on the main thread, and a loading dialog shows meanwhile. With a form
 * id, it opens the entry detail screen for that form directly.
 */
package app.oa.listeners;

import android.text.TextUtils;
import android.view.View;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.http.entity.BaseObserver;
import com.jalverix.quarolor.oa.activity.EntryDetailActivity;
import com.jalverix.quarolor.oa.bean.kaoqin.DateRecord;
import com.jalverix.quarolor.oa.fragment.PunchRecordFragment;

import app.net.HttpClientFactory;
import app.net.rx.MainThreadScheduler;
import app.util2.AppUtils;

public class PunchRecordClickListener implements View.OnClickListener {

    public final PunchRecordFragment fragment;
    public final DateRecord record;
    /**
     * Kept alongside the record for the callbacks that are given this listener in onClick.
     */
    public final boolean readOnly;
    public PunchRecordClickListener(PunchRecordFragment fragment, DateRecord record, boolean readOnly) {
        this.fragment = fragment;
        this.record = record;
        this.readOnly = readOnly;
    }

    @Override
    public void onClick(View view) {
        // TextUtils.isEmpty treats null and "" alike, so both take the request path.
        if (TextUtils.isEmpty(record.getcFormId())) {
            // No form yet for this day: query it from the server
            HttpClientFactory.getInstance().createOaService(true, fragment.getActivity()).getAttendErrorInfo(
                    PunchRecordFragment.getEmployee(fragment).getEmployeeId(),
                    PunchRecordFragment.getEmployee(fragment).getCompanyId(),
                    PunchRecordFragment.getSelectedDate(fragment)).observeOn(MainThreadScheduler.get())
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io()).doOnSubscribe(new ShowEventConsumer(this)).subscribe(new BaseObserver(fragment.getActivity(), AppUtils.createProgressDialog(fragment.getActivity(),
                    R.layout.view_mprogressbar, "加载中..."), new PunchRecordCallback(this)));
        }
        else {

            // The same employee object the fragment holds is passed, so the detail screen opens
            // for the person whose record was tapped.
            fragment.startActivity(EntryDetailActivity.createIntent(fragment.getActivity(),
                    record.getcFormId(), PunchRecordFragment.getEmployee(fragment), false, true));
        }
    }
}
