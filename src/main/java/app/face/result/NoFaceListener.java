/*
 * When the live detector reports that there is no face, this queues a NoFaceResetTask on the UI
 * thread, because the reset changes views and the countdown.
 */
package app.face.result;

import com.webank.facelight.listerners.WbCloudFaceNoFaceListener;
import com.webank.normal.thread.ThreadOperate;

public class NoFaceListener implements WbCloudFaceNoFaceListener {
    public final CompareResultStore owner;

    public NoFaceListener(CompareResultStore owner) {
        this.owner = owner;
    }

    @Override
    public void onDetectNoFaceInFaceLive() {
        ThreadOperate.runOnUiThread(new NoFaceResetTask(this));
    }
}
