/*
 * Shows the user's status in the mine fragment once the API returns its name: a TMineStatus built
 * from that name supplies the icon and label for the status image and text views.
 */
package app.home.listeners;

import android.text.TextUtils;

import app.net.ApiCallback;

import com.jalverix.quarolor.home.fragment.MineFragment;
import com.jalverix.quarolor.home.struct.TMineStatus;

public class MineStatusCallback extends ApiCallback<String> {
    public final MineFragment fragment;

    public MineStatusCallback(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void success(String statusName) {
        // Null or empty names fall back to a fixed default label.
        TMineStatus status = new TMineStatus(TextUtils.isEmpty(statusName)?"添加状态…":statusName);
        this.fragment.userStatusIV.setImageResource(status.getIconResId());
        this.fragment.userStatusTV.setText(status.getName());
    }
}
