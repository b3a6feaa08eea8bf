/*
 * Handles the overtime-list response by setting an OWorkAbtBean on the presenter's model and then
 * redrawing through presenter.updateView. A true "result" parses the whole body with Gson;
 * otherwise an empty bean is set. On a parse error, any existing bean is kept, or an empty one is
 * set. The view is updated on every success path, while a transport failure only logs.
 */
package app.oa.entry;

import okhttp3.ResponseBody;
import com.jalverix.quarolor.oa.bean.OWorkAbtBean;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;


import app.net.ApiCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class WorkAbtInfoObserver extends ApiCallback<ResponseBody> {

    public final WorkAbtPresenter presenter;

    public WorkAbtInfoObserver(WorkAbtPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void failure(Throwable e) {
        super.failure(e);
        e.printStackTrace();
    }

    @Override
    public void success(ResponseBody responseBody) throws Exception {
        String ret = responseBody.string();
        try {
            JSONObject jsonObject = new JSONObject(ret);
            // optBoolean is false when "result" is missing, so a body without it gets an empty
            // bean.
            if (jsonObject.optBoolean("result")) {
                Gson gson = new Gson();
                // The whole response text is mapped, not a nested field, so OWorkAbtBean must
                // match the top-level JSON.
                OWorkAbtBean bean = gson.fromJson(ret, OWorkAbtBean.class);
                WorkAbtPresenter.getModel(presenter).setBean(bean);
            } else {
                WorkAbtPresenter.getModel(presenter).setBean(new OWorkAbtBean());
            }
            presenter.updateView();
        } catch (JSONException | JsonParseException e) {
            e.printStackTrace();
            // A bean that was already set survives a bad response, so updateView keeps showing the
            // earlier data.
            if (WorkAbtPresenter.getModel(presenter).getBean() == null) {
                WorkAbtPresenter.getModel(presenter).setBean(new OWorkAbtBean());
            }
            presenter.updateView();
        }
    }
}
