/*
 * Counterpart of ReadUploadFailCallback for FaceRecordFragment. When the wave finishes, it records
 * code 51100 and a "code=...,msg=..." message, copies the code, message and current retry flag
 * into the fragment's bundle, and sets the network error domain.
 */
package app.face.result;

import com.webank.facelight.ui.component.DynamicWave;
import com.webank.normal.tools.WLogger;

public class RecordUploadFailCallback implements DynamicWave.FinishListener
{
    public final String msg;
    public final int code;
    public final RecordUploadListener owner;

    public RecordUploadFailCallback( final RecordUploadListener owner,  final String msg,  final int code) {
        this.owner = owner;
        this.msg = msg;
        this.code = code;
    }

    @Override
    public void onFinish() {
        WLogger.w("FaceRecordFragment", "upload failed\uff01" + this.msg);
        FaceRecordFragment.setFaceCode(this.owner.fragment, "51100");
        FaceRecordFragment.setFaceMsg(this.owner.fragment, "code=" + this.code + ",msg=" + this.msg);
        FaceRecordFragment.getBundle(this.owner.fragment).putString("faceCode", FaceRecordFragment.getFaceCode(this.owner.fragment));
        FaceRecordFragment.getBundle(this.owner.fragment).putString("faceMsg", FaceRecordFragment.getFaceMsg(this.owner.fragment));
        // The retry flag is copied as the fragment currently holds it; this callback never changes
        // it, so a value set by an earlier response carries over.
        FaceRecordFragment.getBundle(this.owner.fragment).putString("isRetry", FaceRecordFragment.getIsRetry(this.owner.fragment));
        FaceRecordFragment.setErrorDomain(this.owner.fragment, "WBFaceErrorDomainCompareNetwork");
    }
}
