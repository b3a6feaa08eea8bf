/*
 * Switches the user's default company once a JSON check reports success, then passes the outcome
 * to MoreCompanyEmpTypeCallback.
 */
package app.mine.listener;

import com.jalverix.quarolor.http.entity.BaseObserver;
import com.jalverix.quarolor.mine.activity.MoreCompanyAct;
import com.quarolor.data.bean.UserInfo;

import app.net.HttpClientFactory;
import app.net.rx.MainThreadScheduler;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

public class CompanyJsonConsumer implements Consumer<JSONObject> {
    public final MoreCompanyAct activity;
    public final UserInfo.UserBean.CompanyBean company;
    public final int index;

    public CompanyJsonConsumer(MoreCompanyAct activity, UserInfo.UserBean.CompanyBean company, int index) {
        this.activity = activity;
        this.company = company;
        this.index = index;
    }

    @Override
    public void accept(JSONObject json) throws Exception {
        // getString throws a JSONException when the "result" key is missing, which aborts this
        // consumer.
        String result = json.getString("result");
        if(result.equals("true")){
            // The default-company request runs on the io scheduler and reports on the main thread.
            // The JSON from the first call goes to MoreCompanyEmpTypeCallback together with this
            // consumer.
            HttpClientFactory.getInstance().createUserCenterService(false, new int[0]).setDefaultCompanyId(MoreCompanyAct.getUserBean(activity).getCUserId(), company.getCompanyId()).subscribeOn(Schedulers.io()).observeOn(MainThreadScheduler.get()).subscribe(new BaseObserver(activity, new MoreCompanyEmpTypeCallback(this, json)));
        }
    }
}
