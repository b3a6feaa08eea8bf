/*
 * Binds one phone-contact row for the mobile directory screen: avatar, name and phone, a pinyin
 * group header, an add-state label whose look depends on the screen's type, and click handlers.
 * Each row's pinyin is compared with the previous entry in the activity's contact list, so that
 * list must follow the adapter's order.
 */
package app.ui.callbacks;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.im.ui.activity.MobileDirectoryActivity;
import com.jalverix.quarolor.view.changeview.ChangeCircleImageView;
import com.jalverix.quarolor.view.changeview.ChangeWordTextView;

import java.util.List;

import app.chat.export.ImageUtils;
import app.contacts.ContactEntry;
import app.ui.adapter.BaseListAdapter;
import app.util.text.StringUtils;

// ==================== MobileDirectoryActivity 独立类 ====================

/** MobileDirectoryActivity 适配器 */
public class MobileDirectoryAdapter extends BaseListAdapter<ContactEntry> {
	@SuppressWarnings("FieldCanBeLocal")
	public final MobileDirectoryActivity activity;

	public MobileDirectoryAdapter(MobileDirectoryActivity activity, Context context, List<ContactEntry> list,
	                              int layoutResId) {
		super(context, list, layoutResId);
		this.activity = activity;
	}

	@Override
	public void bindItem(ItemViewHolder holder, ContactEntry item, int position) {
		// 组装
		ChangeCircleImageView avatarView = holder.findView(R.id.avatar);
		avatarView.getSize();
		// The avatar is loaded from the contact's sort key value, with default_head as the
		// fallback.
		ImageUtils.loadImage(item.getSortKey(), avatarView, R.mipmap.default_head);

		ChangeWordTextView nameText = holder.findView(R.id.name);
		nameText.setText(item.getName());

		ChangeWordTextView phoneText = holder.findView(R.id.other);
		phoneText.setText(item.getPhone());

		TextView pyText = holder.findView(R.id.top_py_text);
		// A header shows only at the start of a pinyin group. For example, rows with pinyin A, A,
		// B get headers on rows 0 and 2, and row 1 shows a divider line instead.
		if (position != 0 && item.getPinyin()
				.equals(((ContactEntry) MobileDirectoryActivity.getContacts(activity).get(position - 1)).getPinyin())) {
			pyText.setVisibility(View.GONE);
			holder.showView(R.id.line);
		} else {
			pyText.setVisibility(View.VISIBLE);
			pyText.setText(item.getPinyin());
			holder.findView(R.id.line).setVisibility(View.GONE);
		}

		TextView addText = holder.findView(R.id.state);
		// Type 0 shows an add label. It is an orange clickable "unadd" label when the contact's
		// initial is empty, and otherwise a plain "added" label with its click handler cleared so
		// a recycled row keeps no old handler. Types 1 and 2 hide the label.
		switch (MobileDirectoryActivity.getType(activity)) {
			case 0:
				addText.setVisibility(View.VISIBLE);
				if (StringUtils.isEmpty(item.getInitial())) {
					addText.setBackground(activity.getResources().getDrawable(R.drawable.btn_bg_orange));
					addText.setText(activity.getString(R.string.contact_unadd));
					addText.setTextColor(activity.getResources().getColor(R.color.white));
					addText.setOnClickListener(new MobileDirectoryItemClickListener(this, item));
				} else {
					addText.setBackground(null);
					addText.setText(activity.getString(R.string.contact_added));
					addText.setTextColor(activity.getResources().getColor(R.color.default_line_color));
					addText.setOnClickListener(null);
				}
				break;
			case 1:
				addText.setVisibility(View.GONE);
				break;
			case 2:
				addText.setVisibility(View.GONE);
				// 推荐
				break;
			default:
				break;
		}

		holder.findView(R.id.main_content)
				.setOnClickListener(new MobileDirectoryContactClickListener(this, item));

		// 刷新特别效果是否完成效果
		if (holder.alpha != scale) {
			avatarView.onOffset(holder.alpha, scale);
			nameText.onOffset(holder.alpha, scale);
			phoneText.onOffset(holder.alpha, scale);
			holder.alpha = scale;
		}
	}
}
