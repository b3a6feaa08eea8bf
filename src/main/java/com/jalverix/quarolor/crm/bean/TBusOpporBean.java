/*
 * Business opportunity read from one JSON object. The constructor copies each known key into a
 * public field, and the getters and setters then expose those fields unchanged. A missing key
 * never throws: strings fall back to empty and numbers to 0, except the phase id.
 */
package com.jalverix.quarolor.crm.bean;

import org.json.JSONObject;

public class TBusOpporBean {

    /**
     * Distance and coordinates stay as the JSON text, so map code must parse latitude and
     * longitude itself; an absent value is an empty string.
     */
    public String addr,bus_desc,cust_name,create_date_str,operate_date,distance,latitude,longitude,tel,contact,bus_phase_name;
    public long bus_opp_id,bus_phase_id;
    public int bus_progress,bus_result,bus_state,is_track_progress;

    /**
     * A null jsonObject fails on the first read with a NullPointerException. org.json's optInt and
     * optLong also accept numeric strings, so "3" becomes 3, while an unparseable value takes the
     * fallback.
     */
    public TBusOpporBean(JSONObject jsonObject) {
        // Each value is copied once, so later changes to jsonObject are not seen by the bean.
        addr=jsonObject.optString("addr","");
        bus_desc=jsonObject.optString("bus_desc","");
        bus_opp_id=jsonObject.optLong("bus_opp_id",0);
        bus_progress=jsonObject.optInt("bus_progress",0);
        bus_result=jsonObject.optInt("bus_result",0);
        bus_state=jsonObject.optInt("bus_state",0);
        create_date_str=jsonObject.optString("create_date_str","");
        cust_name=jsonObject.optString("cust_name","");
        distance=jsonObject.optString("distance","");
        latitude=jsonObject.optString("latitude","");
        longitude=jsonObject.optString("longitude","");
        operate_date=jsonObject.optString("operate_date","");
        tel=jsonObject.optString("tel","");
        contact=jsonObject.optString("contact","");
        is_track_progress=jsonObject.optInt("is_track_progress",0);
        // Unlike the other numbers, the phase id falls back to -1, so a missing key and a present
        // 0 give different values.
        bus_phase_id=jsonObject.optLong("bus_phase_id",-1);
        // The one-argument optString has no explicit fallback; org.json returns an empty string
        // for a missing key, matching the other string fields.
        bus_phase_name=jsonObject.optString("bus_phase_name");
    }



    public String getAddr() {
        return addr;
    }

    public String getBus_desc() {
        return bus_desc;
    }

    public long getBus_opp_id() {
        return bus_opp_id;
    }

    public long getBus_phase_id() {
        return bus_phase_id;
    }

    public String getBus_phase_name() {
        return bus_phase_name;
    }

    public int getBus_progress() {
        return bus_progress;
    }

    public int getBus_result() {
        return bus_result;
    }

    public int getBus_state() {
        return bus_state;
    }

    public String getContact() {
        return contact;
    }

    public String getCreate_date_str() {
        return create_date_str;
    }

    public String getCust_name() {
        return cust_name;
    }

    public String getDistance() {
        return distance;
    }

    public int getIs_track_progress() {
        return is_track_progress;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getOperate_date() {
        return operate_date;
    }

    public String getTel() {
        return tel;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public void setBus_desc(String bus_desc) {
        this.bus_desc = bus_desc;
    }

    public void setBus_opp_id(long bus_opp_id) {
        this.bus_opp_id = bus_opp_id;
    }

    public void setBus_phase_id(long bus_phase_id) {
        this.bus_phase_id = bus_phase_id;
    }

    public void setBus_phase_name(String bus_phase_name) {
        this.bus_phase_name = bus_phase_name;
    }

    public void setBus_progress(int bus_progress) {
        this.bus_progress = bus_progress;
    }

    public void setBus_result(int bus_result) {
        this.bus_result = bus_result;
    }

    public void setBus_state(int bus_state) {
        this.bus_state = bus_state;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setCreate_date_str(String create_date_str) {
        this.create_date_str = create_date_str;
    }

    public void setCust_name(String cust_name) {
        this.cust_name = cust_name;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setIs_track_progress(int is_track_progress) {
        this.is_track_progress = is_track_progress;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setOperate_date(String operate_date) {
        this.operate_date = operate_date;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }
}
