package app.face.result;

import com.webank.normal.tools.WLogger;

import app.camera.video.RecordResult;
import app.camera.video.StopRecordListener;

/**
 * Always stops and releases the recorder when recording ends; a failure is also reported as error
 * -20.
 */
public class StopRecordCallback implements StopRecordListener {
   public final FaceReadFragment presenter;

   public StopRecordCallback(FaceReadFragment presenter) {
      this.presenter = presenter;
   }

   @Override
   public void onRecordStopped(RecordResult result) {
      if (result.isSuccess()) {
         WLogger.d("livili", "结束录制ok");
         // stop runs before release on both paths, so the recorder is freed whether or not
         // recording stopped cleanly.
         FaceReadFragment.getRecorder(presenter).stop();
         FaceReadFragment.getRecorder(presenter).release();
      } else {
         WLogger.e("livili", "结束录制失败");
         FaceReadFragment.getRecorder(presenter).stop();
         FaceReadFragment.getRecorder(presenter).release();
         FaceReadFragment.getErrorInfo(presenter).setCode(-20);
         FaceReadFragment.getErrorInfo(presenter).setMessage("录制失败");
         presenter.showErrorInfo(FaceReadFragment.getErrorInfo(presenter));
      }
   }
}
