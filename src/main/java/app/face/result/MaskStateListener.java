package app.face.result;

import android.view.View;

import com.tencent.youtufacelive.IYTMaskStateListener;
import com.webank.facelight.R;
import com.webank.facelight.config.FaceVerifyConfig;
import com.webank.facelight.ui.FaceVerifyStatus;
import com.webank.normal.tools.WLogger;
import com.webank.record.WeMediaManager;

/**
 * Handles liveness mask state changes; nothing happens once the activity is gone or finishing.
 */
public class MaskStateListener implements IYTMaskStateListener {
   public final FaceLiveFragment fragment;

   public MaskStateListener(FaceLiveFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onStateChanged(int state) {
      if (fragment.getActivity() == null) {
         WLogger.d(FaceLiveFragment.getLogTag(), "mPreviewMask onStateChanged getActivity is null");
      } else if (fragment.getActivity().isFinishing()) {
         WLogger.d(FaceLiveFragment.getLogTag(), "mPreviewMask onStateChanged Activity is finishing!");
      } else {
         WLogger.e(FaceLiveFragment.getLogTag(), "onStateChanged state=" + state);
         // Raw state and state code are stored before the mask null check, so they update even
         // with no mask.
         FaceLiveFragment.setRawState(fragment, state);
         FaceLiveFragment.setStateCode(fragment, state);
         if (FaceLiveFragment.getPreviewMask(fragment) == null) {
            return;
         }

         FaceLiveFragment.getPreviewMask(fragment).setState(state);
         if (state == 2) {        // IYTMaskStateListener.STATE_END
            WLogger.d(FaceLiveFragment.getLogTag(), "IYTMaskStateListener.STATE_END!");
            if (FaceVerifyConfig.getInstance().useMediaCodec()) {
               // With MediaCodec in use, recording is stopped as soon as the mask reaches the end
               // state.
               WeMediaManager.getInstance().stop(true);
            }

            // The timer is cancelled and cleared so its finish cannot move the status machine a
            // second time.
            if (FaceLiveFragment.getCountDownTimer(fragment) != null) {
               FaceLiveFragment.getCountDownTimer(fragment).cancel();
               FaceLiveFragment.setCountDownTimer(fragment, null);
            }

            // With no handler the rest is skipped, so no verify UI or upload happens.
            if (FaceLiveFragment.getPreviewHandler(fragment) == null) {
               WLogger.e(FaceLiveFragment.getLogTag(), "mPrviewHandler = null!");
               return;
            }

            FaceLiveFragment.getPreviewHandler(fragment).sendEmptyMessage(2);
            FaceLiveFragment.setFaceDetected(fragment, true);
            FaceLiveFragment.getStatusText(fragment).setText(R.string.wbcf_verify);
            FaceLiveFragment.prepareVerifyView(fragment);
            FaceLiveFragment.getFaceBorderView(fragment).getProgressView().setVisibility(View.VISIBLE);
            float top = FaceLiveFragment.getFaceBorderView(fragment).getHeadBorderRect().top;
            float bottom = FaceLiveFragment.getFaceBorderView(fragment).getHeadBorderRect().bottom;
            float height = (float) FaceLiveFragment.getFaceBorderView(fragment).getHeight();
            // For example, a view height 1000, border top 200 and bottom 700 give init 300 and end
            // 500.
            float initHeight = height - bottom;
            float endHeight = bottom - top;
            WLogger.d(FaceLiveFragment.getLogTag(), "top=" + top + ";bottom=" + bottom + ";height=" + height + ";init=" + initHeight + ";end =" + endHeight);
            FaceLiveFragment.getFaceBorderView(fragment).getProgressView().setInitHeight(initHeight);
            FaceLiveFragment.getFaceBorderView(fragment).getProgressView().setEndHeight(endHeight);
            // The progress bar animates over 5000 ms; the 0.6 argument is passed to the progress
            // view as given.
            FaceLiveFragment.getFaceBorderView(fragment).getProgressView().startAnimation(5000, 0.6F);
            // Upload starts here only if detection has already finished; otherwise the status is
            // left as it is.
            if (FaceLiveFragment.isDetectFinished(fragment)) {
               WLogger.d(FaceLiveFragment.getLogTag(), "face live end go to upload");
               FaceLiveFragment.getStatusMachine(fragment).setStatus(FaceVerifyStatus.Status.UPLOAD);
            }
         }

      }
   }
}
