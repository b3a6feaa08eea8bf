/*
 * A personnel entry with CODE, NAME, PFLAG and ILEAF that can be built from JSON, from three
 * values, or rebuilt from an Android Parcel. writeToParcel and the Parcel constructor must keep
 * the same field order, because Parcel reads are positional.
 */
package com.jalverix.quarolor.crm.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONObject;

public class TSelectPersonnel implements Parcelable {

    public int CODE;
    public String NAME;
    public String PFLAG;
    public int ILEAF;

    public int getCODE() {
        return CODE;
    }

    public int getILEAF() {
        return ILEAF;
    }

    public String getNAME() {
        return NAME;
    }

    /**
     * Returns "1" when PFLAG is null or empty, but leaves the field unchanged; writeToParcel
     * writes the raw field, not this fallback.
     */
    public String getPFLAG() {
        return TextUtils.isEmpty(PFLAG) ? "1" : PFLAG;
    }

    public void setCODE(int CODE) {
        this.CODE = CODE;
    }

    public void setILEAF(int ILEAF) {
        this.ILEAF = ILEAF;
    }

    public void setNAME(String NAME) {
        this.NAME = NAME;
    }

    public void setPFLAG(String PFLAG) {
        this.PFLAG = PFLAG;
    }

    /**
     * ILEAF is not a parameter here and stays 0, unlike the -1 the JSON constructor gives a
     * missing ILEAF.
     */
    public TSelectPersonnel(int CODE, String NAME, String PFLAG) {
        this.CODE = CODE;
        this.NAME = NAME;
        this.PFLAG = PFLAG;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(CODE);
        parcel.writeString(NAME);
        parcel.writeString(PFLAG);
        parcel.writeInt(ILEAF);
    }
    /**
     * Android uses this to rebuild instances; createFromParcel hands the Parcel to the Parcel
     * constructor.
     */
    public static final Parcelable.Creator<TSelectPersonnel> CREATOR = new Parcelable.Creator<TSelectPersonnel>() {
        @Override
        public TSelectPersonnel createFromParcel(Parcel parcel) {
            return new TSelectPersonnel(parcel);
        }

        @Override
        public TSelectPersonnel[] newArray(int s) {
            return new TSelectPersonnel[s];
        }
    };

    /**
     * Missing numeric keys become -1 and missing strings become empty; an empty PFLAG then reads
     * as "1" through getPFLAG().
     */
    public TSelectPersonnel(JSONObject jsonObject){
        CODE = jsonObject.optInt("CODE",-1);
        NAME = jsonObject.optString("NAME","");
        PFLAG = jsonObject.optString("PFLAG","");
        ILEAF = jsonObject.optInt("ILEAF",-1);
    }

    /**
     * Reads int, string, string, int, the order writeToParcel writes them; changing either side
     * alone mixes up the values.
     */
    public TSelectPersonnel(Parcel parcel) {
        CODE = parcel.readInt();
        NAME = parcel.readString();
        PFLAG = parcel.readString();
        ILEAF = parcel.readInt();
    }

}
