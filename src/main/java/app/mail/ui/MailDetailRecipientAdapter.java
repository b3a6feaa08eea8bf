/*
 * Binds each recipient row with its name and email address, hiding the name view when the name is
 * empty so only the address shows.
 */
package app.mail.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import app.ui.adapter.BaseListAdapter;

import com.jalverix.quarolor.email.R;
import com.jalverix.quarolor.email.activity.MailDetailActivity;
import com.jalverix.quarolor.email.bean.EmailContactBean;

import java.util.List;

public class MailDetailRecipientAdapter extends BaseListAdapter<EmailContactBean> {

    public final MailDetailActivity activity;

    public MailDetailRecipientAdapter(MailDetailActivity activity, Context context, List<EmailContactBean> items, int itemLayout) {
        super(context, items, itemLayout);
        this.activity = activity;
    }


    @Override
    public void bindItem(ItemViewHolder vh, EmailContactBean item, int position) {
        vh.setText(R.id.name , item.getName());
        vh.setText(R.id.address , item.getEmail());

        // Both branches are required: rows are recycled, so a row hidden for a nameless recipient
        // must be shown again for a named one.
        if(TextUtils.isEmpty(item.getName())){
            vh.findView(R.id.name).setVisibility(View.GONE);
        }else{
            vh.findView(  R.id.name).setVisibility(View.VISIBLE);
        }
    }
}
