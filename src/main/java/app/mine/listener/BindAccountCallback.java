/*
 * Adapts ApiView to the bind-account screen: a result forwards its map and the stored request code
 * to BindAccountActivity.requestAuth, and hideLoading shows the notice that WeChat is not
 * installed.
 */
package app.mine.listener;

import com.jalverix.quarolor.mine.activity.BindAccountActivity;

import java.util.HashMap;

import app.auth.user.ApiView;

public  class BindAccountCallback implements ApiView {
    public final BindAccountActivity activity;
    public final int requestCode;

    public BindAccountCallback(BindAccountActivity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    /**
     * No loading indicator is shown here.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void onResult(String result, HashMap<String, Object> map) {
        BindAccountActivity.requestAuth(activity,requestCode, map);
    }

    @Override
    public void hideLoading() {
        BindAccountActivity.showWechatNotInstalled(activity);
    }
}
