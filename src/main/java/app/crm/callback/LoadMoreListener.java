/*
 * Asks UpdateBakcAddressAct to run callSearchPoi whenever the LoadMoreRecyclerView requests more
 * items.
 */
package app.crm.callback;

import com.jalverix.quarolor.crm.activity.UpdateBakcAddressAct;
import com.jalverix.quarolor.crm.view.LoadMoreRecyclerView;

public
class LoadMoreListener implements LoadMoreRecyclerView.LoadMoreListener {

   public final UpdateBakcAddressAct activity;

   public
   LoadMoreListener( final UpdateBakcAddressAct activity ) {
      this.activity = activity;
   }

   @Override
   public
   void onLoadMore() {

      UpdateBakcAddressAct.callSearchPoi( activity );
   }
}
