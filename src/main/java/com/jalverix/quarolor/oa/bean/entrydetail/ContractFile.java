/*
 * Holds one contract attachment record. The JSON constructor copies seven string keys, and
 * Parcelable support lets the record travel between Android components. writeToParcel and the
 * Parcel constructor must keep the same field order, because a Parcel reads values back purely by
 * position.
 */
package com.jalverix.quarolor.oa.bean.entrydetail;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class ContractFile implements Parcelable {
    public String id;
    public String formid;
    public String name;
    public String url;
    public String source;
    public String fullurl;
    public String cSize;

    /**
     * Every field comes from optString, so a missing key leaves "" rather than null. Under
     * Android's org.json, a key holding JSON null yields the text "null".
     */
    public ContractFile(JSONObject jsonObject) {
        this.id = jsonObject.optString("id");
        this.formid = jsonObject.optString("formid");
        this.name = jsonObject.optString("name");
        this.url = jsonObject.optString("url");
        this.source = jsonObject.optString("source");
        this.fullurl = jsonObject.optString("fullurl");
        this.cSize = jsonObject.optString("cSize");
    }

    public String getFormid() {
        return formid;
    }

    public String getFullurl() {
        return fullurl;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSource() {
        return source;
    }

    public String getUrl() {
        return url;
    }

    public String getcSize() {
        return cSize;
    }

    public void setFormid(String formid) {
        this.formid = formid;
    }

    public void setFullurl(String fullurl) {
        this.fullurl = fullurl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setcSize(String cSize) {
        this.cSize = cSize;
    }

    @Override
    public int describeContents() {
        // 0 means no file descriptors or other special objects are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The seven strings are written in the exact order the Parcel constructor reads them, so a
        // new field must go at the same position in both methods.
        dest.writeString(this.id);
        dest.writeString(this.formid);
        dest.writeString(this.name);
        dest.writeString(this.url);
        dest.writeString(this.source);
        dest.writeString(this.fullurl);
        dest.writeString(this.cSize);
    }

    public ContractFile(Parcel in) {
        // Reads back in write order; a value written as null comes back as null.
        this.id = in.readString();
        this.formid = in.readString();
        this.name = in.readString();
        this.url = in.readString();
        this.source = in.readString();
        this.fullurl = in.readString();
        this.cSize = in.readString();
    }

    /**
     * The Android framework finds this static field by name to rebuild single records and arrays
     * from a Parcel.
     */
    public static final Parcelable.Creator<ContractFile> CREATOR = new Parcelable.Creator<ContractFile>() {
        @Override
        public ContractFile createFromParcel(Parcel source) {
            return new ContractFile(source);
        }

        @Override
        public ContractFile[] newArray(int size) {
            return new ContractFile[size];
        }
    };
}
