/*
 * Click handler for an overtime row's time text. It parses the item's remaining time from
 * getiDates and passes it, with the row position, to the adapter's selectListener, which must be
 * set first.
 */
package app.oa.adapter;

import android.view.View;

import com.jalverix.quarolor.oa.bean.OWorkAbtItemBean;

public class OvertimeDurationClickListener implements View.OnClickListener {
    public final OvertimeAdapter adapter;
    public final OWorkAbtItemBean item;
    public final int position;

    public OvertimeDurationClickListener(OvertimeAdapter adapter, OWorkAbtItemBean item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.selectListener.onSelected(Float.valueOf(item.getiDates()), position);
    }
}
