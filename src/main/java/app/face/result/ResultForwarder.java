package app.face.result;

import app.camera.frame.Frame;
import app.camera.frame.FrameListener;

public class ResultForwarder implements FrameListener {
   public final FaceReadFragment presenter;

   public ResultForwarder(FaceReadFragment presenter) {
      this.presenter = presenter;
   }

   @Override
   public void onFrame(Frame frame) {
      FaceReadFragment.onFaceResult(this.presenter, frame);
   }
}
