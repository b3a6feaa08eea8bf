/*
 * Receives the outcome of a chat history export and always ends SelectChatHistoryActivity. On
 * success it returns the number of exported messages and the file path with RESULT_OK; on error it
 * finishes without setting a result, so the caller gets the default cancelled result.
 */
package app.ui.callbacks;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.jalverix.quarolor.im.ui.activity.SelectChatHistoryActivity;
import com.quarolor.data.entity.MessageEntity;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.io.File;

public class HistoryExportObserver implements SingleObserver<Boolean> {

    public final SelectChatHistoryActivity activity;
    public final MessageEntity[] entities;
    public final File exportFile;

    public HistoryExportObserver(SelectChatHistoryActivity activity, MessageEntity[] entities, File exportFile) {
        this.activity = activity;
        this.entities = entities;
        this.exportFile = exportFile;
    }

    @Override
    public void onSuccess(Boolean value) {
        // The Boolean value is not checked: any success returns the result.
        Intent intent = new Intent();
        intent.putExtra(SelectChatHistoryActivity.EX_HISTORY_NUM, entities.length);
        intent.putExtra(SelectChatHistoryActivity.EX_HISTORY_PATH, exportFile.getPath());
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    @Override
    public void onError(Throwable e) {
        activity.finish();
    }

    @Override
    public void onSubscribe(Disposable d) {
        // Logs whether the subscription happens on the main thread, along with the disposable,
        // which is not kept.
        SelectChatHistoryActivity.getLogger()
                .debug("main: %s disposable %s ", Looper.getMainLooper() == Looper.myLooper(), d);
    }
}
