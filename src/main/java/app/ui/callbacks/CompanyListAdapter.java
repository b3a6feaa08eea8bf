/*
 * Binds each company row of the contact-send screen: an icon cycled from the activity's icon set,
 * the company name, and a size adjustment when the adapter's scale changes.
 */
package app.ui.callbacks;

import android.content.Context;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.im.ui.activity.ContactSendActivity;
import com.jalverix.quarolor.view.changeview.ChangeCircleImageView;
import com.jalverix.quarolor.view.changeview.ChangeWordTextView;
import com.quarolor.data.bean.UserInfo;

import java.util.List;

import app.ui.adapter.BaseListAdapter;

public class CompanyListAdapter extends BaseListAdapter<UserInfo.UserBean.CompanyBean> {
    
	public final ContactSendActivity activity;

	public CompanyListAdapter(ContactSendActivity act, Context context, List<UserInfo.UserBean.CompanyBean> dataList, int defaultIcon) {
		super(context, dataList, defaultIcon);
		this.activity = act;
	}

	@Override
	public void bindItem(ItemViewHolder viewHolder, UserInfo.UserBean.CompanyBean company, int position) {
		ChangeCircleImageView avatarView = (ChangeCircleImageView)viewHolder.findView(R.id.avatar);
		avatarView.getSize();
		// Icons repeat every three rows, e.g. position 4 uses entry 4 % 3 = 1, so the icon array
		// needs at least three entries.
		avatarView.setImageResource(ContactSendActivity.getCompanyIcons(this.activity)[position % 3]);
		
		ChangeWordTextView nameView = (ChangeWordTextView)viewHolder.findView(R.id.name);
		nameView.setText(company.getCompanyName());

		// The holder remembers the last scale applied to it. Both views get the old and new value
		// only when these differ; the holder is then updated, so a rebind at the same scale does
		// nothing.
		float scaleRatio = viewHolder.alpha;
		float itemScale = this.scale;
		if (scaleRatio != itemScale) {
			avatarView.onOffset(viewHolder.alpha, this.scale);
			nameView.onOffset(viewHolder.alpha, this.scale);
			viewHolder.alpha = this.scale;
		}
	}
}
