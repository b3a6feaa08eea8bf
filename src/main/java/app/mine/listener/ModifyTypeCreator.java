/*
 * Parcelable creator that rebuilds ModifyUserInfoActivity.ModifyTpe objects from a parcel through
 * its parcel constructor.
 */
package app.mine.listener;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalverix.quarolor.mine.activity.ModifyUserInfoActivity;

public final class ModifyTypeCreator implements Parcelable.Creator<ModifyUserInfoActivity.ModifyTpe> {

    public ModifyUserInfoActivity.ModifyTpe createFromParcel(Parcel parcel) {
        return new ModifyUserInfoActivity.ModifyTpe(parcel);
    }

    /**
     * The array's entries start as null.
     */
    public ModifyUserInfoActivity.ModifyTpe[] newArray(int size) {
        return new ModifyUserInfoActivity.ModifyTpe[size];
    }
}
