/*
 * Check listener for the male option, paired with the female one to keep exactly one option
 * selected. Checking male while editing is allowed unchecks the female box and sends "M" for this
 * user.
 */
package app.mine.listener;

import android.widget.CompoundButton;

import com.jalverix.quarolor.mine.activity.ModifySexAct;
import com.quarolor.data.bean.UserInfo;

public class SexManCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final ModifySexAct activity;
    public final UserInfo.UserBean user;

    public SexManCheckListener(ModifySexAct activity, UserInfo.UserBean user) {
        this.activity = activity;
        this.user = user;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked){
            // When editing is not allowed, the box stays checked but the female box is left alone
            // and no update is sent.
            if (ModifySexAct.isSexEditable(activity)) {
                activity.selectNv.setChecked(false);
                ModifySexAct.callUpdateSex(activity, user.getCUserId(), "M");
            }
        }
        // If unchecking would leave neither box checked, male is checked again. The user cannot
        // clear both boxes.
        if (!isChecked && !activity.selectNv.isChecked()) {
            activity.selectNan.setChecked(true);
        }
    }
}
