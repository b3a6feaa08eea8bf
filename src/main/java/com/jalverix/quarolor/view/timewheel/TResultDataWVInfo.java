/*
 * Holds one wheel's result, the chosen item text and its position, and writes both to a Parcel so
 * it can be returned from the picker.
 */
package com.jalverix.quarolor.view.timewheel;

import android.os.Parcel;
import android.os.Parcelable;

import app.timewheel.ResultWheelInfoCreator;

public class TResultDataWVInfo implements Parcelable{
    public static final Parcelable.Creator<TResultDataWVInfo> CREATOR = new ResultWheelInfoCreator();

    public String value;
    public int index;



    public TResultDataWVInfo(){}
    
    public TResultDataWVInfo(Parcel source){
        // Reads value before index, the same order writeToParcel uses.
        value = source.readString();
        index = source.readInt();
    }
    
    public TResultDataWVInfo(String value, int index){
        this.value = value;
        this.index = index;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags){
        dest.writeString(value);
        dest.writeInt(index);
    }

    public int getIndex() {
        return index;
    }

    public String getValue() {
        return value;
    }
}
