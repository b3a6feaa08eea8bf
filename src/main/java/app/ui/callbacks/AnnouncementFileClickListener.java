/*
 * Opens an announcement attachment when its row is tapped. With a logged-in user it builds a
 * download FileMessage and hands it to IntentNavigator; if there is no user or the message cannot
 * be built, it starts OADownLoadActivity instead.
 */
package app.ui.callbacks;

import android.view.View;

import app.chat.export.IntentNavigator;
import app.util2.HashUtils;
import com.jalverix.quarolor.im.imservice.entity.FileMessage;
import com.jalverix.quarolor.im.imservice.entity.TAnnouncementContent;
import com.jalverix.quarolor.im.imservice.manager.IMLoginManager;
import com.jalverix.quarolor.oa.activity.OADownLoadActivity;
import com.quarolor.data.entity.UserEntity;

public class AnnouncementFileClickListener implements View.OnClickListener {
    public final AnnouncementFileAdapter adapter;
    public final TAnnouncementContent.AppendixFile file;

    public AnnouncementFileClickListener(AnnouncementFileAdapter adapter, TAnnouncementContent.AppendixFile file) {
        this.adapter = adapter;
        this.file = file;
    }

    @Override
    public void onClick(View v) {
        UserEntity user = IMLoginManager.instance().getLoginInfo();
        if (user != null) {
            // The logged-in user is passed for both user parameters of buildForDownload.
            FileMessage fileMessage = FileMessage.buildForDownload(this.file.name, this.file.url, "", this.file.size, user, user);
            if (fileMessage != null) {
                IntentNavigator.openFileDownLoad(AnnouncementFileAdapter.getContext(this.adapter), fileMessage.getTContent(), fileMessage, false);
                return;
            }
        }
        // In the fallback path the download key is a hash of the name followed by the url, so the
        // same file at the same url always gets the same key.
        this.adapter.activity.startActivity(OADownLoadActivity.OnCreateIntent(
                AnnouncementFileAdapter.getAdapterContext(this.adapter),
                this.file.name,
                this.file.url,
                HashUtils.hash(this.file.name + this.file.url),
                "",
                ""));
    }
}
