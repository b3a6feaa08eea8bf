/*
 * Binds each TPositionContent row of the location list. The title is always shown. The detail line
 * is hidden for row 0 unless the fragment reports a fixed location. The check mark is shown only
 * on the row that matches the fragment's selected index. Because the selection lives in
 * LocationInfoFragment, a change there needs notifyDataSetChanged to move the mark.
 */
package app.call.ui2;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.im.imservice.entity.TPositionContent;
import com.jalverix.quarolor.im.ui.fragment.LocationInfoFragment;

import java.util.List;

import app.ui.adapter.BaseListAdapter;

public class LocationAdapter extends BaseListAdapter<TPositionContent> {
    public final LocationInfoFragment locationFragment;

    public LocationAdapter(LocationInfoFragment fragment, Context context, List<TPositionContent> data, int layout) {
        super(context, data, layout);

        this.locationFragment = fragment;
    }
    @Override
    public void bindItem(ItemViewHolder holder, TPositionContent data, int position) {
        TextView addressTitle = (TextView) holder.findView(R.id.tv_address_title);
        TextView addressInfo = (TextView) holder.findView(R.id.tv_address_info);
        ImageView ivSelect = (ImageView) holder.findView(R.id.iv_select);
        addressTitle.setText(data.getLocName());
        // Row 0 without a fixed location shows only its name; every other row gets its detail text
        // set again on each bind.
        if (position == 0 && !LocationInfoFragment.isFixedLocation(locationFragment)) {
            addressInfo.setVisibility(View.GONE);
        } else {
            addressInfo.setVisibility(View.VISIBLE);
            addressInfo.setText(data.getLocInfo());
        }
        ivSelect.setVisibility((LocationInfoFragment.getSelectedIndex(locationFragment) == position) ? View.VISIBLE : View.GONE);

    }
}
