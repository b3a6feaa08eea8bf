/*
 * Handles a tap on the location list. It stores the tapped position as the fragment's selected
 * index, sets the fragment's location to that entry's coordinates, asks SendPositionMapActivity to
 * center the map on it, then refreshes the adapter so the check mark moves.
 */
package app.call.ui2;

import android.view.View;
import android.widget.AdapterView;

import com.amap.api.maps.model.LatLng;
import com.jalverix.quarolor.im.ui.activity.SendPositionMapActivity;
import com.jalverix.quarolor.im.ui.fragment.LocationInfoFragment;

public class LocationItemClickListener implements AdapterView.OnItemClickListener {
    public final LocationInfoFragment fragment;

    public LocationItemClickListener(LocationInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // 选中新的item
        LocationInfoFragment.setSelectedIndex(fragment, position);

        // The selected index is read back right after it is set, so setSelectedIndex must come
        // first; the tapped position is used directly as an index into getPositions.
        LocationInfoFragment.setLocation(fragment, new LatLng(LocationInfoFragment.getPositions(fragment).get(LocationInfoFragment.getSelectedIndex(fragment)).getLatitude(), LocationInfoFragment.getPositions(fragment).get(LocationInfoFragment.getSelectedIndex(fragment)).getLongitude()));

        ((SendPositionMapActivity) fragment.getActivity()).moveMaoCenterPosition(
                LocationInfoFragment.getPositions(fragment).get(LocationInfoFragment.getSelectedIndex(fragment)), false);

        // Redraws every row so that LocationAdapter moves the check mark to the new index.
        LocationInfoFragment.getAdapter(fragment).notifyDataSetChanged();
    }
}
