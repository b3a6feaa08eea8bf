/*
 * Holds an id/name pair plus a selection flag. It can be read from JSON under either cid/cname or
 * id/name keys, and it travels between components as a Parcel.
 */
package com.jalverix.quarolor.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class ReiburseNameBean implements Parcelable {

    public String cid;
    public String cname;

    @Override
    public String toString() {
        return "ReiburseNameBean{" +
                "cid='" + cid + '\'' +
                ", cname='" + cname + '\'' +
                '}';
    }

    /**
     * Selection flag; it is left out of toString but carried through the Parcel as one byte.
     */
    public boolean select;

    public String getCid() {
        return cid;
    }

    public ReiburseNameBean setCid(String cid) {
        this.cid = cid;
        return this;
    }

    public String getCname() {
        return cname;
    }

    public ReiburseNameBean setCname(String cname) {
        this.cname = cname;
        return this;
    }

    public ReiburseNameBean() {
    }

    /**
     * Reads the cid and cname keys; missing keys give "".
     */
    public ReiburseNameBean(JSONObject json) {
        cid = json.optString("cid");
        cname = json.optString("cname");
        select = false;
    }

    /**
     * Reads the id and name keys instead of cid and cname; select keeps its default of false.
     */
    public static ReiburseNameBean createReimburseType(JSONObject json) {
        ReiburseNameBean reiburseNameBean = new ReiburseNameBean();
        reiburseNameBean.setCid(json.optString("id"));
        reiburseNameBean.setCname(json.optString("name"));
        return reiburseNameBean;
    }

    public ReiburseNameBean(String cid, String cname, boolean select) {
        this.cid = cid;
        this.cname = cname;
        this.select = select;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    /**
     * Reads in the order writeToParcel writes: cid, cname, then a byte where any nonzero value
     * means selected.
     */
    public ReiburseNameBean(Parcel in) {
        cid = in.readString();
        cname = in.readString();
        select = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cid);
        dest.writeString(cname);
        dest.writeByte((byte) (select ? 1 : 0));
    }

    public static final Creator<ReiburseNameBean> CREATOR = new Creator<ReiburseNameBean>() {
        @Override
        public ReiburseNameBean createFromParcel(Parcel in) {
            return new ReiburseNameBean(in);
        }

        @Override
        public ReiburseNameBean[] newArray(int size) {
            return new ReiburseNameBean[size];
        }
    };
}
