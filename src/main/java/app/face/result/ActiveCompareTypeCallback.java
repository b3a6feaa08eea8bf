/*
 * Handles the reply to the request for the active compare type. A reply with code "0" and a result
 * hands result.activeType to the fragment's verify SDK object. A non-zero code, a missing result,
 * a missing reply or a transport failure each open the fragment's error dialog instead. onSuccess
 * only casts and forwards to handleResponse, so every reply goes through one chain of checks, with
 * the server error domain when a reply arrived and the network domain when the request itself
 * failed.
 */
package app.face.result;

import com.webank.facelight.R;
import com.webank.facelight.Request.GetFaceActiveCompareType;
import com.webank.mbank.wehttp.BaseCallback;
import com.webank.mbank.wehttp.WeReq;
import com.webank.normal.tools.WLogger;

import java.io.IOException;

public class ActiveCompareTypeCallback extends BaseCallback {
    public final FaceRecordFragment fragment;

    public ActiveCompareTypeCallback(FaceRecordFragment faceRecordFragment) {
        this.fragment = faceRecordFragment;
    }


    /**
     * Checks run in order: reply null, then code, then result. The early return after a non-zero
     * code keeps the result branch from running on an error reply.
     */
    public void handleResponse(WeReq weReq, GetFaceActiveCompareType.GetFaceCompareTypeResponse getFaceCompareTypeResponse) {
        if (getFaceCompareTypeResponse != null) {
            if (!getFaceCompareTypeResponse.code.equals("0")) {
                WLogger.w("FaceRecordFragment", "baseResponse code:" + getFaceCompareTypeResponse.code + "; Msg: " + getFaceCompareTypeResponse.msg);
                FaceRecordFragment.showErrorDialog(this.fragment, FaceRecordFragment.getStringById(this.fragment, R.string.wbcf_network_fail),
                         FaceRecordFragment.getStringById(this.fragment, R.string.wbcf_network_error),
                        "WBFaceErrorDomainGetInfoServer", getFaceCompareTypeResponse.code, getFaceCompareTypeResponse.msg);
                return;
            }
            // 成功获取结果
            GetFaceActiveCompareType.Result result = getFaceCompareTypeResponse.result;
            // This is the only path that changes state; every other path ends in an error dialog.
            if (result != null) {
                FaceRecordFragment.getVerifySdk(this.fragment).setActivityTypes(result.activeType);
            } else {
                WLogger.w("FaceRecordFragment", "result is null!");
                FaceRecordFragment.showErrorDialog(this.fragment, FaceRecordFragment.getStringById(this.fragment, R.string.wbcf_network_fail),
                         FaceRecordFragment.getStringById(this.fragment, R.string.wbcf_network_error),
                        "WBFaceErrorDomainGetInfoServer", "31200", "result为空");
            }
        } else {
            // A missing reply is reported with the fixed code "31200" and a message of its own.
            WLogger.w("FaceRecordFragment", "baseResponse is null!");
            FaceRecordFragment.showErrorDialog(this.fragment, FaceRecordFragment.getStringById(this.fragment, R.string.wbcf_network_fail),
                     FaceRecordFragment.getStringById(this.fragment, R.string.wbcf_network_error),
                    "WBFaceErrorDomainGetInfoServer", "31200", "baseResponse is null!");
        }
    }

    /**
     * Transport-level failure. errCode and errMsg are packed into one detail string with no
     * separator, e.g. errCode 500 and errMsg "timeout" give "code=500msg=timeout", reported with
     * code "31100" and the network domain.
     */
    @Override
    public void onFailed(WeReq weReq, WeReq.ErrType errType, int errCode, String errMsg, IOException e) {
        WLogger.w("FaceRecordFragment", "fail：" + errMsg);
        FaceRecordFragment.showErrorDialog(this.fragment, FaceRecordFragment.getStringById(this.fragment, R.string.wbcf_network_fail),
                 FaceRecordFragment.getStringById(this.fragment, R.string.wbcf_request_fail),
                "WBFaceErrorDomainGetInfoNetwork", "31100", "code=" + errCode + "msg=" + errMsg);
    }

    /**
     * The cast assumes the request was issued for this response type; any other object would throw
     * ClassCastException here.
     */
    @Override
    public void onSuccess(WeReq weReq, Object o) {
        handleResponse(weReq, (GetFaceActiveCompareType.GetFaceCompareTypeResponse) o);
    }
}
