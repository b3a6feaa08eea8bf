/*
 * Holds a list of TEntitieInfo entries together with a message, an online count, a total count and
 * a status code, and can be sent through a Parcel. The Parcel constructor and writeToParcel both
 * use the order entities, message, onlineNum, allNum, status, which must stay identical on both
 * sides.
 */
package com.jalverix.quarolor.crm.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class TListEntityByOrgin implements Parcelable {

    public List<TEntitieInfo> entities;
    public String message;
    public int onlineNum;
    public int allNum;
    public int status;
    /**
     * Stores the given list reference without copying it, so later changes to the caller's list
     * show up here.
     */
    public TListEntityByOrgin(List<TEntitieInfo> entities, String message, int onlineNum, int allNum, int status) {
        this.entities = entities;
        this.message = message;
        this.onlineNum = onlineNum;
        this.allNum = allNum;
        this.status = status;
    }

    public TListEntityByOrgin(Parcel in) {
        // TEntitieInfo.CREATOR rebuilds each element; a null list written by writeTypedList comes
        // back as null rather than as an empty list.
        entities = in.createTypedArrayList(TEntitieInfo.CREATOR);
        message = in.readString();
        onlineNum = in.readInt();
        allNum = in.readInt();
        status = in.readInt();
    }

    public static final Creator<TListEntityByOrgin> CREATOR = new Creator<TListEntityByOrgin>() {
        @Override
        public TListEntityByOrgin createFromParcel(Parcel in) {
            return new TListEntityByOrgin(in);
        }

        @Override
        public TListEntityByOrgin[] newArray(int size) {
            return new TListEntityByOrgin[size];
        }
    };

    public int getAllNum() {
        return allNum;
    }

    public List<TEntitieInfo> getEntities() {
        return entities;
    }

    public String getMessage() {
        return message;
    }

    public int getOnlineNum() {
        return onlineNum;
    }

    public int getStatus() {
        return status;
    }

    public void setAllNum(int allNum) {
        this.allNum = allNum;
    }

    public void setEntities(List<TEntitieInfo> entities) {
        this.entities = entities;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setOnlineNum(int onlineNum) {
        this.onlineNum = onlineNum;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(entities);
        dest.writeString(message);
        dest.writeInt(onlineNum);
        dest.writeInt(allNum);
        dest.writeInt(status);
    }
}
