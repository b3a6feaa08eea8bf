/*
 * Runs on the UI thread after a no-face report and puts the capture back to finding a face, unless
 * the owner's state is 1 or 2. The countdown is hidden and cancelled, and the state and last state
 * become -1. When media-codec recording is on, the recorder is stopped and the partial video file
 * is deleted. The countdown is then shown again, app brightness is set and the presenter status
 * becomes FINDFACE. In states 1 and 2 it only logs.
 */
package app.face.result;

import android.view.View;

import com.tencent.youtufacelive.tools.YTUtils;
import com.webank.facelight.config.FaceVerifyConfig;
import com.webank.facelight.ui.FaceVerifyStatus;
import com.webank.normal.tools.WLogger;
import com.webank.record.WeMediaManager;

import java.io.File;

public class NoFaceResetTask implements Runnable {
    public final NoFaceListener owner;

    public NoFaceResetTask(NoFaceListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        WLogger.e(CompareResultStore.getLogTag(), "FaceLiveFragment onDetectNoFaceInFaceLive mState=" + CompareResultStore.getState(owner.owner));
        // Only states 1 and 2 are left alone. Any other state, including -1 left by an earlier
        // reset, runs the reset again.
        if (CompareResultStore.getState(owner.owner) != 2 && CompareResultStore.getState(owner.owner) != 1) {
            CompareResultStore.getCountDownView(owner.owner).setVisibility(View.INVISIBLE);
            CompareResultStore.setState(owner.owner, -1);
            // The last state is copied after the state is set, so both hold -1.
            CompareResultStore.setLastState(owner.owner, CompareResultStore.getState(owner.owner));
            CompareResultStore.getStateView(owner.owner).setState(CompareResultStore.getState(owner.owner));
            CompareResultStore.getCountDownView(owner.owner).cancel();
            if (FaceVerifyConfig.getInstance().useMediaCodec()) {
                // video delete
                WeMediaManager.getInstance().stop(false);
                String videoPath = CompareResultStore.getVideoPath(owner.owner);
                // A null path skips deletion. A failed delete is only logged, and the reset goes
                // on either way.
                if (videoPath != null) {
                    File f = new File(videoPath);
                    if (f.exists()) {
                        WLogger.d(CompareResultStore.getLogTag(), "old video exist!");
                        if (!f.delete()) {
                            WLogger.e(CompareResultStore.getLogTag(), "old video  detele failed!");
                        } else {
                            WLogger.d(CompareResultStore.getLogTag(), "old video detele!");
                        }
                    }
                }
            }

            // The view is made visible again only after the cancel and the cleanup, so the restart
            // shows a fresh countdown.
            CompareResultStore.getCountDownView(owner.owner).setVisibility(View.VISIBLE);
            YTUtils.setAppBrightness(owner.owner.getActivity(), 255);
            CompareResultStore.getPresenter(owner.owner).setStatus(FaceVerifyStatus.Status.FINDFACE);
            return;
        }

        WLogger.d(CompareResultStore.getLogTag(), "mState=" + CompareResultStore.getState(owner.owner) + ",no need reset");
    }
}
