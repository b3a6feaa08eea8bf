/*
 * Binds each phone directory entry into a list row: avatar, name, phone, divider and a state
 * label. The row's click and the label's click go to separate listener objects that receive this
 * adapter and the entry. What the label shows depends on the activity's type. The search keyword
 * held by the activity is highlighted in both the name and the phone. The views that react to the
 * shared scale value are updated only when the holder's stored value differs from it.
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
import app.chat.export.TextFormatUtils;
import app.contacts.ContactEntry;
import app.ui.adapter.BaseListAdapter;
import app.util.text.StringUtils;

public class MobileDirectoryAdapter2 extends BaseListAdapter<ContactEntry> {
    public final MobileDirectoryActivity activity;

    public MobileDirectoryAdapter2(MobileDirectoryActivity activity,
                                   Context context, List<ContactEntry> list,
                                   int resourceId) {
        super(context, list, resourceId);
        this.activity = activity;
    }

    @Override
    public void bindItem(ItemViewHolder itemViewHolder,
                         final ContactEntry item,
                         int position) {
        ChangeCircleImageView imageView =
                (ChangeCircleImageView) itemViewHolder.findView(R.id.avatar);
        imageView.getSize();
        // The avatar is loaded from the entry's sort key, with the default head image as the
        // fallback resource.
        ImageUtils.loadImage(item.getSortKey(), imageView, R.mipmap.default_head);

        // The top_py_text view is hidden on every row of this list.
        itemViewHolder.findView(R.id.top_py_text).setVisibility(View.GONE);
        itemViewHolder.findView(R.id.main_content).setOnClickListener(
                new MobileDirectoryCallClickListener(this, item));

        // The first row hides its divider line and every later row shows it, so rows recycled from
        // other positions always get the right state.
        if (position == 0) {
            itemViewHolder.findView(R.id.line).setVisibility(View.GONE);
        } else {
            itemViewHolder.showView(R.id.line);
        }

        TextView stateView = (TextView) itemViewHolder.findView(R.id.state);
        // Type 0 shows the state label, while types 1 and 2 hide it. Any other type leaves the
        // label as the recycled view had it.
        switch (MobileDirectoryActivity.getType(activity)) {
            case 0:
                stateView.setVisibility(View.VISIBLE);
                // An empty initial gets the orange background, the unadded text and a detail click
                // listener. Otherwise the row gets the added text with no background and a null
                // listener, which clears a listener left over from a recycled row.
                if (StringUtils.isEmpty(item.getInitial())) {
                    stateView.setBackground(
                            activity.getResources().getDrawable(
                                    R.drawable.btn_bg_orange));
                    stateView.setText(activity.getString(R.string.contact_unadd));
                    stateView.setTextColor(
                            activity.getResources().getColor(R.color.white));
                    stateView.setOnClickListener(
                            new MobileDirectoryDetailClickListener(this, item));
                } else {
                    stateView.setBackground(null);
                    stateView.setText(activity.getString(R.string.contact_added));
                    stateView.setTextColor(
                            activity.getResources().getColor(R.color.default_line_color));
                    stateView.setOnClickListener(null);
                }
                break;

            case 1:
                stateView.setVisibility(View.GONE);
                break;

            case 2:
                stateView.setVisibility(View.GONE);
                break;
        }

        ChangeWordTextView nameView =
                (ChangeWordTextView) itemViewHolder.findView(R.id.name);
        // The name and the phone both pass through highlightKeyword with the same keyword, so a
        // match in either field is marked.
        nameView.setText(TextFormatUtils.highlightKeyword(item.getName(),
                MobileDirectoryActivity.getSearchKeyword(activity)));

        ChangeWordTextView phoneView =
                (ChangeWordTextView) itemViewHolder.findView(R.id.other);
        phoneView.setText(TextFormatUtils.highlightKeyword(item.getPhone(),
                MobileDirectoryActivity.getSearchKeyword(activity)));

        // alpha on the holder records the last scale applied to this row. When it differs, the
        // three views get the old and new values through onOffset and the holder is updated, so
        // each change is applied once per row.
        if (itemViewHolder.alpha != scale) {
            imageView.onOffset(itemViewHolder.alpha, scale);
            nameView.onOffset(itemViewHolder.alpha, scale);
            phoneView.onOffset(itemViewHolder.alpha, scale);
            itemViewHolder.alpha = scale;
        }
    }
}
