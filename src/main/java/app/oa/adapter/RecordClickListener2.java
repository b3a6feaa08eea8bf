/*
 * Opens the detail of one attendance record from an AttendRecordAdapter row. A record with no
 * detail URL opens EntryDetailActivity with its form id and the adapter's employee. A record with
 * a URL first goes through LoginFlow.verifyAndLogin, and WebViewListener turns the outcome into a
 * web page.
 */
package app.oa.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.jalverix.quarolor.oa.activity.EntryDetailActivity;
import com.jalverix.quarolor.oa.bean.kaoqin.DateAttendRecord;

import app.auth.user.LoginFlow;
import app.prefs.LoginPrefs;

public class RecordClickListener2 implements View.OnClickListener {

    public final AttendRecordAdapter owner;
    public final int position;

    public RecordClickListener2(AttendRecordAdapter context, int position) {
        this.owner = context;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The record is read at click time from the adapter's list, at the position captured when
        // the listener was created.
        DateAttendRecord record = (DateAttendRecord) AttendRecordAdapter.recordsOf(owner).get(position);
        String url = record.getDetailUrl();
        if (TextUtils.isEmpty(url)) {
            // The user-type flag comes from LoginPrefs. The H5 branch casts the context to
            // Activity, so it must be one there.
            AttendRecordAdapter.contextOf(owner).startActivity(EntryDetailActivity.createIntent(AttendRecordAdapter.contextOf(owner),
                    record.getFormId(), AttendRecordAdapter.employeeOf(owner), LoginPrefs.isUserTypeTwo(AttendRecordAdapter.contextOf(owner)), false));
        } else {
            //跳转H5
            LoginFlow.verifyAndLogin((Activity) AttendRecordAdapter.contextOf(owner),
                    1,
                    url, null, new WebViewListener(RecordClickListener2.this, url));
        }
    }
}
