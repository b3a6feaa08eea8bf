/*
 * Binds each TCalendarAddress row of the calendar distance list. The row's effective-time text is
 * a start date joined to an end date with 至, and the address text comes from COMMON_ADDR. Binding
 * uses only the item and its position; the activity is just held.
 */
package app.crm.callback;

import android.content.Context;

import app.ui.adapter.BaseListAdapter;
import app.util.DateUtils;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.activity.CrmCalendarDistanceListAct;
import com.jalverix.quarolor.crm.bean.TCalendarAddress;

import java.util.List;

public
class CalendarAddressAdapter extends BaseListAdapter< TCalendarAddress > {

    public final CrmCalendarDistanceListAct activity;

    public
    CalendarAddressAdapter( final CrmCalendarDistanceListAct activity,
                            Context ctx,
                            List< TCalendarAddress > dataList,
                            int layoutId ) {

        super( ctx, dataList, layoutId );
        this.activity = activity;
    }

    @Override
    public void bindItem( final ItemViewHolder holder, final TCalendarAddress item, final int position ) {

        // the first entry is the current one, so it runs until today
        final String timeText    = String.format( "%s至%s", DateUtils.formatTime( item.getSTART_DATE(), "yyyy年M月d日" ),
                                                   position == 0 ? "今" : DateUtils.formatTime( item.getEND_DATE(),
                                                                                               "yyyy年M月d日" ) );
        // The pattern yyyy年M月d日 does not zero-pad month or day. For any position after 0, both
        // ends of the span come from the item's own dates.
        holder.setText( R.id.tv_effective_time, timeText );
        holder.setText( R.id.tv_address, item.getCOMMON_ADDR() );
    }
}
