/*
 * Opens the download screen for one file on click, passing the stored url, name, type and save
 * path, with two empty strings before the path.
 */
package app.oa.listener

import android.view.View
import com.jalverix.quarolor.oa.activity.OADownLoadActivity

class DownloadClickListener(private val owner: BillDetailAdapter, private val url: String, private val fileName: String, private val fileType: String, private val savePath: String) : View.OnClickListener {

    override fun onClick(v: View?) {
        owner.context.startActivity(OADownLoadActivity.OnCreateIntent(owner.context, url, fileName, fileType, "", "", savePath))
    }

}
