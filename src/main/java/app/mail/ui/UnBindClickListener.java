package app.mail.ui;

import android.graphics.Color;
import android.view.View;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.email.activity.UnBindActivity;

import app.home.popup.ActionMenu;

/**
 * 解绑按钮
 */
public class UnBindClickListener implements View.OnClickListener {

    /*外部Activity*/
    public final UnBindActivity activity;

    public UnBindClickListener(UnBindActivity activity) {
        this.activity = activity;
    }

    /**
     * 弹出解绑按钮
     *
     * @param view 被点击的视图
     */
    @Override
    public void onClick(View view) {
        // The menu is built once and cached on the activity, so title and action are styled only
        // on the first click.
        if (UnBindActivity.getAccountHelper(activity) == null) {
            // The pop listener gets this listener so it can reach the activity when the unbind
            // button is pressed.
            UnBindActivity.setAccountHelper(activity, new ActionMenu(activity, UnBindActivity.getAccountView(this.activity), new UnBindPopClickListener(this)));
            UnBindActivity.getAccountHelper(activity).setTitle(activity.getString(R.string.email_iunbind_description), activity.getResources().getColor(R.color.text_color_9B)).setTitleSize(14);
            UnBindActivity.getAccountHelper(activity).setAction(activity.getString(R.string.email_unbind), Color.parseColor("#F23030")).setActionSize(18);
        }
        UnBindActivity.getAccountHelper(activity).show();
    }
}
