/*
 * List adapter for the contact fragment whose bindItem does nothing, so every row shows its layout
 * without data from its UserEntity item.
 */
package app.home.listeners;

import android.content.Context;

import app.ui.adapter.BaseListAdapter;

import com.jalverix.quarolor.home.fragment.ContactFragment;
import com.quarolor.data.entity.UserEntity;

import java.util.List;

public class ContactUserEmptyAdapter extends BaseListAdapter<UserEntity> {
    public final ContactFragment fragment;

    public ContactUserEmptyAdapter(ContactFragment fragment, Context context, List<UserEntity> items, int layoutId) {
        super(context, items, layoutId);
        this.fragment = fragment;
    }

    @Override
    public void bindItem(ItemViewHolder viewHolder, UserEntity item, int position) {
    }
}
