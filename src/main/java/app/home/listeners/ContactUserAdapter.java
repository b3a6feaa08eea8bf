/*
 * Binds friend rows for the contact fragment: avatar image, display name and a letter heading that
 * marks the start of each first-letter group. The other and state views are hidden, and scale
 * offsets are applied as in the company adapter.
 */
package app.home.listeners;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.chat.export.ImageLoader;
import app.ui.adapter.BaseListAdapter;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.home.fragment.ContactFragment;
import com.jalverix.quarolor.view.changeview.ChangeCircleImageView;
import com.jalverix.quarolor.view.changeview.ChangeWordTextView;
import com.quarolor.data.entity.UserEntity;

import java.util.List;

public class ContactUserAdapter extends BaseListAdapter<UserEntity> {
    public final ContactFragment fragment;

    public ContactUserAdapter(ContactFragment fragment, Context context, List<UserEntity> items, int layoutId) {
        super(context, items, layoutId);
        this.fragment = fragment;
    }

    @Override
    public void bindItem(ItemViewHolder item, UserEntity bean, int pos) {
        ChangeCircleImageView avatar = (ChangeCircleImageView) item.findView(R.id.avatar);
        avatar.getSize();
        ImageLoader.loadImage(avatar, bean.getAvatar());
        ChangeWordTextView textView = (ChangeWordTextView) item.findView(R.id.name);
        textView.setText(bean.getShowName());
        TextView pyText = (TextView) item.findView(R.id.top_py_text);
        // The previous friend is read from the fragment's friend list, so that list must be in the
        // same order as this adapter's items. With first letters A, A, B, rows 0 and 2 show
        // headings A and B, and row 1 shows the divider line instead.
        if(pos == 0 || bean.getFirstChar() != ((UserEntity) ContactFragment.getFriends(this.fragment).get(pos - 1)).getFirstChar()) {
            pyText.setVisibility(View.VISIBLE);
            pyText.setText(String.valueOf(bean.getFirstChar()));
            item.findView(R.id.line).setVisibility(View.GONE);
        } else {
            pyText.setVisibility(View.GONE);
            item.showView(R.id.line);
        }
        item.findView(R.id.other).setVisibility(View.GONE);
        item.findView(R.id.state).setVisibility(View.GONE);
        // Offsets only when the scale changed since this holder was last bound, then records the
        // new scale.
        if(item.alpha != this.scale) {
            avatar.onOffset(item.alpha, this.scale);
            textView.onOffset(item.alpha, this.scale);
            item.alpha = this.scale;
        }
    }
}
