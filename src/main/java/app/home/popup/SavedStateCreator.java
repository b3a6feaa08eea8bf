/*
 * Parcelable creator callbacks that rebuild LazyViewPager.SavedState from a parcel using the
 * supplied class loader, and create typed arrays of it on request.
 */
package app.home.popup;

import android.os.Parcel;

import com.jalverix.quarolor.view.LazyViewPager;

public final class SavedStateCreator implements androidx.core.os.ParcelableCompatCreatorCallbacks<LazyViewPager.SavedState> {
    @Override
    public LazyViewPager.SavedState createFromParcel(Parcel in, ClassLoader loader) {
        return new LazyViewPager.SavedState(in, loader);
    }

    @Override
    public LazyViewPager.SavedState[] newArray(int size) {
        return new LazyViewPager.SavedState[size];
    }
}
