/*
 * Runnable that replaces the icon of one marker in the activity's Markerlist with a bitmap built
 * from a resource id.
 */
package app.crm.callback;

import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.jalverix.quarolor.crm.activity.CrmNearbyEpMapAct;

public
class MarkerIconTask implements Runnable {
   public final CrmNearbyEpMapAct activity;
   public final int markerIndex;
   public final int iconResId;

   public
   MarkerIconTask( final CrmNearbyEpMapAct activity, final int markerIndex, final int iconResId ) {
      this.activity = activity;
      this.markerIndex = markerIndex;
      this.iconResId = iconResId;
   }

   @Override
   public void run() {
      // markerIndex must be valid for Markerlist when the task runs, since the list is read only
      // at that moment.
      activity.Markerlist.get( markerIndex ).setIcon( BitmapDescriptorFactory.fromResource( iconResId ) );
   }
}
