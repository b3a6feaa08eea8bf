/*
 * Checks the edited value before it is saved. Trimmed empty input shows a prompt, and an
 * email-type edit must also pass Validator.isEmail. Only input that passes both checks reaches
 * updateUserInfo.
 */
package app.mine.listener;

import android.text.TextUtils;
import android.view.View;

import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.mine.activity.ModifyUserInfoActivity;

import app.util.Validator;

public class ModifyUserInfoSubmitListener implements View.OnClickListener {
    public final ModifyUserInfoActivity activity;

    public ModifyUserInfoSubmitListener(ModifyUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String userInput = ModifyUserInfoActivity.getEditText(activity).getText().toString().trim();
        if (TextUtils.isEmpty(userInput)) {
            BaseActivity.show(this.activity, "输入内容不能为空~");
        } else if (ModifyUserInfoActivity.getModifyTpe(activity).getSubtitle().equals("email") && !Validator.isEmail((CharSequence) userInput)) {
            BaseActivity.show(this.activity, "请输入格式正确的电子邮箱");
        } else {
            // The trimmed text is sent, so leading and trailing spaces are never saved.
            ModifyUserInfoActivity.updateUserInfo(activity, userInput);
        }
    }
}
