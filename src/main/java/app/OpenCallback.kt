/*
 * Receives the asynchronous canOpenFile answer for FilePreviewManager.open. When X5 supports the
 * file it starts the viewer Activity with the absolute path under "path"; otherwise it falls back
 * to FileUtils.openFile with the original MIME type.
 */
package app

import android.content.Context
import app.util2.FileUtils
import com.tencent.smtt.sdk.ValueCallback
import java.io.File

/**
 * canOpenFile 回调：X5 支持则打开 FileDisplayActivity，否则交给 FileUtils 打开。
 */
class OpenCallback(
    private val manager: FilePreviewManager,
    private val context: Context,
    private val file: File,
    private val type: String?
) : ValueCallback<Boolean> {

    override fun onReceiveValue(support: Boolean) {
        if (support) {
            val intent = manager.createViewerIntent(context).apply {
                putExtra("path", file.absolutePath)
            }
            context.startActivity(intent)
        } else {
            FileUtils.openFile(context, file, type)
        }
    }
}
