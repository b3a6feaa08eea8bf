package app.mine.listener;

import com.jalverix.quarolor.mine.activity.EditAddressActivity;

import app.net.ApiCallback;

import okhttp3.ResponseBody;

/**
 * Answer of adding or changing an address; the editor shows the message and closes on success.
 */
public class EditAddressSaveCallback extends ApiCallback<ResponseBody> {
    public final EditAddressActivity activity;

    public EditAddressSaveCallback(EditAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(ResponseBody body) throws Exception {
        activity.resultMessage(body.string());
    }
}
