/*
 * On dialog confirmation, serializes the entry detail's forward content to JSON with Gson and
 * calls ForwardManager.requestForwardCount. It passes 1, the bottom button layout, the supplied
 * intent, the employee info, the form id and that JSON. NoopForwardCallback receives completion.
 */
package app.oa.listener;

import android.content.DialogInterface;
import android.content.Intent;

import com.jalverix.quarolor.oa.activity.EntryDetailActivity;
import com.google.gson.Gson;

import app.cache2.ForwardManager;

public class EntryDetailForwardListener implements DialogInterface.OnClickListener {

    public final Intent intent;
    public final EntryDetailActivity activity;

    public EntryDetailForwardListener(EntryDetailActivity activity, Intent intent) {

        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        Gson gson = new Gson();
        String msg = gson.toJson(EntryDetailActivity.getForwardContent(activity));
        ForwardManager.getInstance().requestForwardCount(activity, 1,
                EntryDetailActivity.getBottomButtonsLayout(activity), intent, EntryDetailActivity.getEmployeeInfo(activity), EntryDetailActivity.getFormId(activity), msg, new NoopForwardCallback(this));
    }
}
