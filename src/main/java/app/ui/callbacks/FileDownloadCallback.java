/*
 * Receives progress and completion for a download shown on the file download screen. Each tick
 * updates the progress bar and a label pairing the downloaded size with the activity's download
 * key. On completion with a file and a status code of at least 100, it marks the file message
 * downloaded, optionally stores it and posts a finish event; otherwise it resets to the default
 * state. The view is refreshed in both cases.
 */
package app.ui.callbacks;

import com.jalverix.quarolor.im.DB.DBInterface;
import com.jalverix.quarolor.im.imservice.entity.ReceiptMessage;
import com.jalverix.quarolor.im.imservice.event.MessageEvent;
import com.jalverix.quarolor.im.ui.activity.FileDownLoadActivity;
import com.quarolor.data.entity.MessageEntity;

import java.io.File;
import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;

import app.download.ProgressHolder;

public class FileDownloadCallback extends ProgressHolder<File> {

    public final FileDownLoadActivity activity;

    public FileDownloadCallback(FileDownLoadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTick(int progress, long downloaded) {
        FileDownLoadActivity.getProgressBar(activity).setProgress(progress);
        // The downloaded byte count is turned into a string before it is formatted as a size.
        FileDownLoadActivity.getSpeedText(activity).setText(String.format("%s/%s", FileDownLoadActivity.getFileSize(String.valueOf(downloaded)), FileDownLoadActivity.getDownloadKey(activity)));
    }

    @Override
    public void bindItem(File model, int statusCode) {
        if (model != null && statusCode >= 100) {
            activity.changeState("downloaded");
            FileDownLoadActivity.setLocalFile(activity, model);
            activity.state = FileDownLoadActivity.DownloadState.DOWNLOADED;
            FileDownLoadActivity.getFileContent(activity).setFile_state("downloaded");
            // The message content is rebuilt from the file content after its state changes, so the
            // stored text carries the downloaded state.
            FileDownLoadActivity.getFileMessage(activity).setContent(FileDownLoadActivity.getFileContent(activity).toString());
            // The message is written to the database and the event posted only when the screen
            // asks for a status update.
            if (FileDownLoadActivity.isUpdateStatus(activity)) {
                DBInterface.instance().insertOrUpdateMessage(FileDownLoadActivity.getFileMessage(activity));
                ReceiptMessage receiptMessage = FileDownLoadActivity.buildReadReceipt(activity);
                // Without a read receipt the event carries just the message. With one, it carries
                // the session key plus a list of the message and the receipt.
                if(receiptMessage == null){
            /*事件驱动*/
                    EventBus.getDefault().post(new MessageEvent(MessageEvent.Event.DOWNLOAD_FILE_FINISH ,FileDownLoadActivity.getFileMessage(activity)));
                }else{
            /*事件驱动*/
                    EventBus.getDefault().post(new MessageEvent(MessageEvent.Event.DOWNLOAD_FILE_FINISH ,FileDownLoadActivity.getFileMessage(activity).getSessionKey(),
                            Arrays.<MessageEntity>asList(FileDownLoadActivity.getFileMessage(activity),receiptMessage)));
                }
            }
        } else {
            activity.changeState("undownload");
            activity.state = FileDownLoadActivity.DownloadState.DEFAULT;
        }
        activity.refreshView();
    }
}
