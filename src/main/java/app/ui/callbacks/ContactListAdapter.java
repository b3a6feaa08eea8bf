/*
 * Binds each contact row of the contact-send screen: an avatar with a default head image, the
 * display name, a letter header on the first row of each initial, and scale handling.
 */
package app.ui.callbacks;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.im.ui.activity.ContactSendActivity;
import com.jalverix.quarolor.view.changeview.ChangeCircleImageView;
import com.jalverix.quarolor.view.changeview.ChangeWordTextView;
import com.quarolor.data.entity.UserEntity;

import java.util.List;

import app.chat.export.ImageUtils;
import app.ui.adapter.BaseListAdapter;

public class ContactListAdapter extends BaseListAdapter<UserEntity> {
    
	public final ContactSendActivity activity;

	public ContactListAdapter(ContactSendActivity act, Context context, List<UserEntity> dataList, int defaultIcon) {
		super(context, dataList, defaultIcon);
		this.activity = act;
	}

	@Override
	public void bindItem(ItemViewHolder holder, UserEntity user, int pos) {
		ChangeCircleImageView avatarView = (ChangeCircleImageView) holder.findView(R.id.avatar);
		avatarView.getSize();
		ImageUtils.loadImage(user.getAvatar(), avatarView, R.mipmap.default_head);

		ChangeWordTextView nameView = (ChangeWordTextView) holder.findView(R.id.name);
		nameView.setText(user.getShowName());
		
		TextView pyText = (TextView) holder.findView(R.id.top_py_text);
		
		// The header shows on row 0 or when the initial differs from the previous entry in the
		// activity's contact list, e.g. initials A, A, B give headers on rows 0 and 2. That list
		// must be in the same order as this adapter's rows.
		if (pos != 0 && (user.getFirstChar() == ((UserEntity) ContactSendActivity.getContacts(this.activity).get(pos - 1)).getFirstChar())) {
			pyText.setVisibility(View.GONE);
			// Rows inside a group show the divider instead of the letter; header rows hide it.
			holder.showView(R.id.line);
		} else {
			pyText.setVisibility(View.VISIBLE);
			pyText.setText(String.valueOf(user.getFirstChar()));
			holder.findView(R.id.line).setVisibility(View.GONE);
		}

		// These two views are hidden on every bind for this screen.
		holder.findView(R.id.other).setVisibility(View.GONE);
		holder.findView(R.id.state).setVisibility(View.GONE);

		// Same scale rule as the other adapters: old-to-new is applied only when the holder's
		// stored value differs, then the new value is stored.
		float baseParam = holder.alpha;
		float param = this.scale;
		if (baseParam != param) {
			avatarView.onOffset(holder.alpha, this.scale);
			nameView.onOffset(holder.alpha, this.scale);
			holder.alpha = this.scale;
		}
	}
}
