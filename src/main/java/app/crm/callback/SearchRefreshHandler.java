/*
 * Pull-to-refresh handler for the search screen. A pull is allowed only when the result list can
 * no longer scroll up. Starting a refresh resets the page to 1, then repeats the search with the
 * current keyword.
 */
package app.crm.callback;

import android.view.View;

import com.jalverix.quarolor.crm.activity.CrmSearchAct;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

public class SearchRefreshHandler extends PtrDefaultHandler {
    public final CrmSearchAct activity;

    public SearchRefreshHandler(CrmSearchAct activity) {
        this.activity = activity;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View content, View header) {
        // The check uses the activity's result list rather than the content view passed in.
        return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, CrmSearchAct.getResultList(this.activity), header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
        CrmSearchAct.setPage(this.activity, 1);
        CrmSearchAct.invokeSearch(this.activity, CrmSearchAct.getKeyword(this.activity));
    }
}
