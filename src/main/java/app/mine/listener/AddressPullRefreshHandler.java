package app.mine.listener;

import android.view.View;

import com.jalverix.quarolor.mine.activity.AddressManageAct;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * Pulling down the address list reloads it.
 */
public class AddressPullRefreshHandler extends PtrDefaultHandler {
    public final AddressManageAct activity;

    public AddressPullRefreshHandler(AddressManageAct activity) {
        this.activity = activity;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, activity.lvAddress, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        activity.loadAddressList();
    }
}
