/*
 * Parcelable creator for PagerSlidingTabStrip.SavedState: rebuilds one from a parcel, passing null
 * as the constructor's second argument, and allocates arrays of the requested size.
 */
package app.home.popup;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalverix.quarolor.view.PagerSlidingTabStrip;

public final class SavedStateCreator2 implements Parcelable.Creator<PagerSlidingTabStrip.SavedState> {
   @Override
   public PagerSlidingTabStrip.SavedState createFromParcel(Parcel in) {
      return new PagerSlidingTabStrip.SavedState(in, null);
   }

   @Override
   public PagerSlidingTabStrip.SavedState[] newArray(int size) {
      return new PagerSlidingTabStrip.SavedState[size];
   }
}
