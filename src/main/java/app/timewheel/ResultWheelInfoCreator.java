/*
 * Rebuilds TResultDataWVInfo objects from a Parcel through their Parcel constructor.
 */
package app.timewheel;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalverix.quarolor.view.timewheel.TResultDataWVInfo;

public final class ResultWheelInfoCreator implements Parcelable.Creator<TResultDataWVInfo> {
    @Override
    public TResultDataWVInfo createFromParcel(Parcel parcel) {
        return new TResultDataWVInfo(parcel);
    }

    @Override
    public TResultDataWVInfo[] newArray(int size) {
        // Slots start null until the Parcel unmarshals the elements.
        return new TResultDataWVInfo[size];
    }
}
