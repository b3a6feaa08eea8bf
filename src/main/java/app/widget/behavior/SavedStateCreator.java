/*
 * Lets Android rebuild MyBottomSheetBehavior.SavedState from a Parcel when view state is restored,
 * and creates typed arrays of it; the SavedState constructor must read fields in the order they
 * were written.
 */
package app.widget.behavior;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalverix.quarolor.crm.view.widget.MyBottomSheetBehavior;

public final class SavedStateCreator  implements Parcelable.Creator<MyBottomSheetBehavior.SavedState> {
    @Override
    public MyBottomSheetBehavior.SavedState createFromParcel(Parcel in) {
        return new MyBottomSheetBehavior.SavedState(in);
    }

    @Override
    public MyBottomSheetBehavior.SavedState[] newArray(int size) {
        return new MyBottomSheetBehavior.SavedState[size];
    }
}
