/*
 * Click handler that closes the popup window it was given and changes nothing on the attendance
 * settings screen.
 */
package app.oa.listener;

import android.view.View;
import android.widget.PopupWindow;

import com.jalverix.quarolor.oa.activity.AttendSettingAct;

public class PopupDismissListener implements View.OnClickListener {

    public final AttendSettingAct activity;
    public final PopupWindow window;

    public PopupDismissListener(AttendSettingAct activity, PopupWindow window) {

        this.activity = activity;
        this.window = window;
    }

    @Override
    public void onClick(View v) {
        window.dismiss();
    }
}
