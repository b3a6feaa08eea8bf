/*
 * Rebuilds TDataWVInfo from a Parcel via its Parcel constructor; newArray returns an all-null
 * typed array of that size.
 */
package app.timewheel;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalverix.quarolor.view.timewheel.TDataWVInfo;

public final class WheelInfoCreator implements Parcelable.Creator<TDataWVInfo> {
    @Override
    public TDataWVInfo createFromParcel(Parcel parcel) {
        return new TDataWVInfo(parcel);
    }

    @Override
    public TDataWVInfo[] newArray(int size) {
        return new TDataWVInfo[size];
    }
}
