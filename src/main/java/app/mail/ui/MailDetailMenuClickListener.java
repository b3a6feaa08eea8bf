/*
 * Opens the reply menu on the mail detail screen, building it on the first click and storing it on
 * the activity so later clicks reuse it. A draft gets a single edit item; other mail gets reply,
 * reply all and forward. Choices go to MailDetailReplyListener.
 */
package app.mail.ui;

import android.view.View;

import app.home.popup.ActionMenu;

import com.jalverix.quarolor.email.activity.MailDetailActivity;

public class MailDetailMenuClickListener implements View.OnClickListener {
    public  final MailDetailActivity activity;
    public MailDetailMenuClickListener(MailDetailActivity activity){
        this.activity =activity;
    }

    @Override
    public void onClick(View v) {
        // Items are chosen once, from the draft flag at the first click; the menu is not rebuilt
        // if that flag changes later.
        if (MailDetailActivity.getAccountHelper(activity) == null) {
            MailDetailActivity.setAccountHelper(activity, new ActionMenu(activity, MailDetailActivity.getFromView(activity), new MailDetailReplyListener(this)));
            if (MailDetailActivity.isDraft(activity)){
                MailDetailActivity.getAccountHelper(activity).addItem("编辑");
            }else {
                MailDetailActivity.getAccountHelper(activity).addItem("回复");
                MailDetailActivity.getAccountHelper(activity).addSecondItem("全部回复");
                MailDetailActivity.getAccountHelper(activity).addThirdItem("转发");
            }
        }
        MailDetailActivity.getAccountHelper(activity).show();
    }
}
