/*
 * Implemented by a charge-record screen for its presenter. The screen reports its button state and
 * displays the product name, a bottom list, refreshed records or a failure message.
 */
package crm.nearby.view;

import com.jalverix.quarolor.crm.bean.TchargeRecord;

import java.util.List;

public interface ChargeRecordView {
    boolean BtnIsOFF();

    void setProductNameView(String data);

    void showBottomList(List<String> data);

    void hideBottomView();

    void setBtnText(int resId);

    void setFailView(String msg, boolean isShowFailView);

    void setRefreshView(TchargeRecord data);
}
