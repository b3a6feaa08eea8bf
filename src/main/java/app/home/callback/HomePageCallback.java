package app.home.callback;

import com.jalverix.quarolor.home.fragment.home.HomeNuoyanFragment;
import com.jalverix.quarolor.home.struct.AppAdvert;
import com.jalverix.quarolor.home.struct.AppAplication;
import com.jalverix.quarolor.home.struct.PageFirst;
import com.jalverix.quarolor.http.entity.BaseRespone;
import com.google.gson.Gson;

import app.frame.db.FrameDatabase;
import app.home.AppAuthManager;
import app.home.model.AdvertListResponse;
import app.net.ApiCallback;
import app.prefs.LoginPrefs;
import app.util.ActivityUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Handles the home page response. finishLoading(1) runs first on every outcome, so the loading
 * state always ends.
 */
public class HomePageCallback extends ApiCallback<BaseRespone<PageFirst>> {
    public final HomeNuoyanFragment fragment;
    public final String source;

    public HomePageCallback(HomeNuoyanFragment fragment, String source) {
        this.fragment = fragment;
        this.source = source;
    }

    @Override
    public void success(BaseRespone<PageFirst> pageFirstBaseRespone) throws Exception {
        this.fragment.finishLoading(1);
        if ("true".equals(pageFirstBaseRespone.getResult())) {
            PageFirst baseData = pageFirstBaseRespone.getData();
            List<AppAplication> temp = baseData.getAppList();
            // A null or empty app list leaves the cached apps, functions and adverts untouched.
            if (!(temp == null || temp.isEmpty())) {
                HomeNuoyanFragment.getApps(this.fragment).clear();
                HomeNuoyanFragment.getApps(this.fragment).addAll(temp);
                HomeNuoyanFragment.getAppAdapter(this.fragment).setData(temp, baseData.getRecommend());
                // The app and function lists are persisted per user id as JSON, so the home page
                // can be rebuilt before the next response.
                LoginPrefs.setApplicationListJoin(this.fragment.mainActivity, HomeNuoyanFragment.getCurrentUser(this.fragment).getCUserId(), new Gson().toJson(HomeNuoyanFragment.getApps(this.fragment)));
                // Functions are cleared even when funList is null, so an absent list stores "[]".
                HomeNuoyanFragment.getFunctions(this.fragment).clear();
                if (baseData.getFunList() != null) {
                    HomeNuoyanFragment.getFunctions(this.fragment).addAll(baseData.getFunList());
                }
                LoginPrefs.setHomeFun(this.fragment.mainActivity, HomeNuoyanFragment.getCurrentUser(this.fragment).getCUserId(), new Gson().toJson(HomeNuoyanFragment.getFunctions(this.fragment)));
                List<AppAdvert> adverts = baseData.getWheelsList();
                // Adverts are posted as sticky with the "remote" tag, then saved to the database.
                EventBus.getDefault().postSticky(new AdvertListResponse(true, "remote", adverts));
                FrameDatabase.getInstance(this.fragment.mainActivity).saveAdvert(adverts);
                HomeNuoyanFragment.forwardCallback(this.fragment, new NuoyanLoginFinishCallback(this));
                // Only user type 1 triggers the employee check.
                if (HomeNuoyanFragment.getCurrentUser(this.fragment).getCUserType() == 1) {
                    this.fragment.checkEmployee();
                }
            }
        }
    }

    @Override
    public void failure() {
        super.failure();
        this.fragment.finishLoading(1);
        if (ActivityUtils.isActivityAlive(this.fragment.getActivity())) {
            // Failure handling is skipped when the activity is gone, since it needs a live
            // context.
            AppAuthManager.getInstance().queryFinancialInfo(this.fragment.mainActivity, HomeNuoyanFragment.getCurrentUser(this.fragment).getCUserType(), HomeNuoyanFragment.getCurrentUser(this.fragment).getCUserId(), this.source);
        }
    }
}
