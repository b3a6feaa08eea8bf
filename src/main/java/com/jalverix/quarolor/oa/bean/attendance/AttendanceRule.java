/*
 * Turns an attendance-rule JSON object into a Parcelable model of shift times, check-in sites and
 * day timestamps derived from them. The JSON constructor always reads isExist and dtTime and
 * parses dtTime into nowTimeStamp. Only when isExist is "1" does it read the other fields, build
 * one or two RuleDetaile entries depending on type, and build an AttendanceSite for each siteList
 * element. It then calls initNextDay, which derives the midnight and off-work timestamps from
 * nowTimeStamp and lastOffTime. writeToParcel and the Parcel constructor move every field in one
 * fixed order, and the Parcel path copies the derived timestamps as written instead of recomputing
 * them.
 */
package com.jalverix.quarolor.oa.bean.attendance;

import android.os.Parcel;
import android.os.Parcelable;

import app.util.DateUtils;
import app.util2.AppUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AttendanceRule implements Parcelable {

    public List<AttendanceSite> siteList = new ArrayList<>();// 打卡地点

    public List<RuleDetaile> ruleDetailes = new ArrayList<>();// 打卡时间

    public String iAttendanceRange; // 范围

    public String cIsWorking;// 是否工作日

    public int type;// 打卡方式 1：两班倒 0：非两班倒

    public String ruleId;
    public String isExist;//是否存在规则(1为存在，0为不存在)
    public String dtTime;//当前时间
    public String dtdate;//天
    /**
     * Read with getString, so when the rule exists, a missing "date" key makes the constructor
     * throw JSONException, unlike every other key here. The same value is passed to every
     * RuleDetaile.
     */
    public String date;
    /**
     * Kept as the raw JSON string; nothing in this class parses it.
     */
    public String ctimestamp;
    public long nowTimeStamp;//时间戳
    public long nextTimeStamp0;//下一天0点的时间戳
    public long nowTimeStamp0;//当前时间0点的时间戳
    public long nowTimeStampN;//排班下班时间戳

    public String lastOffTime;//下班时间（时:分）

    public String ruleName;//排班名称

    public int cameraSetting;//拍照设置


    public List<RuleDetaile> getRuleDetailes() {
        return ruleDetailes;
    }

    public void setRuleDetailes(List<RuleDetaile> ruleDetailes) {
        this.ruleDetailes = ruleDetailes;
    }

    public String getiAttendanceRange() {
        return iAttendanceRange;
    }

    public void setiAttendanceRange(String iAttendanceRange) {
        this.iAttendanceRange = iAttendanceRange;
    }

    public String getcIsWorking() {
        return cIsWorking;
    }

    public void setcIsWorking(String cIsWorking) {
        this.cIsWorking = cIsWorking;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getRuleId() {
        return ruleId;
    }

    public void setRuleId(String ruleId) {
        this.ruleId = ruleId;
    }

    public String getIsExist() {
        return isExist;
    }

    public void setIsExist(String isExist) {
        this.isExist = isExist;
    }

    public String getDtTime() {
        return dtTime;
    }

    public void setDtTime(String dtTime) {
        this.dtTime = dtTime;
    }

    public String getDtdate() {
        return dtdate;
    }

    public void setDtdate(String dtdate) {
        this.dtdate = dtdate;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getCtimestamp() {
        return ctimestamp;
    }

    public void setCtimestamp(String ctimestamp) {
        this.ctimestamp = ctimestamp;
    }

    /**
     * Accessor pair for siteList under a different name. setSites stores the given list object
     * itself.
     */
    public List<AttendanceSite> getSites() {
        return siteList;
    }

    public void setSites(List<AttendanceSite> sites) {
        siteList = sites;
    }

    public long getNowTimeStamp() {
        return nowTimeStamp;
    }

    public void setNowTimeStamp(long nowTimeStamp) {
        this.nowTimeStamp = nowTimeStamp;
    }

    public long getNextTimeStamp0() {
        return nextTimeStamp0;
    }

    public void setNextTimeStamp0(long nextTimeStamp0) {
        this.nextTimeStamp0 = nextTimeStamp0;
    }

    public long getNowTimeStamp0() {
        return nowTimeStamp0;
    }

    public void setNowTimeStamp0(long nowTimeStamp0) {
        this.nowTimeStamp0 = nowTimeStamp0;
    }

    public long getNowTimeStampN() {
        return nowTimeStampN;
    }

    public void setNowTimeStampN(long nowTimeStampN) {
        this.nowTimeStampN = nowTimeStampN;
    }

    public String getLastOffTime() {
        return lastOffTime;
    }

    public String getRuleName() {
        return ruleName;
    }

    /**
     * The only setter in this class that returns this for chaining.
     */
    public AttendanceRule setRuleName(String ruleName) {
        this.ruleName = ruleName;
        return this;
    }

    public int getCameraSetting() {
        return cameraSetting;
    }

    public void setCameraSetting(int cameraSetting) {
        this.cameraSetting = cameraSetting;
    }

    public AttendanceRule(JSONObject m) throws JSONException {
        // optString returns an empty string for a missing key, so the equals call below cannot hit
        // null. Any value other than "1" leaves the rule fields at their defaults: empty lists,
        // null strings and zero numbers.
        isExist = m.optString("isExist");
        dtTime = m.optString("dtTime");
        // Parsed before the isExist check, so initNextDay has a base time even when no rule
        // exists.
        nowTimeStamp = DateUtils.parseDateTime(dtTime);
        if (isExist.equals("1")) {
            cIsWorking = m.optString("cIsWorking");
            lastOffTime = m.optString("lastOffTime");
            // dtTime is parsed a second time and formatted with the day-only pattern yyyy-MM-dd.
            dtdate = DateUtils.formatTime(DateUtils.parseDateTime(dtTime), "yyyy-MM-dd");

            date = m.getString("date");
            ctimestamp = m.optString("ctimestamp");

            type = m.optInt("type");
            ruleId = m.optString("ruleId");
            iAttendanceRange = m.optString("iAttendanceRange");
            ruleName = m.optString("ruleName");

            cameraSetting = m.optInt("cameraSetting", 0);

            List<RuleDetaile> list = new ArrayList<>();
            List<AttendanceSite> sites = new ArrayList<>();
            // A type of 0 gives a single shift built from dtStartTime, dtEndTime and cflextime.
            // Any other value, not only 1, adds a second shift from the same keys with the suffix
            // 2, so ruleDetailes ends up with one or two entries.
            if (type == 0) {
                list.add(new RuleDetaile(m.optString("dtStartTime"),
                        m.optString("dtEndTime"),
                        m.optString("cflextime"), date));
            } else {
                list.add(new RuleDetaile(m.optString("dtStartTime"),
                        m.optString("dtEndTime"),
                        m.optString("cflextime"), date));
                list.add(new RuleDetaile(m.optString("dtStartTime2"),
                        m.optString("dtEndTime2"),
                        m.optString("cflextime2"), date));
            }

            ruleDetailes = list;

            // optJSONArray returns null when "siteList" is absent; the rule then has no sites.
            JSONArray jsonArray = m.optJSONArray("siteList");

            for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
                // opt returns Object, so an element that is not a JSON object makes this cast
                // throw ClassCastException.
                JSONObject siteObject = (JSONObject) jsonArray.opt(i);
                sites.add(new AttendanceSite(siteObject));
            }

            siteList = sites;
        }
        // Runs on both branches, after lastOffTime has been read when the rule exists.
        initNextDay();
    }

    /**
     * Uses a Calendar in the default time zone: a nowTimeStamp at 14:30 on some day gives
     * nextTimeStamp0 at 00:00:00.000 of the following day. With lastOffTime "18:30", hour "18" and
     * minute "30" are joined with nowTimeStamp's yyyy-MM-dd day and parsed into nowTimeStampN. The
     * same day at 00:00:00 000 becomes nowTimeStamp0. If lastOffTime is empty or has no colon,
     * neither of these two is assigned here.
     */
    private void initNextDay() {
        // 下一天0点
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(nowTimeStamp);
        // add, unlike roll, carries over month and year ends, so the last day of a year moves on
        // to the first day of the next year.
        calendar.add(Calendar.DAY_OF_YEAR, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        // Milliseconds are cleared too, so nextTimeStamp0 is exactly midnight.
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        nextTimeStamp0 = calendar.getTimeInMillis();

        // The split is at the first colon: the text before it is the hour, and everything after it
        // is the minute part.
        if (!AppUtils.isEmpty(lastOffTime) && lastOffTime.contains(":")) {
            String hours = lastOffTime.substring(0,
                    lastOffTime.indexOf(":"));
            String minutes = lastOffTime.substring(
                    lastOffTime.indexOf(":") + 1, lastOffTime.length());
            String date = DateUtils.formatTime(nowTimeStamp, "yyyy-MM-dd");

            nowTimeStampN = DateUtils.parseDateTime(String.format("%s %s:%s:00 000", date, hours, minutes));
            nowTimeStamp0 = DateUtils.parseDateTime(String.format("%s 00:00:00 000", date));
        }
    }

    @Override
    public int describeContents() {
        // Zero because the parcel holds only strings, ints, longs and typed lists, with no file
        // descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the reads in the Parcel constructor one for one, so adding or
        // reordering a field means changing both places.
        dest.writeTypedList(siteList);
        dest.writeTypedList(ruleDetailes);
        dest.writeString(iAttendanceRange);
        dest.writeString(cIsWorking);
        dest.writeInt(type);
        dest.writeString(ruleId);
        dest.writeString(isExist);
        dest.writeString(dtTime);
        dest.writeString(dtdate);
        dest.writeString(date);
        dest.writeString(ctimestamp);
        dest.writeLong(nowTimeStamp);
        dest.writeLong(nextTimeStamp0);
        dest.writeLong(nowTimeStamp0);
        dest.writeLong(nowTimeStampN);
        dest.writeString(lastOffTime);
        dest.writeString(ruleName);
        dest.writeInt(cameraSetting);
    }

    /**
     * Both lists are recreated before readTypedList fills them. initNextDay is not called here, so
     * the timestamps keep the values that were written.
     */
    public AttendanceRule(Parcel in) {
        siteList = new ArrayList<>();
        ruleDetailes = new ArrayList<>();
        in.readTypedList(siteList, AttendanceSite.CREATOR);
        in.readTypedList(ruleDetailes, RuleDetaile.CREATOR);
        iAttendanceRange = in.readString();
        cIsWorking = in.readString();
        type = in.readInt();
        ruleId = in.readString();
        isExist = in.readString();
        dtTime = in.readString();
        dtdate = in.readString();
        date = in.readString();
        ctimestamp = in.readString();
        nowTimeStamp = in.readLong();
        nextTimeStamp0 = in.readLong();
        nowTimeStamp0 = in.readLong();
        nowTimeStampN = in.readLong();
        lastOffTime = in.readString();
        ruleName = in.readString();
        cameraSetting = in.readInt();
    }

    /**
     * Android rebuilds instances from a Parcel through this static field named CREATOR.
     * createFromParcel delegates to the Parcel constructor, and newArray allocates arrays of the
     * requested size.
     */
    public static final Creator<AttendanceRule> CREATOR = new Creator<AttendanceRule>() {
        @Override
        public AttendanceRule createFromParcel(Parcel source) {
            return new AttendanceRule(source);
        }

        @Override
        public AttendanceRule[] newArray(int size) {
            return new AttendanceRule[size];
        }
    };

}
