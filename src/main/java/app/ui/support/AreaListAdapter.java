/*
 * List adapter for the area picker that writes each row's area name into the area_item text view.
 */
package app.ui.support;

import android.content.Context;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.fragment.RightMeunFragment;

import java.util.List;

import app.ui.adapter.BaseListAdapter;

public class AreaListAdapter extends BaseListAdapter<String> {

    public final RightMeunFragment rightMeunFragment;

    public AreaListAdapter(RightMeunFragment rightMeunFragment, Context context, List<String> list, int resourceId) {
        super(context, list, resourceId);
        this.rightMeunFragment = rightMeunFragment;
    }

    @Override
    public void bindItem(ItemViewHolder holder, String item, int position) {
        // The item argument is unused: the name comes from the fragment's area names by position,
        // so that list must match the adapter's list in order and length.
        holder.setText(R.id.area_item, RightMeunFragment.getAreaNames(rightMeunFragment).get(position));
    }
}
