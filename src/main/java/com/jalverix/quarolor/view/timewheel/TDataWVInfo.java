/*
 * Carries one wheel's data, which is the list of item strings and the position of the selected
 * item. It moves both through a Parcel so a list of them can travel in an Intent to the picker
 * screen.
 */
package com.jalverix.quarolor.view.timewheel;

import android.os.Parcel;
import android.os.Parcelable;

import app.timewheel.WheelInfoClassLoader;
import app.timewheel.WheelInfoCreator;

import java.util.ArrayList;

public class TDataWVInfo implements Parcelable{

    public ArrayList<String> items = new ArrayList<>();
    public int index;

    public static final Parcelable.Creator<TDataWVInfo> CREATOR = new WheelInfoCreator();

    public TDataWVInfo(){}
    
    public TDataWVInfo(Parcel source){
        // Reads the list first and then the int, matching the order writeToParcel writes them;
        // changing the order on either side breaks the round trip.
        setItems(source.readArrayList(new WheelInfoClassLoader(this)));
        index = source.readInt();
    }
    
    public TDataWVInfo(ArrayList<String> items, int index){
        setItems(items);
        this.index = index;
    }

    public TDataWVInfo setItems(ArrayList<String> items) {
        this.items = items;
        return this;
    }

    public String getSelectedItem(){
        // Throws IndexOutOfBoundsException when index is outside the list, including when the list
        // is empty.
        return items.get(index);
    }
    public ArrayList<String> getItems() {
        return items;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags){
        dest.writeList(getItems());
        dest.writeInt(index);
    }

    public TDataWVInfo setIndex(int index) {
        this.index = index;
        return this;
    }

    public int getIndex() {
        return index;
    }
}
