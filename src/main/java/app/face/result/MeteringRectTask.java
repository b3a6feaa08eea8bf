package app.face.result;

import com.webank.normal.tools.WLogger;

import java.util.List;

/**
 * Runnable that applies the stored metering rectangles to the fragment on whichever thread runs
 * it.
 */
public class MeteringRectTask implements Runnable {
   public final FaceLiveFragment fragment;
   public final List rects;

   public MeteringRectTask(FaceLiveFragment fragment, List rects) {
      this.fragment = fragment;
      this.rects = rects;
   }

   @Override
   public void run() {
      WLogger.e(FaceLiveFragment.getLogTag(), "onDrawRect setMeteringRect threadName=" + Thread.currentThread().getName());
      // The raw List is passed through unchecked; its element type is decided by setMeteringRects.
      fragment.setMeteringRects(rects);
   }
}
