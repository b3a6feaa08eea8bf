package app.base.core.im.ui.callbacks;

import android.util.SparseArray;

import com.jalverix.quarolor.im.ui.activity.SelectChatHistoryActivity;
import com.quarolor.data.entity.MessageEntity;
import com.quarolor.data.entity.UserEntity;

import app.chat.export.ChatHtmlExport;

import java.io.File;
import java.util.concurrent.Callable;

/**
 * Writes the chosen messages to an HTML page (off the main thread); true once written.
 */
public class HistoryExportSource implements Callable<Boolean> {
    public final SelectChatHistoryActivity activity;
    public final File file;
    public final MessageEntity[] messages;
    public final SparseArray<UserEntity> users;

    public HistoryExportSource(SelectChatHistoryActivity activity, File file, MessageEntity[] messages, SparseArray<UserEntity> users) {
        this.activity = activity;
        this.file = file;
        this.messages = messages;
        this.users = users;
    }

    @Override
    public Boolean call() throws Exception {
        ChatHtmlExport.exportHtml(file, messages, users);
        return Boolean.TRUE;
    }
}
