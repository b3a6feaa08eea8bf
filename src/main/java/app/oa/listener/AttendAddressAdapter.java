/*
 * Binds AMap POI search results into the rows of a load-more list for AttendAddressActivity. Each
 * row holds two alternative blocks: a current-location block, shown for position 0 only when no
 * search keyword is set, and an address block shown in every other case. On each bind the adapter
 * reads the keyword, the area name and the chosen index from the activity through static
 * accessors, so changes there show up on the next bind. Clicks on either block go to listener
 * objects that receive this adapter and reach the activity through it.
 */
package app.oa.listener;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.adapter.BaseViewHolder;
import app.ui.adapter.LoadMoreAdapter;
import com.amap.api.services.core.PoiItem;
import com.jalverix.quarolor.R;
import com.jalverix.quarolor.oa.activity.AttendAddressActivity;

import java.util.List;

public class AttendAddressAdapter extends LoadMoreAdapter<PoiItem> {
    /**
     * The activity's keyword, area name and page number drive binding, and click listeners reach
     * the activity through this field.
     */
    public final AttendAddressActivity activity;



    public AttendAddressAdapter(AttendAddressActivity attendAddressActivity, Context context, List<PoiItem> poiItemList, int simple_loc_list_item_1) {
        super(context, poiItemList, simple_loc_list_item_1);
        this.activity = attendAddressActivity;
    }

    @Override
    public void bindItem(BaseViewHolder viewHolder, PoiItem item, int position) {
        ImageView imgHead = viewHolder.findView(R.id.head);
        TextView locName = viewHolder.findView(R.id.loc_name);
        TextView locCurName = viewHolder.findView(R.id.current_loc_address);
        TextView locAdr = viewHolder.findView(R.id.loc_address);
        LinearLayout layoutCurr = viewHolder.findView(R.id.current_loc_ll);
        TextView tCurr = viewHolder.findView(R.id.current_loc_address);
        LinearLayout layoutItem = viewHolder.findView(R.id.item_address);
        // Position 0 serves as the current-location row only while the keyword is empty. Once a
        // keyword is typed, position 0 is drawn as an ordinary result like the others.
        if(position == 0 && TextUtils.isEmpty(AttendAddressActivity.getKeyword(activity))){
            layoutCurr.setVisibility(View.VISIBLE);
            layoutItem.setVisibility(View.GONE);
            // locCurName and tCurr both look up R.id.current_loc_address, so the text, background
            // and colour all land on the same TextView.
            locCurName.setText(AttendAddressActivity.getAoiName(activity));
            // A page number of 0 marks the current-location row as chosen, with orange text on the
            // pressed background. Any other value draws the row in the normal style.
            if(AttendAddressActivity.getPageNum(activity) == 0){
                tCurr.setBackgroundResource(R.drawable.select_loc_press_bg);
                tCurr.setTextColor(Color.parseColor("#FE8604"));
            }else {
                tCurr.setBackgroundResource(R.drawable.select_loc_normal_bg);
                tCurr.setTextColor(Color.parseColor("#2C2C2C"));
            }
        }else{
            layoutCurr.setVisibility(View.GONE);
            layoutItem.setVisibility(View.VISIBLE);
            //名字
            if(!TextUtils.isEmpty(AttendAddressActivity.getKeyword(activity))){
                // Only the first match is coloured, because indexOf returns the earliest index.
                // For example, the title "Park Road Park" with the keyword "Park" colours
                // characters 0 to 4 only.
                if(item.getTitle().contains(AttendAddressActivity.getKeyword(activity))){
                    SpannableString ss = new SpannableString(item.getTitle());
                    ss.setSpan(
                            new ForegroundColorSpan(Color.parseColor("#FE8604")),
                            item.getTitle().indexOf(AttendAddressActivity.getKeyword(activity)),
                            item.getTitle().indexOf(AttendAddressActivity.getKeyword(activity))
                                    + AttendAddressActivity.getKeyword(activity).length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    locName.setText(ss);
                }else{
                    locName.setText(item.getTitle());
                }
            }else{
                locName.setText(item.getTitle());
            }
            // The address line joins city, district and snippet with no separator.
            locAdr.setText(item.getCityName() + item.getAdName() + item.getSnippet());
        }
        // Both listeners are attached on every bind, but the block set to GONE gets no clicks, so
        // only the visible block responds.
        layoutCurr.setOnClickListener(new PositionResultListener(AttendAddressAdapter.this, position));
        layoutItem.setOnClickListener(new PoiItemClickListener(AttendAddressAdapter.this, position, item));
    }
}
