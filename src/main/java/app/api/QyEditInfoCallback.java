package app.api;

import com.jalverix.quarolor.crm.bean.TQyEditInfo;
import com.google.gson.Gson;

import org.json.JSONObject;

import app.event.QyEditInfoResult;
import app.net.ApiCallback;
import okhttp3.ResponseBody;
import app.crm.CrmController;

/**
 * Fetches the edit data for the terminal-setup ("Qy") work order and posts it as a
 * QyEditInfoResult through the presenter. On a true "result" the whole raw reply is mapped onto
 * TQyEditInfo with Gson. Otherwise the server "msg" is posted with null data.
 */
public class QyEditInfoCallback extends ApiCallback<ResponseBody> {
    public final CrmController presenter;

    public QyEditInfoCallback(CrmController presenter) {
        this.presenter = presenter;
    }

    @Override
    public void failure() {
        super.failure();
        presenter.postEvent(new QyEditInfoResult(false, "", null));
    }

    @Override
    public void success(ResponseBody body) throws Exception {
        String rspns = body.string();
        // This first parse only reads "result"; the typed object is built from the original string
        // below.
        JSONObject jsonObject = new JSONObject(rspns);
        boolean success = jsonObject.optBoolean("result");
        if (success) {
            // Gson maps the whole reply, including "result" and "msg", so TQyEditInfo fields must
            // line up with the reply's top-level keys.
            TQyEditInfo editInfo = new Gson().fromJson(rspns, TQyEditInfo.class);
            presenter.postEvent(new QyEditInfoResult(true, "成功", editInfo));
        } else {
            presenter.postEvent(new QyEditInfoResult(false, jsonObject.optString("msg"), null));
        }
    }
}
