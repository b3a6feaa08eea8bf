/*
 * Keeps the group audit question's character counter in step with the text, shown as used/100.
 */
package app.ui.callbacks;

import android.text.Editable;
import android.text.TextWatcher;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.im.ui.activity.GroupCheckActivity;

/**
 * 输入字数统计，达到上限时变色
 */
public class GroupCheckTextWatcher implements TextWatcher {
    public final GroupCheckActivity activity;

    public GroupCheckTextWatcher(GroupCheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        int len = s.length();
        GroupCheckActivity.getLengthCounter(activity).setText(len + "/100");
        // At 100 or more characters the counter turns red, otherwise it uses the hint color; e.g.
        // 99 shows '99/100' in the hint color and 100 shows '100/100' in red.
        if (len >= 100)
            GroupCheckActivity.getLengthCounter(activity).setTextColor(activity.getResources().getColor(R.color.red_348));
        else
            GroupCheckActivity.getLengthCounter(activity).setTextColor(activity.getResources().getColor(R.color.text_hint));
    }

    @Override
    public void afterTextChanged(Editable e) {

    }
}
