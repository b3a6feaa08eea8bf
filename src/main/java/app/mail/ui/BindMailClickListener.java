/*
 * Click handler that starts adding a mail account through BindMailActivity's add-account launch.
 * The clicked view is not used.
 */
package app.mail.ui;

import android.view.View;

import com.jalverix.quarolor.email.activity.BindMailActivity;

//绑定邮箱
public class BindMailClickListener implements View.OnClickListener {
    public final BindMailActivity activity;

    public BindMailClickListener(BindMailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        BindMailActivity.invokeLaunchAddAccount(activity);
    }
}
