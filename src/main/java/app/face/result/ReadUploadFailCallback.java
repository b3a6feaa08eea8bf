/*
 * Finish listener for a failed upload on FaceReadFragment. onFinish stamps the fragment with code
 * 51100 and a message combining the failure code and text. It then copies the code, message and
 * retry flag into the fragment's bundle and sets the network error domain.
 */
package app.face.result;

import com.webank.facelight.ui.component.DynamicWave;
import com.webank.normal.tools.WLogger;

public class ReadUploadFailCallback implements DynamicWave.FinishListener {
    public final String msg;
    public final int code;
    public final ReadUploadListener owner;
    
    public ReadUploadFailCallback( final ReadUploadListener owner,  final String msg,  final int code) {
        this.owner = owner;
        this.msg = msg;
        this.code = code;
    }
    
    @Override
    public void onFinish() {
        WLogger.w("FaceReadFragment", "upload failed\uff01" + this.msg);
        FaceReadFragment.setFaceCode(this.owner.fragment, "51100");
        // For code 500 and msg "timeout" the stored message is "code=500,msg=timeout"; the bundle
        // lines below read these values back, so they must follow the setters.
        FaceReadFragment.setFaceMsg(this.owner.fragment, "code=" + this.code + ",msg=" + this.msg);
        FaceReadFragment.getBundle(this.owner.fragment).putString("faceCode", FaceReadFragment.getFaceCode(this.owner.fragment));
        FaceReadFragment.getBundle(this.owner.fragment).putString("faceMsg", FaceReadFragment.getFaceMsg(this.owner.fragment));
        FaceReadFragment.getBundle(this.owner.fragment).putString("isRetry", FaceReadFragment.getIsRetry(this.owner.fragment));
        FaceReadFragment.setErrorDomain(this.owner.fragment, "WBFaceErrorDomainCompareNetwork");
    }
}
