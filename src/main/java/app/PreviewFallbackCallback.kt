/*
 * Handles the canOpenFile answer for openForResult: a supported file opens the viewer for a result
 * with "path" and "isPreview" extras, and an unsupported one shows a toast.
 */
package app

import android.app.Activity
import android.content.Context
import android.widget.Toast
import com.tencent.smtt.sdk.ValueCallback
import java.io.File

/** canOpenFile 回调：支持则带 requestCode 打开预览（需在 Activity 中使用），否则提示不支持预览。 */
class PreviewFallbackCallback(
    private val manager: FilePreviewManager,
    private val context: Context,
    private val file: File,
    private val requestCode: Int
) : ValueCallback<Boolean> {

    override fun onReceiveValue(support: Boolean) {
        if (support) {
            val intent = manager.createViewerIntent(context).apply {
                putExtra("path", file.absolutePath)
                putExtra("isPreview", true)
            }
            // With a non-Activity context nothing is started and no toast appears, since
            // startActivityForResult exists only on Activity.
            if (context is Activity) {
                context.startActivityForResult(intent, requestCode)
            }
        } else {
            Toast.makeText(context, "暂不支持预览", Toast.LENGTH_SHORT).show()
        }
    }
}
