/*
 * Binds contact rows for an EmailContactActivity. Each row gets a checked or unchecked icon,
 * depending on whether the contact's email is in the activity's selected set, plus the avatar,
 * name and email text.
 */
package app.mail.ui;

import android.content.Context;

import com.jalverix.quarolor.email.R;
import com.jalverix.quarolor.email.activity.EmailContactActivity;
import com.jalverix.quarolor.email.bean.EmailContactBean;

import java.util.List;

import app.util.DialogHelper;
import app.ui.adapter.BaseListAdapter;

public class EmailContactAdapter extends BaseListAdapter<EmailContactBean> {

    public final EmailContactActivity activity;

    /**
     * 构造
     */
    public EmailContactAdapter(EmailContactActivity activity, Context context, List<EmailContactBean> list, int layoutId) {
        super(context, list, layoutId);
        this.activity = activity;
    }

    @Override
    public void bindItem(ItemViewHolder viewHolder, EmailContactBean item, int position) {
        // The selection is not stored on the item: it is looked up by email in the activity's set
        // on every bind. Two contacts sharing an email therefore always show the same state, and
        // both icons change together when ContactItemClickListener toggles that email.
        if (EmailContactActivity.getSelectedEmails(activity).contains(item.getEmail())) {
            viewHolder.setImageResource(R.id.check, R.mipmap.email_checked);
        } else {
            viewHolder.setImageResource(R.id.check, R.mipmap.email_unchecked);
        }
        viewHolder.loadImageWithOptions(R.id.avatar, item.getAvatar(), DialogHelper.getImageOptions(false, true, R.mipmap.default_head));
        viewHolder.setText(R.id.name, item.getName());
        viewHolder.setText(R.id.email, item.getEmail());
    }
}
