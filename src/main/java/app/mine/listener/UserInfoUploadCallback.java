/*
 * Uploads an avatar after an image step finishes, falling back to a compressed copy of the
 * original path on error.
 */
package app.mine.listener;

import com.jalverix.quarolor.mine.activity.UserInfoAct;

import app.util.ImageUtils;
import app.download2.FileCallback;

import java.io.File;

public class UserInfoUploadCallback implements FileCallback {
    public final UserInfoAct activity;
    public final String path;

    public UserInfoUploadCallback(UserInfoAct activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    /**
     * Nothing needs to happen when the step starts.
     */
    @Override
    public void onStart() {

    }

    @Override
    public void onSuccess(File response) {
        // The file produced by the step is uploaded directly.
        UserInfoAct.uploadAvatarFile(activity, response);
    }

    @Override
    public void onError(Throwable error) {
        // On error, the image at the original path is compressed and that result is uploaded
        // instead.
        UserInfoAct.uploadAvatarFile(activity, ImageUtils.compressImage(path));
    }
}
