/*
 * Takes a Boolean connectivity result as a ValueCallback. true does nothing; false shows a fixed
 * message through BaseActivity.show, with the MainActivity cast to BaseActivity so that its
 * mContext field can be passed.
 */
package app.home.listener;

import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.home.activity.MainActivity;

import app.net.ValueCallback;

// Shows an error message when the check reports no connection.
public class NetworkErrorCallback extends ValueCallback<Boolean> {

    public final MainActivity activity;

    public NetworkErrorCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onValue(Boolean isConnected) {
        if (!isConnected) {
            BaseActivity.show(((BaseActivity) this.activity).mContext, "网络异常");
        }
    }
}
