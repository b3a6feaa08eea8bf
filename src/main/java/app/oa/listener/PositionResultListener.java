/*
 * Click handler for an attendance address row. It sends the row's position back to the adapter's
 * activity as a RESULT_OK result and finishes that activity.
 */
package app.oa.listener;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

public class PositionResultListener implements View.OnClickListener {
    public final AttendAddressAdapter owner;
    public final int position;

    public PositionResultListener(AttendAddressAdapter attendAddressAdapter, int i) {
        owner = attendAddressAdapter;
        position = i;
    }

    public void onClick(View view) {
        Intent intent = new Intent();
        // The position goes in as a string under the key "postion", so 3 becomes "3". The
        // receiving side must read the same key and parse the string.
        intent.putExtra("postion", "" + position);
        owner.activity.setResult(Activity.RESULT_OK, intent);
        owner.activity.finish();
    }
}
