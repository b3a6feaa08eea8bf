package app.mine.listener;

import android.widget.CompoundButton;

import com.jalverix.quarolor.mine.activity.ModifySexAct;
import com.quarolor.data.bean.UserInfo;

/**
 * Check listener for the female option, paired with the male one to keep exactly one option
 * selected. Checking female while editing is allowed unchecks the male box and sends "W" for this
 * user.
 */
public class SexWomanCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final ModifySexAct activity;
    public final UserInfo.UserBean user;

    public SexWomanCheckListener(ModifySexAct activity, UserInfo.UserBean user) {
        this.activity = activity;
        this.user = user;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked){
            // When editing is not allowed, the box stays checked but the male box is left alone
            // and no update is sent.
            if (ModifySexAct.isSexEditable(activity)) {
                activity.selectNan.setChecked(false);
                ModifySexAct.callUpdateSex(activity, user.getCUserId(), "W");
            }
        }
        // If unchecking would leave neither box checked, female is checked again. The user cannot
        // clear both boxes.
        if (!isChecked && !activity.selectNan.isChecked()){
            activity.selectNv.setChecked(true);
        }
    }
}
