/*
 * Binds company rows for the contact fragment: each row gets an avatar chosen by its position, the
 * company name and a member count in brackets. Its views are then offset to the adapter's current
 * scale whenever the holder last saw a different one.
 */
package app.home.listeners;

import android.content.Context;
import android.view.View;

import app.ui.adapter.BaseListAdapter;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.home.fragment.ContactFragment;
import com.jalverix.quarolor.view.changeview.ChangeCircleImageView;
import com.jalverix.quarolor.view.changeview.ChangeWordTextView;
import com.quarolor.data.bean.UserInfo;

import java.util.List;

public class ContactCompanyAdapter extends BaseListAdapter<UserInfo.UserBean.CompanyBean> {
    public final ContactFragment fragment;

    public ContactCompanyAdapter(ContactFragment fragment, Context context, List<UserInfo.UserBean.CompanyBean> items, int layoutId) {
        super(context, items, layoutId);
        this.fragment = fragment;
    }

    @Override
    public void bindItem(ItemViewHolder item, UserInfo.UserBean.CompanyBean bean, int pos) {
        item.measureHeight();
        ChangeCircleImageView avatar = (ChangeCircleImageView) item.findView(R.id.avatar);
        avatar.getSize();
        ChangeWordTextView name = (ChangeWordTextView) item.findView(R.id.name);
        ChangeWordTextView count = (ChangeWordTextView) item.findView(R.id.count);
        // Icons cycle through the fragment's first three: position 4 gives 4 % 3 = 1, so the icon
        // array needs at least three entries.
        avatar.setImageResource(ContactFragment.getCompanyIcons(fragment)[pos % 3]);
        name.setText(bean.getCompanyName());
        count.setVisibility(View.VISIBLE);
        count.setText(String.format("(%s)", bean.getCount()));
        // Offsets apply only when the holder's recorded scale differs from the adapter's; storing
        // the new value afterward keeps a reused row from being offset twice for the same scale.
        if(item.alpha != this.scale) {
            item.setHeightRatio(this.scale);
            avatar.onOffset(item.alpha, this.scale);
            name.onOffset(item.alpha, this.scale);
            count.onOffset(item.alpha, this.scale);
            item.alpha = this.scale;
        }
    }
}
