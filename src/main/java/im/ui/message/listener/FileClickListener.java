/*
 * Opens the file download screen for a file message only when there is something to fetch or show:
 * a remote file URL or an existing local file.
 */
package im.ui.message.listener;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import app.chat.export.IntentNavigator;

import com.jalverix.quarolor.im.imservice.entity.FileMessage;
import com.jalverix.quarolor.im.imservice.entity.TFileContent;
import com.jalverix.quarolor.im.ui.widget.message.FileRenderView;

import java.io.File;

public class FileClickListener implements View.OnClickListener {
    public final FileRenderView view;
    public final FileMessage message;
    public FileClickListener(FileRenderView view,FileMessage message){
        this.view=view;
        this.message=message;
    }
    @Override
    public void onClick(View v) {
        TFileContent content = message.getTContent();
        String fileName = content.getPath();
        // Either test is enough. A message with a non-empty file URL opens even with no local
        // copy, and one without a URL opens only if its path exists on disk. Otherwise a debug
        // line is logged and nothing opens.
        if (!(TextUtils.isEmpty(content.getFile_url())) || (!TextUtils.isEmpty(fileName) && new File(fileName).exists())) {
            IntentNavigator.openFileDownLoad(view.getContext(), content, message);
        } else {
            Log.d("john", "IntentUtil error");
        }
    }
}
