/*
 * Routes file opening between the X5 in-app viewer and FileUtils. initX5 starts the X5 SDK once,
 * and X5InitCallback later stores its result through setX5Ready. isPreviewable passes a file only
 * when that result is true and its extension is listed. open and openForResult then ask
 * QbSdk.canOpenFile and hand the answer to OpenCallback or PreviewFallbackCallback, which build
 * the viewer Intent with createViewerIntent.
 */
package app

import android.content.Context
import android.content.Intent
import android.widget.Toast
import app.bridge.FileOpener
import app.util2.FileUtils
import com.jalverix.quarolor.activity.FileDisplayActivity
import com.tencent.smtt.sdk.QbSdk
import java.io.File

/**
 * 文件预览管理，实现 [FileOpener]。I/O 工具委托给 FileUtils。
 */
class FilePreviewManager : FileOpener {

    companion object {
        /**
         * Null until the X5 callback reports; isPreviewable treats null and false alike, so
         * previews stay off until then.
         */
        private var x5Ready: Boolean? = null
        private var initStarted = false

        private val previewExtensions = arrayOf(
            "doc", "docx", "ppt", "pptx", "xls", "xlsx", "txt", "pdf", "epub")

        fun setX5Ready(ready: Boolean?) {
            x5Ready = ready
        }
    }

    /** 初始化 X5（只执行一次）。 */
    fun initX5(context: Context?) {
        if (initStarted) return
        // Set before the SDK call and shared by all instances, so any later call returns early
        // even if init failed.
        initStarted = true
        QbSdk.initX5Environment(context, X5InitCallback())
    }

    override fun init(ctx: Context) {
        initX5(ctx)
    }

    fun createViewerIntent(ctx: Context): Intent {
        return Intent(ctx, FileDisplayActivity::class.java)
    }

    // ---- 文件预览 ----

    fun isPreviewable(pathName: String): Boolean {
        if (x5Ready != true) return false
        val ext = FileUtils.getFileExtension(pathName)
        for (e in previewExtensions) {
            if (e == ext) return true
        }
        return false
    }

    /** 打开文件：可预览走 X5 内置预览（不支持时回退 FileUtils），否则走 FileUtils。 */
    override fun open(context: Context, file: File, type: String?) {
        if (isPreviewable(file.absolutePath)) {
            QbSdk.canOpenFile(context, file.absolutePath, OpenCallback(this, context, file, type))
        } else {
            FileUtils.openFile(context, file, type)
        }
    }

    /** 可预览文件用 FileDisplayActivity；非 Activity 环境不跳转。 */
    override fun openForResult(context: Context, file: File, type: String?, requestCode: Int) {
        if (isPreviewable(file.absolutePath)) {
            QbSdk.canOpenFile(context, file.absolutePath, PreviewFallbackCallback(this, context, file, requestCode))
        } else {
            // Unlike open, a non-previewable file gets no FileUtils fallback here, only a toast.
            Toast.makeText(context, "暂不支持预览", Toast.LENGTH_SHORT).show()
        }
    }
}
