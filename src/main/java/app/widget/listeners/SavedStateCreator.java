/*
 * Creator callbacks used to restore the pager's saved state. createFromParcel passes the parcel
 * and class loader to SavedState, and newArray allocates a typed array whose entries start as
 * null.
 */
package app.widget.listeners;

import android.os.Parcel;

import androidx.core.os.ParcelableCompatCreatorCallbacks;

import com.zenratec.widget.PinchImageViewPager;

public final class SavedStateCreator implements ParcelableCompatCreatorCallbacks<PinchImageViewPager.SavedState> {

    @Override
    public PinchImageViewPager.SavedState createFromParcel(Parcel source, ClassLoader loader) {
        return new PinchImageViewPager.SavedState(source, loader);
    }


    @Override
    public PinchImageViewPager.SavedState[] newArray(int size) {
        return new PinchImageViewPager.SavedState[size];
    }
}
