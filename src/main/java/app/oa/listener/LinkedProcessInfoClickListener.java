package app.oa.listener;

import android.app.Activity;
import android.view.View;

import com.jalverix.quarolor.oa.activity.EntryDetailActivity;
import com.jalverix.quarolor.oa.bean.EmployeeInfoBean;
import com.jalverix.quarolor.oa.bean.LinkedProcessBean;

import app.prefs.LoginPrefs;

/**
 * Opens the detail screen of one candidate process in the linked-process picker, for the logged-in
 * user.
 */
public class LinkedProcessInfoClickListener implements View.OnClickListener {
    public final LinkedProcessAdapter adapter;
    public final LinkedProcessBean linkedProcess;

    public LinkedProcessInfoClickListener(LinkedProcessAdapter adapter, LinkedProcessBean linkedProcess) {
        this.adapter = adapter;
        this.linkedProcess = linkedProcess;
    }

    @Override
    public void onClick(View v) {
        Activity activity = adapter.activity;
        activity.startActivity(EntryDetailActivity.createIntent(activity,
                linkedProcess.getCToId(), new EmployeeInfoBean(LoginPrefs.getCurrentUser(activity)), false, true));
    }
}
