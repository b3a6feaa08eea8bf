package app.face.result;

import com.webank.normal.tools.WLogger;

import app.camera.video.RecordResult;
import app.camera.video.StartRecordListener;

/**
 * Logs a recording start; a failed start is reported as error -21, while a successful one changes
 * nothing.
 */
public class StartRecordCallback implements StartRecordListener {
   public final FaceReadFragment presenter;

   public StartRecordCallback(FaceReadFragment presenter) {
      this.presenter = presenter;
   }

   @Override
   public void onRecordStarted(RecordResult result) {
      if (result.isSuccess()) {
         WLogger.d("livili", "启动录制ok");
      } else {
         WLogger.e("livili", "启动录制失败");
         FaceReadFragment.getErrorInfo(this.presenter).setCode(-21);
         FaceReadFragment.getErrorInfo(this.presenter).setMessage("启动录制失败");
         this.presenter.showErrorInfo(FaceReadFragment.getErrorInfo(this.presenter));
      }
   }
}
