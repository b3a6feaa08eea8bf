/*
 * Holds one grade as a description, a numeric id and a display name. It can be built from plain
 * values, from a Parcel, or from one of two JSON shapes. One JSON constructor turns the numeric
 * self_risk_judgment into a name through riskJudgmentNames. The other reads the system-risk keys
 * only when the caller passes DCRiskRatingAct's class name.
 */
package com.jalverix.quarolor.crm.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalverix.quarolor.crm.fenvorix.ui.activity.DCRiskRatingAct;

import org.json.JSONObject;

public class TSystemGrade implements Parcelable {

    public String des = "";
    public int id;
    public String name;

    /**
     * 按 self_risk_judgment 取名称：0 无，1 高，2 中，3 低
     */
    public String[] riskJudgmentNames = {"无","高","中","低"};

    public TSystemGrade(String des, int id, String name) {
        this.des = des;
        this.id = id;
        this.name = name;
    }

    public TSystemGrade(Parcel in) {
        this.des = in.readString();
        this.id = in.readInt();
        this.name = in.readString();
    }

    public static final Creator<TSystemGrade> CREATOR = new Creator<TSystemGrade>() {
        @Override
        public TSystemGrade createFromParcel(Parcel in) {
            return new TSystemGrade(in);
        }

        @Override
        public TSystemGrade[] newArray(int size) {
            return new TSystemGrade[size];
        }
    };

    public String getDes() {
        return des;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public TSystemGrade(int id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * Any other claz, including null, leaves des as an empty string, id as 0 and name as null.
     */
    public TSystemGrade(JSONObject ob, String claz) {
        if (DCRiskRatingAct.class.getName().equals(claz)) {
            this.des = ob.optString("systemRiskDes","");
            this.id = ob.optInt("systemRiskId",0);
            this.name = ob.optString("systemRiskName");
        }

    }

    public TSystemGrade(JSONObject ob) {
        this.des = ob.optString("self_risk_judgment_des","");
        this.id =  ob.optInt("self_risk_judgment",0);
        // Field initializers run before this body, so the array is already filled. id must be 0 to
        // 3. A missing key gives 0 and the first entry, while 4 would throw
        // ArrayIndexOutOfBoundsException.
        this.name = riskJudgmentNames[id];

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order des, id, name mirrors the Parcel constructor.
        dest.writeString(this.des);
        dest.writeInt(this.id);
        dest.writeString(this.name);
    }
}
