/*
 * Holds one coupon (code, amount, validity start and end, explanation), built from a JSON object
 * and passed between Android components as a Parcelable written by writeToParcel and rebuilt by
 * CREATOR.
 */
package com.jalverix.quarolor.mine.struct;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class TCoupon implements Parcelable {
    public String couponCode;
    public String money;
    public String startTime;
    public String endTime;
    public String explain;

    /**
     * Every key is read with getString, so a missing key throws JSONException and no partial
     * coupon is built; values such as the amount stay as text rather than numbers.
     */
    public TCoupon(JSONObject jsonObject) throws JSONException {
        couponCode = jsonObject.getString("c_coupons_code");
        money = jsonObject.getString("d_money");
        startTime = jsonObject.getString("dt_start_time");
        endTime = jsonObject.getString("dt_end_time");
        explain = jsonObject.getString("c_explain");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.couponCode);
        dest.writeString(this.money);
        dest.writeString(this.startTime);
        dest.writeString(this.endTime);
        dest.writeString(this.explain);
    }

    /**
     * Must read the five strings in the order writeToParcel writes them, code first and
     * explanation last.
     */
    public TCoupon(Parcel in) {
        this.couponCode = in.readString();
        this.money = in.readString();
        this.startTime = in.readString();
        this.endTime = in.readString();
        this.explain = in.readString();
    }

    public static final Parcelable.Creator<TCoupon> CREATOR = new Parcelable.Creator<
            TCoupon>() {
        @Override
        public TCoupon createFromParcel(Parcel source) {
            return new TCoupon(source);
        }

        @Override
        public TCoupon[] newArray(int size) {
            return new TCoupon[size];
        }
    };
}
