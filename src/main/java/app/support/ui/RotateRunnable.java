/*
 * Runnable that switches the image edit screen into rotate mode by calling onModeClick with ROTATE
 * on the activity when it runs.
 */
package app.support.ui;

import com.jalverix.quarolor.activity.ImageEditActivity;
import com.jalverix.quarolor.view.imageEdit.IMGView;

public class RotateRunnable implements Runnable {
    public final ImageEditActivity activity;

    public RotateRunnable(ImageEditActivity imageEditActivity) {
        this.activity = imageEditActivity;
    }

    @Override // java.lang.Runnable
    public void run() {
        activity.onModeClick(IMGView.Mode.ROTATE);
    }
}
