package app.mine.listener;

import android.text.TextUtils;
import android.view.View;

import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.mine.activity.ModifyNameAct;

import app.prefs.LoginPrefs;

/**
 * Save button of the name screen: an empty name is refused, an unchanged one just closes the
 * screen, any other is sent to the server for the current user.
 */
public class ModifyNameClickListener implements View.OnClickListener {
    public final ModifyNameAct activity;

    public ModifyNameClickListener(ModifyNameAct activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String name = activity.tvName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            BaseActivity.show(ModifyNameAct.getHostContext(activity), "姓名不能为空");
            return;
        }
        if (name.equals(activity.getIntent().getStringExtra("fullName"))) {
            activity.finish();
            return;
        }
        ModifyNameAct.setCurrentName(activity, name);
        ModifyNameAct.invokeSaveName(activity,
                LoginPrefs.getCurrentUser(ModifyNameAct.getHostContext(activity)).getCUserId(), name);
    }
}
