/*
 * Measures the soft keyboard height on layout changes and stores it per input method.
 */
package app.login.listener;

import android.graphics.Rect;
import android.provider.Settings;
import android.view.ViewTreeObserver;

import com.jalverix.quarolor.im.DB.sp.SystemConfigSp;
import com.jalverix.quarolor.login.activity.LoginActivity;

/**
 * 输入法状态监控
 */
public class LoginKeyboardListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final LoginActivity activity;


    public LoginKeyboardListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        // The first layout records the visible bottom as a baseline in activity.currentPos, and
        // later layouts compare against it.
        if (activity.currentPos == Integer.MIN_VALUE) {
            activity.currentPos = r.bottom;
            return;
        }
        // 键盘高度变化，默认高无法适用
        if (r.bottom < activity.currentPos) {
            // 获取当前输入法
            String defaultMethod = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
            // Height is baseline minus current bottom, e.g. 1920 - 1100 = 820 pixels, saved under
            // the default input method's id so each keyboard keeps its own value.
            SystemConfigSp.instance().setIntConfig(defaultMethod, activity.currentPos - r.bottom);
        }
    }
}
