/*
 * A Callable that writes the given messages to a file as HTML through ChatHtmlExport. Because it
 * is a Callable, it can be handed to an executor and run off the calling thread.
 */
package app.ui.callbacks;

import android.util.SparseArray;

import app.chat.export.ChatHtmlExport;
import com.jalverix.quarolor.im.ui.activity.ChatActivity;
import com.quarolor.data.entity.MessageEntity;

import java.io.File;
import java.util.concurrent.Callable;

public class SaveMessagesTask implements Callable<Boolean> {
    public final ChatActivity activity;
    public final File file;
    public final MessageEntity[] messages;
    public final SparseArray sparseArray;

    public SaveMessagesTask(ChatActivity activity, File file, MessageEntity[] messages, SparseArray sparseArray) {
        this.activity = activity;
        this.file = file;
        this.messages = messages;
        this.sparseArray = sparseArray;
    }

    @Override
    public Boolean call() throws Exception {
        // Any export exception propagates out of call(), and true is returned only after
        // exportHtml completes.
        ChatHtmlExport.exportHtml(file, messages, sparseArray);
        return true;
    }
}
