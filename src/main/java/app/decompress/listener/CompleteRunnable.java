package app.decompress.listener;

import com.jalverix.quarolor.http.entity.IMutiStatusView;
import com.jalverix.quarolor.sevenZip.activity.DecompressionActivity;

import java.io.File;

/**
 * PackageName: app.decompress.listener
 * Description: 执行完毕工作
 */
public class CompleteRunnable implements Runnable {

    /**
     * Gives access to the activity whose views are updated after extraction.
     */
    public final ExtractCallback owner;

    public CompleteRunnable(ExtractCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // This runs on the UI thread after a successful extraction. The checksum is written before
        // the directory is listed, and the view is refreshed with the archive last. Any exception
        // stops the remaining steps and is reported as a failed extraction.
        try {
            File fileList = new File(DecompressionActivity.getExtractDir(owner.activity));
            DecompressionActivity.writeChecksum(owner.activity, fileList);
            DecompressionActivity.openDirectory(owner.activity, fileList);
            DecompressionActivity.getStatusView(owner.activity).setStatus(IMutiStatusView.MutiStatus.ONCOMPLETE);
            DecompressionActivity.refreshInfo(owner.activity);
            DecompressionActivity.refreshView(owner.activity, true, DecompressionActivity.getArchiveFile(owner.activity));
        } catch (Exception e) {
            e.printStackTrace();
            owner.onError("解压失败！");
        }
    }
}
