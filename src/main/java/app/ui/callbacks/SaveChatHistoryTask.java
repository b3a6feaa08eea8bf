/*
 * Callable that writes the given messages and selection to an HTML file through ChatHtmlExport,
 * reading the activity's without-ads flag at call time. It returns true once the export returns.
 * An exception from the export propagates out of call, so false is never returned.
 */
package app.ui.callbacks;

import android.util.SparseArray;

import com.jalverix.quarolor.im.ui.activity.SelectChatHistoryActivity;
import com.quarolor.data.entity.MessageEntity;

import java.io.File;
import java.util.concurrent.Callable;

import app.chat.export.ChatHtmlExport;

public class SaveChatHistoryTask implements Callable<Boolean> {
    public final SelectChatHistoryActivity activity;
    public final File file;
    public final MessageEntity[] messages;
    public final SparseArray selection;

    public SaveChatHistoryTask(SelectChatHistoryActivity activity, File file, MessageEntity[] messages, SparseArray selection) {
        this.activity = activity;
        this.file = file;
        this.messages = messages;
        this.selection = selection;
    }

    @Override
    public Boolean call() throws Exception{
        ChatHtmlExport.exportHtml(file, messages, selection, SelectChatHistoryActivity.isWithoutAds(activity));
        return true;
    }
}
