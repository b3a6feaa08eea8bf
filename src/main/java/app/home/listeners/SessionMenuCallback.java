/*
 * Acts on the choice from a recent session's menu: index 0 flips its pinned-on-top setting, 1
 * opens it like a tap, and 2 removes the session and deletes its messages; other indices do
 * nothing.
 */
package app.home.listeners;

import app.ui.dialog.StringPickerDialog;

import com.jalverix.quarolor.home.fragment.MessageFragmentV3;
import com.jalverix.quarolor.im.DB.sp.ConfigurationSp;
import com.jalverix.quarolor.im.imservice.entity.RecentInfo;
import com.jalverix.quarolor.im.imservice.manager.IMMessageManager;
import com.jalverix.quarolor.im.imservice.manager.IMSessionManager;

public class SessionMenuCallback implements StringPickerDialog.OnStringPickedListener {
    public final MessageFragmentV3 fragment;
    public final RecentInfo recentInfo;
    public final boolean sessionTop;

    public SessionMenuCallback(MessageFragmentV3 fragment, RecentInfo recentInfo, boolean sessionTop) {
        this.fragment = fragment;
        this.recentInfo = recentInfo;
        this.sessionTop = sessionTop;
    }

    @Override
    public void onItemPicked(int index, String text) {
        switch(index) {
            case 0:
                // Writes the opposite of sessionTop, the state captured when the menu was made, so
                // a pinned session becomes unpinned; the setting is stored under the session's
                // ImId and session key.
                ConfigurationSp.instance(this.recentInfo.getImId()).setSessionTop(this.recentInfo.getSessionKey(), !sessionTop);
                break;
            case 1:
                this.fragment.onRecentItemClick(this.recentInfo);
                break;
            case 2:
                IMSessionManager.instance().reqRemoveSession(this.recentInfo.getSessionKey());
                IMMessageManager.instance().deleteBySessionKey(this.recentInfo.getSessionKey());
        }
    }
}
