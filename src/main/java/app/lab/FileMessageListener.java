/*
 * Completes a file message once its upload succeeds. The returned file URL becomes a service URL,
 * and it is stored with the local path, the name and a hashed unique key in the message's file
 * content. The serialized content is then sent through LabCrashActivity. Failure and timeout do
 * nothing, so the message stays unchanged and unsent.
 */
package app.lab;

import com.jalverix.config.lab.activity.LabCrashActivity;
import com.jalverix.quarolor.im.imservice.callback.IMListener;
import com.jalverix.quarolor.im.imservice.entity.FileMessage;
import com.jalverix.quarolor.im.imservice.entity.TFileContent;

import app.util2.AppUtils;
import app.util2.HashUtils;

public final class FileMessageListener extends IMListener<String> {
    public final FileMessage message;
    public final boolean local;
    public final String path;
    public final String fileName;
    public final String uniqueKey;

    public FileMessageListener(FileMessage message, boolean local, String path, String fileName, String uniqueKey) {
        this.message = message;
        this.local = local;
        this.path = path;
        this.fileName = fileName;
        this.uniqueKey = uniqueKey;
    }

    @Override
    public void onSuccess(String fileUrl) {
        TFileContent fileContent = message.getTContent();
        fileContent.setFile_url(AppUtils.buildServiceUrl(fileUrl, local));
        fileContent.setPath(path);
        fileContent.setFile_name(fileName);
        // The unique id is the hash of uniqueKey with "-new" appended; the state is set to an
        // empty string.
        fileContent.setFile_unique(HashUtils.hash(uniqueKey) + "-new");
        fileContent.setFile_state("");
        // The edited content is written back into the message as its string form before the
        // message is sent.
        message.setContent(fileContent.toString());
        LabCrashActivity.sendFileMessage(message);
    }

    @Override
    public void onFaild() {

    }

    @Override
    public void onTimeout() {

    }
}
