/*
 * Confirms the name typed for a new conference group, then moves on to picking its members. The
 * trimmed input becomes the group name. The contact picker opens with the group id, a set holding
 * only the current user's IM id, the maximum name length and the name.
 */
package app.ui.callbacks;

import android.text.TextUtils;
import android.view.View;

import com.jalverix.quarolor.im.imservice.manager.IMLoginManager;
import com.jalverix.quarolor.im.ui.activity.ConferenceNameActivity;

import java.util.ArrayList;
import java.util.Set;
import java.util.TreeSet;

import app.chat.export.IntentNavigator;
import app.util2.AppUtils;

public class ConferenceNameConfirmListener implements View.OnClickListener
{
    public final ConferenceNameActivity activity;

    public ConferenceNameConfirmListener(ConferenceNameActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        String identity = ConferenceNameActivity.getNameEdit(activity).getText().toString().trim();
        AppUtils.identity(identity);
        ConferenceNameActivity.setGroupName(activity,identity);
        // Checks the stored name, so an entry made only of spaces trims to empty and falls back to
        // the field's hint text.
        if (TextUtils.isEmpty(ConferenceNameActivity.getGroupName(activity))) {
            ConferenceNameActivity.setGroupName(activity,ConferenceNameActivity.getNameEdit(activity).getHint().toString());
        }

        Set<Integer> set = new TreeSet<>();
        ArrayList<Integer> friendList = new ArrayList<>();
        set.add(IMLoginManager.instance().getIMId());
        friendList.add(IMLoginManager.instance().getIMId());

        IntentNavigator.openGroupBuildContactWithName(activity,
                ConferenceNameActivity.getGroupId(activity), set, ConferenceNameActivity.getMaxNameLength(activity), ConferenceNameActivity.getGroupName(activity));
    }
}
