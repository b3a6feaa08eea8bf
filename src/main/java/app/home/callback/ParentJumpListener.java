package app.home.callback;

import android.app.Activity;

import com.jalverix.quarolor.h5.UserCenterVIPActivity;
import com.jalverix.quarolor.home.fragment.home.HomeParentFragment;
import com.jalverix.quarolor.im.imservice.callback.IMListener;

import app.crm.service.ServerUrls;

/**
 * Home（首页）跳转链接监听
 */
public final class ParentJumpListener extends IMListener<Object> {
    /**
     * A URL that starts with vipUrl is opened in the VIP activity. Other URLs go through openLink
     * with fallbackUrl and the refresh flag.
     */
    public final String url;
    public final String fallbackUrl;
    public final Activity activity;
    public final boolean refresh;

    public ParentJumpListener(String url, Activity activity, String fallbackUrl, boolean refresh) {
        this.url = url;
        this.activity = activity;
        this.fallbackUrl = fallbackUrl;
        this.refresh = refresh;
    }

    @Override
    public void onFaild() {
        super.onFaild();
        if (url.startsWith(ServerUrls.vipUrl)) {
            activity.startActivity(UserCenterVIPActivity.createIntent(activity, url));
        } else {
            HomeParentFragment.openLink(activity, url, fallbackUrl, refresh);
        }

    }

    /**
     * On success the value s must be a String. Casting any other value throws ClassCastException.
     */
    @Override
    public void onSuccess(Object s) {
        if (url.startsWith(ServerUrls.vipUrl)) {
            // For VIP URLs, the original URL and the returned string are both passed to
            // fetchAppUrl.
            HomeParentFragment.fetchAppUrl(activity, url, (String) s);
        } else {
            HomeParentFragment.openLink(activity, (String) s, fallbackUrl, refresh);
        }

    }
}
