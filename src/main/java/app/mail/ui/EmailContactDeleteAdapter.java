/*
 * Binds contact rows on the delete screen: avatar, name and a delete icon whose click listener
 * carries the row's item and position, with the description view hidden and the divider dropped on
 * the last row.
 */
package app.mail.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.adapter.BaseListAdapter;
import app.util.DialogHelper;

import com.jalverix.quarolor.email.R;
import com.jalverix.quarolor.email.activity.EmailContactDelActivity;
import com.jalverix.quarolor.email.bean.EmailContactBean;

import java.util.List;

public class EmailContactDeleteAdapter extends BaseListAdapter<EmailContactBean> {

    public final EmailContactDelActivity activity;
    public EmailContactDeleteAdapter(EmailContactDelActivity activity, Context context, List<EmailContactBean> items, int itemLayout) {
        super(context, items, itemLayout);
        this.activity = activity;
    }

    @Override
    public void bindItem(ItemViewHolder vh, EmailContactBean item, int position) {
        ImageView avatar = (ImageView) vh.findView(R.id.avatar);
        TextView title = (TextView) vh.findView(R.id.title);
        ImageView arrowView = (ImageView)vh.findView(R.id.del_icon);
        // A fresh listener is made on each bind, since a recycled row would otherwise keep an
        // older item and position.
        arrowView.setOnClickListener(new ContactDeleteClickListener(this,item , position));
        View lineView = vh.findView(R.id.line);
        View desView = vh.findView(R.id.des);
        desView.setVisibility(View.GONE);

        // The last row is judged by the activity's contact list, not the adapter's items, so both
        // must hold the same entries; both branches are needed because recycled rows keep their
        // old visibility.
        if(position == EmailContactDelActivity.getContacts(activity).size() -1 ){
            lineView.setVisibility(View.GONE);
        }else {
            lineView.setVisibility(View.VISIBLE);
        }

        DialogHelper.loadAvatar(item.getAvatar(), avatar , R.mipmap.default_head);
        title.setText(item.getName());

    }
}
