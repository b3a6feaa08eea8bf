/*
 * Runs on the UI thread to report an extraction error. The 加密 signal switches the status view to
 * NODATA and, if the archive path is non-empty, shows 密码错误,请重新输入！ while the activity stays open.
 * Any other message is shown, and then the activity finishes.
 */
package app.decompress.listener;

import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.http.entity.IMutiStatusView;
import com.jalverix.quarolor.sevenZip.activity.DecompressionActivity;

/**
 * PackageName: app.decompress.listener
 * Description: 解压出错处理
 */
public class ResultRunnable implements Runnable {

    public final ExtractCallback owner;
    public final String message;

    public ResultRunnable(ExtractCallback owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void run() {
        if (message.equals("加密")) {//文件加密
            DecompressionActivity.getStatusView(owner.activity).setStatus(IMutiStatusView.MutiStatus.NODATA);
            if (!owner.archivePath.isEmpty()) {
                BaseActivity.show(owner.activity.mContext, "密码错误,请重新输入！");
            }
        } else {
            BaseActivity.show(owner.activity.mContext, message);
            owner.activity.finish();
        }
    }
}
