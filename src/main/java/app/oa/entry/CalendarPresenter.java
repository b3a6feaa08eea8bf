/*
 * Drives the calendar screen. It queries which days in a range carry entries and loads the
 * schedule list for a date. Both requests run on the IO scheduler and deliver on the main thread
 * through BaseObserver to CalendarCallback or ScheduleListCallback, which push the data back into
 * the ScheduleView. The view must also be an Activity, since the constructor casts it to both
 * Context and Activity.
 */
package app.oa.entry;

import io.reactivex.schedulers.Schedulers;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.http.entity.BaseObserver;

import app.home.popup.TitleDialog;
import app.net.HttpClientFactory;
import app.net.rx.MainThreadScheduler;
import app.oa.entry.view.ScheduleView;
import app.prefs.LoginPrefs;
import app.util.DialogHelper;

public class CalendarPresenter {

    public Context context;
    public ScheduleView view;
    public TitleDialog progressDialog;

    public CalendarPresenter(ScheduleView view) {
        this.context = (Context) view;
        this.view = view;
        // One progress dialog is created up front and reused for every calendar query.
        progressDialog = DialogHelper.createDialog((Activity) context, R.layout.view_mprogressbar, "加载中...");
    }

    public ScheduleView getView() {
        return view;
    }

    public void loadCalendar(String startDate, String endDate) {
        // An empty start or end date skips the request silently, so the view keeps its previous
        // data.
        if (TextUtils.isEmpty(startDate) || TextUtils.isEmpty(endDate)) {
            return;
        }
        // Each date gets " 0:0:0" appended, because %d prints zero without padding; a start of S
        // becomes "S 0:0:0".
        HttpClientFactory.getInstance().createOaService(true)
                .queryCalendar(String.format("%s %d:%d:%d", startDate, 0, 0, 0), String.format("%s %d:%d:%d", endDate, 0, 0, 0), LoginPrefs.getCurrentUser(context).getCUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(context, progressDialog, new CalendarCallback(this)));
    }

    @SuppressLint("DefaultLocale")
    public void loadSchedule(String date, int type) {
        // The schedule request sends a page size of "50" and the type as text, with no progress
        // dialog; the type also goes to the callback, which treats type 1 differently on empty
        // results.
        HttpClientFactory.getInstance().createOaService(true)
                .queryScheduleList(date, "50", String.valueOf(type), LoginPrefs.getCurrentUser(context).getCUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(MainThreadScheduler.get())
                .subscribe(new BaseObserver(context, null, new ScheduleListCallback(this, type)));
    }
    
}
