/*
 * Binds POI search results in UpdateBakcAddressAct's list. Only position 0 shows its divider line
 * and the current-location label. Each row shows a selected or unselected image, depending on
 * whether its position equals the one the activity reports as selected. It also shows the POI
 * title and an address line built from city, area name and snippet.
 */
package app.crm.callback;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import app.ui.adapter.BaseRecyclerAdapter;
import app.ui.adapter.BaseViewHolder;

import com.amap.api.services.core.PoiItem;
import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.activity.UpdateBakcAddressAct;

import java.util.List;

public
class PoiAddressAdapter extends BaseRecyclerAdapter< PoiItem > {

   public final UpdateBakcAddressAct activity;

   public
   PoiAddressAdapter( final UpdateBakcAddressAct activity,
                      final Context ctx,
                      final List< PoiItem > data,
                      final int layoutId ) {

      super( ctx, data, layoutId );
      this.activity = activity;
   }

   @Override
   public void bindItem( final BaseViewHolder holder, final PoiItem item, final int position ) {

      // Both views are switched on and off explicitly because a recycled holder may still carry
      // the visibility set for another position.
      holder.findView( R.id.line ).setVisibility( position == 0 ? View.VISIBLE : View.GONE );
      ImageView iv = (ImageView) holder.findView( com.jalverix.quarolor.R.id.iv );
      // The selection is read from the activity on every bind, so rows show the current choice
      // once they are rebound.
      iv.setImageResource( position == UpdateBakcAddressAct.getSelectedPosition( activity ) ? R.mipmap.crm_selected : R.mipmap.crm_unselect );
      holder.findView( R.id.tv_currLocaiton ).setVisibility( position == 0 ? View.VISIBLE : View.GONE );
      holder.setText( R.id.tv_cname, item.getTitle() );
      // The three parts are joined with no separator; city A, area B and snippet C give ABC.
      holder.setText( R.id.tv_address, String.format( "%s%s%s", item.getCityName(), item.getAdName(), item.getSnippet() ) );
   }
}
