/*
 * Binds each track point to a list row: a one-based sequence number, a type label and icon chosen
 * by its nature code, and its stored address. The address view is tagged with the bound item
 * before the fragment resolves the address, so a late lookup can tell whether the row still shows
 * that item. A tap on a row is sent through LocationItemClickListener to the hosting activity.
 */
package crm.location.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.bean.TGjLocationInfo;
import com.jalverix.quarolor.crm.fragment.mapfragment.CrmGjListFg;

import app.ui.adapter.BaseRecyclerAdapter;
import app.ui.adapter.BaseViewHolder;

import java.util.List;

public class LocationAdapter extends BaseRecyclerAdapter<TGjLocationInfo> {
    public final CrmGjListFg fragment;

    public LocationAdapter(CrmGjListFg fragment, Context context, List<TGjLocationInfo> datas, int layoutId) {
        super(context, datas, layoutId);
        this.fragment = fragment;
    }

    @Override
    public void bindItem(BaseViewHolder holder, TGjLocationInfo item, int position) {
        ((TextView) holder.findView(R.id.tv_num)).setText(String.valueOf(position + 1));
        // position_nature must be a numeric string, or parseInt throws NumberFormatException, and
        // it also indexes the label array. Code 0 shows the map-address icon; every other value
        // shows the sign-off icon.
        int nature = Integer.parseInt(item.getPosition_nature());
        ((TextView) holder.findView(R.id.tv_loc_type)).setText(CrmGjListFg.getLocationTypes(fragment)[nature]);
        ((ImageView) holder.findView(R.id.iv_address)).setImageResource(nature == 0 ? R.mipmap.crm_gj_map_address : R.mipmap.crm_sign_off);

        ((TextView) holder.findView(R.id.tv_address)).setText(item.getLocAddress());
        // RegeocodeListener compares this tag with its record before writing, because a recycled
        // row may now show another point.
        holder.findView(R.id.tv_address).setTag(item);
        CrmGjListFg.resolveAddress(fragment, (TextView) holder.findView(R.id.tv_address), position);

        // The position is captured now, so the click reports the index the row had when it was
        // bound.
        holder.findView(R.id.rl_root).setOnClickListener(new LocationItemClickListener(this, position));
    }


}
