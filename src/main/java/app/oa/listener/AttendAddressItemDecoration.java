/*
 * RecyclerView item decoration for the attendance address list; getItemOffsets leaves the supplied
 * Rect untouched, so items get no spacing from this decoration.
 */
package app.oa.listener;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jalverix.quarolor.oa.activity.AttendAddressActivity;

public class AttendAddressItemDecoration extends RecyclerView.ItemDecoration {
    public final AttendAddressActivity activity;

    public AttendAddressItemDecoration(AttendAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
    }
}
