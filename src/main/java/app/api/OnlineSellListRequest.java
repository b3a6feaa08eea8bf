/*
 * Parses an online sales list reply with TCusOLSellList and publishes a CusOLSellListResult event
 * through the controller. A parse that yields null, a false result flag and a transport failure
 * each post a failed result, so subscribers get an event on every path.
 */
package app.api;

import app.net.ApiCallback;
import app.event.CusOLSellListResult;

import com.jalverix.quarolor.crm.bean.TCusOLSellList;

import okhttp3.ResponseBody;
import app.crm.CrmController;

public class OnlineSellListRequest extends ApiCallback<ResponseBody> {
    /**
     * Holds the controller, not a callback, and every result event is posted through it.
     */
    public final CrmController callback;

    public OnlineSellListRequest(CrmController crmControllerInstance) {
        this.callback = crmControllerInstance;
    }

    @Override
    public void failure() {
        super.failure();
        callback.postEvent(new CusOLSellListResult(false, "", null));
    }

    @Override
    public void success(ResponseBody responseBody) throws Exception {
        // The bean's own parser builds the object from the raw text, and a null return is treated
        // as failure below.
        TCusOLSellList cusOLSellList = TCusOLSellList.getCusOLSellList(responseBody.string());
        if (cusOLSellList != null) {
            if (cusOLSellList.isResult()) {
                callback.postEvent(new CusOLSellListResult(true, "", cusOLSellList));
            } else {
                callback.postEvent(new CusOLSellListResult(false, cusOLSellList.getMsg(), null));
            }
        } else {
            // An unparsable reply is reported like a transport failure, with an empty message.
            callback.postEvent(new CusOLSellListResult(false, "", null));
        }
    }
}
