/*
 * Returns the tapped POI to the caller. It puts the row position as a string under "postion", a
 * change-address flag and the PoiItem into the result, sets RESULT_OK, records the position as the
 * activity's page number, and finishes.
 */
package app.oa.listener;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.amap.api.services.core.PoiItem;
import com.jalverix.quarolor.oa.activity.AttendAddressActivity;

public class PoiItemClickListener implements View.OnClickListener {
    public final AttendAddressAdapter adapterHolder;
    public final int position;
    public final PoiItem item;

    public PoiItemClickListener(AttendAddressAdapter adapter, final int position, final PoiItem item){
        this.adapterHolder = adapter;
        this.position = position;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        final Intent intent = new Intent();
        intent.putExtra("postion", position + "");
        intent.putExtra("isChangeAddress", true);
        intent.putExtra("poiBean", item);
        adapterHolder.activity.setResult(Activity.RESULT_OK, intent);
        // AttendAddressAdapter compares this value with 0 to decide whether the current-location
        // row is drawn as selected.
        AttendAddressActivity.setPageNum(adapterHolder.activity, position);
        adapterHolder.activity.finish();
    }
}
