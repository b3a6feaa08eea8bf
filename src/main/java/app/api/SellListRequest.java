/*
 * Parses a sales list reply with TCusSellList and posts a CusSellListResult event through the
 * controller. Success posts the parsed list. A false flag posts the parsed message, and an
 * unparsable reply or a transport failure posts an empty message, always with a null list.
 */
package app.api;

import app.net.ApiCallback;
import app.event.CusSellListResult;

import com.jalverix.quarolor.crm.bean.TCusSellList;

import okhttp3.ResponseBody;
import app.crm.CrmController;

public class SellListRequest extends ApiCallback<ResponseBody> {
    /**
     * The controller through which every result event is posted.
     */
    public final CrmController callback;

    public SellListRequest(CrmController callback) {
        this.callback = callback;
    }

    @Override
    public void failure() {
        super.failure();
        callback.postEvent(new CusSellListResult(false, "", null));
    }

    @Override
    public void success(ResponseBody responseBody) throws Exception {
        // A null return from the parser marks a reply it could not read.
        TCusSellList cusSellList = TCusSellList.getCusSellList(responseBody.string());
        if (cusSellList != null) {
            if (cusSellList.isResult()) {
                callback.postEvent(new CusSellListResult(true, "", cusSellList));
            } else {
                callback.postEvent(new CusSellListResult(false, cusSellList.getMsg(), null));
            }
        } else {
            // Unparsable replies are reported like transport failures, with an empty message.
            callback.postEvent(new CusSellListResult(false, "", null));
        }
    }
}
