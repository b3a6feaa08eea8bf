/*
 * Runnable that adds the nearby markers to the map and, if any exist, animates the camera. The
 * camera frames every marker together with the current position.
 */
package app.crm.callback;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.jalverix.quarolor.crm.activity.CrmNearbyEpMapAct;

import app.util.DensityUtil;

import java.util.ArrayList;

public
class NearbyMarkerBoundsTask implements Runnable {
   public final CrmNearbyEpMapAct activity;

   public
   NearbyMarkerBoundsTask( final CrmNearbyEpMapAct activity ) {
      this.activity = activity;
   }

   @Override
   public void run() {
      // Runs first so that Markerlist holds the markers this task is about to frame.
      activity.addMarkers();
      ArrayList< Marker > markers = activity.Markerlist;
      // With no markers the camera is left unchanged, even though the current position is known.
      if ( markers != null && markers.size() > 0 ) {
         // zoom the map so that all markers and the current position are visible
         LatLngBounds.Builder builder = new LatLngBounds.Builder();
         for ( Marker marker : activity.Markerlist ) {
            builder.include( marker.getPosition() );
         }
         builder.include( CrmNearbyEpMapAct.getCurrentLatLng( activity ) );
         // The 40 dp padding is converted to pixels for the device density before it goes into the
         // camera update.
         activity.map.animateCamera( CameraUpdateFactory.newLatLngBounds( builder.build(),
                                                                                 DensityUtil.dpToPx( activity.mContext, 40f ) ) );
      }
   }
}
