/*
 * Opens EntryDetailActivity for the form a linked-process row points to. It passes the row's CToId
 * and an EmployeeInfoBean built from the currently logged-in user. Each bound row gets its own
 * listener carrying that row's bean.
 */
package app.oa.listener;

import android.app.Activity;
import android.view.View;

import app.prefs.LoginPrefs;

import com.jalverix.quarolor.oa.activity.EntryDetailActivity;
import com.jalverix.quarolor.oa.bean.EmployeeInfoBean;
import com.jalverix.quarolor.oa.bean.LinkedProcessBean;

public class LinkedProcessClickListener implements View.OnClickListener {
    public final LinkedProcessAdapter2 adapter;
    public final LinkedProcessBean linkedProcess;

    public LinkedProcessClickListener(LinkedProcessAdapter2 adapter, LinkedProcessBean linkedProcess) {
        this.adapter = adapter;
        this.linkedProcess = linkedProcess;
    }

    @Override
    public void onClick(View v) {
        Activity activity = adapter.activity;
        // The flags false and true match those used when the invoice detail screen opens a form.
        activity.startActivity(EntryDetailActivity.createIntent(activity,
                linkedProcess.getCToId(), new EmployeeInfoBean(LoginPrefs.getCurrentUser(adapter.activity)), false, true));
    }
}
