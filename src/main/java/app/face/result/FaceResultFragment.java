/*
 * Shows the final outcome of a face verification and hands that outcome back to the SDK's result
 * listener. onCreate copies the outcome from the fragment arguments: success and local-error
 * flags, codes, messages, scores, sign and retry flag. initViews inflates the layout and picks one
 * of three views: local error, success or server failure. Button taps, and the back key through
 * ResultKeyListener and the static accessors, either start another attempt in the mode-specific
 * capture fragment or report a result and finish the activity. Both paths check the shared
 * finishing flag, so only the first action counts.
 */
package app.face.result;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.webank.facelight.R;
import com.webank.facelight.contants.WbFaceError;
import com.webank.facelight.contants.WbFaceVerifyResult;
import com.webank.facelight.tools.WbCloudFaceVerifySdk;
import com.webank.facelight.ui.FaceVerifyActivity;
import com.webank.facelight.ui.FaceVerifyStatus;
import com.webank.normal.tools.WLogger;

public class FaceResultFragment extends BaseFaceFragment
{
    /**
     * The SDK singleton fetched in onCreate; the retry count, compare mode, order number and
     * result listener are all read from it.
     */
    public WbCloudFaceVerifySdk sdk;
    public ImageView successIcon;
    public ImageView failIcon;
    public TextView tipText;
    public LinearLayout reasonLayout;
    public TextView reasonText;
    public TextView reasonText2;
    public TextView reasonText3;
    public TextView completeButton;
    public TextView retryButton;
    public TextView exitButton;
    public int errorCode;
    public String sign;
    public String liveRate;
    public String similarity;
    /**
     * Result code: 51100 and 51200 select the request-failure text and the network error domain,
     * and other values select the server message and the server domain.
     */
    public String faceCode;
    /**
     * Raw message, passed as the error reason in every failure result.
     */
    public String faceMsg;
    /**
     * User-facing message shown in the local-error view and used as the error description for
     * local failures.
     */
    public String faceShowMsg;
    /**
     * Retry flag as a string; "0" hides the retry button and restyles the exit button as the quit
     * action. It must be non-null before either failure view is built, since equals is called on
     * it.
     */
    public String isRetry;
    public String userImageString;
    /**
     * Set from the arguments; it chooses the success view, and the success result on a back press.
     */
    public boolean uploadSuccess;
    /**
     * Takes precedence over uploadSuccess in initResultViews and selects the native-process error
     * domain on exit.
     */
    public boolean localError;
    /**
     * Set by the first complete, retry, exit or back action and never reset here, so any later
     * action is ignored.
     */
    public boolean finishing;

    // Accessors used by the back key listener
    public static String getStringFrom(final FaceResultFragment fragment, final int resId) {
        return fragment.getStringIfAdded(resId);
    }

    public static boolean isFinishing(final FaceResultFragment fragment) {
        return fragment.finishing;
    }

    public static boolean setFinishing(final FaceResultFragment fragment, final boolean finishing) {
        fragment.finishing = finishing;
        return finishing;
    }

    public static boolean isUploadSuccess(final FaceResultFragment fragment) {
        return fragment.uploadSuccess;
    }

    public static WbCloudFaceVerifySdk getSdk(final FaceResultFragment fragment) {
        return fragment.sdk;
    }

    public static String getSign(final FaceResultFragment fragment) {
        return fragment.sign;
    }

    public static String getLiveRate(final FaceResultFragment fragment) {
        return fragment.liveRate;
    }

    public static String getSimilarity(final FaceResultFragment fragment) {
        return fragment.similarity;
    }

    public static String getFaceCode(final FaceResultFragment fragment) {
        return fragment.faceCode;
    }

    public static String getFaceMsg(final FaceResultFragment fragment) {
        return fragment.faceMsg;
    }

    /**
     * Must run after the result layout is inflated, since every lookup searches that layout.
     */
    public final void initResultViews() {
        this.successIcon = (ImageView) this.findView(R.id.verify_result_sucess);
        this.failIcon = (ImageView) this.findView(R.id.verify_result_fail);
        this.tipText = (TextView) this.findView(R.id.tip_type);
        this.reasonLayout = (LinearLayout) this.findView(R.id.reasonLl);
        this.reasonText = (TextView) this.findView(R.id.reason);
        this.reasonText2 = (TextView) this.findView(R.id.reason2);
        this.reasonText3 = (TextView) this.findView(R.id.reason3);
        this.completeButton = (TextView) this.findClickableView(R.id.complete_button);
        this.retryButton = (TextView) this.findClickableView(R.id.retry_button);
        this.exitButton = (TextView) this.findClickableView(R.id.exit_button);
        // localError is checked first, so a local failure shows the local-error view even if
        // uploadSuccess is also true.
        if (this.localError) {
            this.showLocalErrorView();
        }
        else if (this.uploadSuccess) {
            this.showSuccessView();
        }
        else {
            this.showFailView();
        }
    }

    public final void showSuccessView() {
        this.tipText.setText(R.string.wbcf_verify_success);
        this.successIcon.setVisibility(View.VISIBLE);
        this.reasonLayout.setVisibility(View.GONE);
        this.completeButton.setVisibility(View.VISIBLE);
    }

    public final void showLocalErrorView() {
        this.tipText.setText(R.string.wbcf_verify_failed);
        this.failIcon.setVisibility(View.VISIBLE);
        // With isRetry "0", retry is hidden and exit becomes the main quit button. Otherwise retry
        // shows while the SDK's retry count is below 3, so counts 0, 1 and 2 show it and 3 or more
        // hide it.
        if (this.isRetry.equals("0")) {
            this.retryButton.setVisibility(View.GONE);
            this.exitButton.setText(R.string.wbcf_quit_verify);
            this.exitButton.setTextColor(this.getResources().getColor(R.color.wbcf_white));
            this.exitButton.setBackgroundResource(R.drawable.wbcf_button_bg);
        }
        else if (this.sdk.getRetryCount() < 3) {
            this.retryButton.setVisibility(View.VISIBLE);
        }
        else {
            this.retryButton.setVisibility(View.GONE);
        }
        this.exitButton.setVisibility(View.VISIBLE);
        WLogger.d("FaceResultFragment", "\u672c\u5730\u9519\u8bef\uff01errorCode=" + this.faceCode + "; errorMsg=" + this.faceMsg + "; showMsg=" + this.faceShowMsg);
        // Only the first reason line is used; the second and third are hidden.
        this.reasonText.setText(this.faceShowMsg);
        this.reasonText2.setVisibility(View.GONE);
        this.reasonText3.setVisibility(View.GONE);
    }

    /**
     * Reads a string resource only while the fragment is added; otherwise it logs an error and
     * returns an empty string, which callers display or report as is.
     */
    public final String getStringIfAdded(final int resId) {
        if (this.isAdded()) {
            return this.getResources().getString(resId);
        }
        WLogger.e("FaceResultFragment", "the faceRecordFragment is not attached to Activity");
        return "";
    }

    public final void showFailView() {
        this.tipText.setText(R.string.wbcf_verify_failed);
        this.failIcon.setVisibility(View.VISIBLE);
        // Same retry and exit button rules as the local-error view.
        if (this.isRetry.equals("0")) {
            this.retryButton.setVisibility(View.GONE);
            this.exitButton.setText(R.string.wbcf_quit_verify);
            this.exitButton.setTextColor(this.getResources().getColor(R.color.wbcf_white));
            this.exitButton.setBackgroundResource(R.drawable.wbcf_button_bg);
        }
        else if (this.sdk.getRetryCount() < 3) {
            this.retryButton.setVisibility(View.VISIBLE);
        }
        else {
            this.retryButton.setVisibility(View.GONE);
        }
        this.exitButton.setVisibility(View.VISIBLE);
        if (this.faceCode != null) {
            // The two network-class codes show the generic request-failure text instead of the
            // server message.
            if (this.faceCode.equals("51100") || this.faceCode.equals("51200")) {
                WLogger.d("FaceResultFragment", "faceCode=" + this.faceCode + ";faceMsg=" + this.faceMsg);
                this.reasonText.setText(this.getStringIfAdded(R.string.wbcf_request_fail));
                this.reasonText2.setVisibility(View.GONE);
            }
            else if (this.faceMsg != null) {
                WLogger.d("FaceResultFragment", "faceMsg=" + this.faceMsg);
                // faceMsg may hold up to three reasons separated by ';'
                if (this.faceMsg.contains(";")) {
                    final int index = this.faceMsg.indexOf(";");
                    // Worked trace: "a;b;c;d" gives reason1 "a". The rest, "b;c;d", gives reason2
                    // "b" and leaves "c;d", whose semicolons are stripped, so reason3 is "cd".
                    final String reason1 = this.faceMsg.substring(0, index);
                    final String substring = this.faceMsg.substring(index + 1);
                    WLogger.d("FaceResultFragment", "i=" + index + " ;reason1=" + reason1 + " ;temp=" + substring);
                    if (substring.contains(";")) {
                        final int index2 = substring.indexOf(";");
                        final String reason2 = substring.substring(0, index2);
                        final String substring2 = substring.substring(index2 + 1);
                        WLogger.d("FaceResultFragment", "i=" + index2 + " ;reason2=" + reason2 + " ;temp=" + substring2);
                        final String reason3 = substring2.replaceAll(";", "");
                        WLogger.d("FaceResultFragment", "i=" + index2 + " ;reason3=" + reason3);
                        this.reasonText.setText(reason1);
                        this.reasonText2.setText(reason2);
                        this.reasonText3.setText(reason3);
                        // Returning here keeps reasonText3 visible; every other branch reaches the
                        // final line that hides it.
                        return;
                    }
                    else {
                        // With exactly one ';', for example "a;b", the lines become "a" and "b"
                        // and the third line is hidden below.
                        WLogger.d("FaceResultFragment", "no more msg! reason2=" + substring);
                        this.reasonText.setText(reason1);
                        this.reasonText2.setText(substring);
                    }
                }
                else {
                    this.reasonText.setText(this.faceMsg);
                    this.reasonText2.setVisibility(View.GONE);
                }
            }
            else {
                // A known code with no message, like a missing code (below), shows the generic
                // error text.
                WLogger.e("FaceResultFragment", "faseMsg is null\uff01");
                this.reasonText.setText(this.getStringIfAdded(R.string.wbcf_error_msg));
                this.reasonText2.setVisibility(View.GONE);
            }
        }
        else {
            WLogger.e("FaceResultFragment", "FaceResultView showFailView,faceCode is null\uff01");
            this.reasonText.setText(this.getStringIfAdded(R.string.wbcf_error_msg));
            this.reasonText2.setVisibility(View.GONE);
        }
        this.reasonText3.setVisibility(View.GONE);
    }

    public final void bindBackKey() {
        // The root view must be focusable in touch mode and hold focus, otherwise its key listener
        // never receives the back key.
        this.getView().setFocusableInTouchMode(true);
        this.getView().requestFocus();
        this.getView().setOnKeyListener(new ResultKeyListener(this));
    }

    @Override
    public void onClick(final View view) {
        final Bundle bundle = new Bundle();
        final int id = view.getId();
        if (id == R.id.complete_button) {
            if (this.finishing) {
                return;
            }
            this.finishing = true;
            // Marks the SDK verification as finished before reporting the success result with
            // sign, scores and user image.
            this.sdk.setIsFinishedVerify(true);
            if (this.sdk.getWbFaceVerifyResultListener() != null) {
                final WbFaceVerifyResult wbFaceVerifyResult3 = new WbFaceVerifyResult();
                wbFaceVerifyResult3.setIsSuccess(true);
                wbFaceVerifyResult3.setOrderNo(this.sdk.getOrderNo());
                wbFaceVerifyResult3.setSign(this.sign);
                wbFaceVerifyResult3.setLiveRate(this.liveRate);
                wbFaceVerifyResult3.setSimilarity(this.similarity);
                wbFaceVerifyResult3.setUserImageString(this.userImageString);
                wbFaceVerifyResult3.setError(null);
                this.sdk.getWbFaceVerifyResultListener().onFinish(wbFaceVerifyResult3);
            }
            // A detached fragment still reports success but skips the activity finish at the end.
            if (this.getActivity() == null) {
                return;
            }
        }
        else {
            if (id == R.id.retry_button) {
                if (!this.finishing) {
                    this.finishing = true;
                    // The SDK retry count rises by one before the next attempt; going from 2 to 3,
                    // for example, means the next failure view hides the retry button.
                    final int retryCount = this.sdk.getRetryCount();
                    WLogger.d("FaceResultFragment", "origin retryCount=" + retryCount);
                    final int newRetryCount = retryCount + 1;
                    WLogger.d("FaceResultFragment", "after click retryCount=" + newRetryCount);
                    this.sdk.setRetryCount(newRetryCount);
                    bundle.putBoolean("isTryAgain", true);
                    // The compare mode picks which capture fragment is shown again with isTryAgain
                    // set. A mode other than REFLECTION, ACT or NUM returns without switching,
                    // while finishing stays set.
                    if (this.sdk.getCompareMode().equals(FaceVerifyStatus.Mode.REFLECTION)) {
                        ((FaceVerifyActivity)this.getActivity()).showFragment(FaceVerifyActivity.FragmentType.FaceLiveFragment, bundle);
                    }
                    else if (this.sdk.getCompareMode().equals(FaceVerifyStatus.Mode.ACT)) {
                        ((FaceVerifyActivity)this.getActivity()).showFragment(FaceVerifyActivity.FragmentType.FaceRecordFragment, bundle);
                    }
                    else {
                        if (!this.sdk.getCompareMode().equals(FaceVerifyStatus.Mode.NUM)) {
                            return;
                        }
                        ((FaceVerifyActivity)this.getActivity()).showFragment(FaceVerifyActivity.FragmentType.FaceReadFragment, bundle);
                    }
                }
                return;
            }
            // A click on any view other than the three buttons, or any click after finishing was
            // set, ends here.
            if (id != R.id.exit_button || this.finishing) {
                return;
            }
            this.finishing = true;
            // The exit path checks for an activity before touching the SDK, so a detached fragment
            // reports nothing.
            if (this.getActivity() == null) {
                return;
            }
            this.sdk.setIsFinishedVerify(true);
            // Local failures report the native-process domain, with faceShowMsg as the description
            // and faceMsg as the reason; with no listener the activity just finishes.
            if (this.localError) {
                if (this.sdk.getWbFaceVerifyResultListener() == null) {
                    this.getActivity().finish();
                    return;
                }
                final WbFaceVerifyResult wbFaceVerifyResult = new WbFaceVerifyResult();
                wbFaceVerifyResult.setIsSuccess(false);
                wbFaceVerifyResult.setOrderNo(this.sdk.getOrderNo());
                wbFaceVerifyResult.setSign(this.sign);
                wbFaceVerifyResult.setLiveRate(this.liveRate);
                wbFaceVerifyResult.setSimilarity(this.similarity);
                final WbFaceError error = new WbFaceError();
                error.setDomain("WBFaceErrorDomainNativeProcess");
                error.setCode(this.faceCode);
                error.setDesc(this.faceShowMsg);
                error.setReason(this.faceMsg);
                wbFaceVerifyResult.setError(error);
                this.sdk.getWbFaceVerifyResultListener().onFinish(wbFaceVerifyResult);
            }
            else {
                if (this.sdk.getWbFaceVerifyResultListener() == null) {
                    this.getActivity().finish();
                    return;
                }
                final WbFaceVerifyResult wbFaceVerifyResult2 = new WbFaceVerifyResult();
                wbFaceVerifyResult2.setIsSuccess(false);
                wbFaceVerifyResult2.setOrderNo(this.sdk.getOrderNo());
                wbFaceVerifyResult2.setSign(this.sign);
                wbFaceVerifyResult2.setLiveRate(this.liveRate);
                wbFaceVerifyResult2.setSimilarity(this.similarity);
                final WbFaceError error2 = new WbFaceError();
                String desc;
                // Same mapping as the back key: 51100 and 51200 go to the network domain with the
                // request-failure text. Any other code, null included, goes to the server domain
                // with the server message.
                if ("51100".equals(this.faceCode) || "51200".equals(this.faceCode)) {
                    error2.setDomain("WBFaceErrorDomainCompareNetwork");
                    error2.setCode(this.faceCode);
                    desc = this.getStringIfAdded(R.string.wbcf_request_fail);
                }
                else {
                    error2.setDomain("WBFaceErrorDomainCompareServer");
                    error2.setCode(this.faceCode);
                    desc = this.faceMsg;
                }
                error2.setDesc(desc);
                error2.setReason(this.faceMsg);
                wbFaceVerifyResult2.setError(error2);
                this.sdk.getWbFaceVerifyResultListener().onFinish(wbFaceVerifyResult2);
            }
        }
        // Reached by the complete path with an attached activity, and by both exit branches after
        // the listener is called.
        this.getActivity().finish();
    }

    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        // The argument keys must match what the caller puts in the bundle; missing string keys
        // leave the fields null and missing booleans leave them false.
        this.sdk = WbCloudFaceVerifySdk.getInstance();
        if (this.getArguments() != null) {
            final Bundle arguments = this.getArguments();
            this.uploadSuccess = arguments.getBoolean("FACE_UPLOAD_VERIFY_SUCCESS");
            this.localError = arguments.getBoolean("faceLocalError");
            this.faceShowMsg = arguments.getString("faceShowMsg");
            this.errorCode = arguments.getInt("errorCode");
            this.faceCode = arguments.getString("faceCode");
            this.faceMsg = arguments.getString("faceMsg");
            this.sign = arguments.getString("sign");
            this.liveRate = arguments.getString("liveRate");
            // Similarity comes from the key "similiraty"; only that exact key string fills the
            // field.
            this.similarity = arguments.getString("similiraty");
            this.isRetry = arguments.getString("isRetry");
            this.userImageString = arguments.getString("userImageString");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinding on every resume gives the root view focus again and installs a fresh key
        // listener.
        this.bindBackKey();
    }

    @Override
    public void initViews() {
        // Inflation must come before initResultViews, which looks up the views in this layout.
        this.addInflatedView(R.layout.wbcf_verify_result_layout);
        this.hideTitleBar();
        this.initResultViews();
    }
}
