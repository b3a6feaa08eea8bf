/*
 * Holds one meeting entry as plain data in ten public fields, filled once by the constructor and
 * then read or replaced through getter and setter pairs. Each setter returns the same instance, so
 * several updates can be chained in one expression. Nothing is checked or copied, so null strings
 * and any long value are stored exactly as given.
 */
package com.jalverix.quarolor.oa.bean.conference;

public class MeetingListItem {
    public String cId;
    public String companyId;
    public String employeeId;
    public String name;
    public long meetingDate;
    public long dtOrderStarttime;
    public long dtOrderEndtime;
    public String meetingTheme;
    public String employeeName;
    public String employeeIcon;
    /**
     * Assigns every field straight from its argument. The meeting date and the order start and end
     * times are stored unchanged, so callers must supply start and end in a sensible order
     * themselves.
     */
    public MeetingListItem(String cId, String companyId, String employeeId, String name, long meetingDate, long dtOrderStarttime, long dtOrderEndtime, String meetingTheme, String employeeName, String employeeIcon) {
        this.cId = cId;
        this.companyId = companyId;
        this.employeeId = employeeId;
        this.name = name;
        this.meetingDate = meetingDate;
        this.dtOrderStarttime = dtOrderStarttime;
        this.dtOrderEndtime = dtOrderEndtime;
        this.meetingTheme = meetingTheme;
        this.employeeName = employeeName;
        this.employeeIcon = employeeIcon;
    }
    /**
     * The accessor names keep the field's spelling cId, giving getcId and setcId rather than a
     * capitalised form, so callers must use these exact names.
     */
    public String getcId() {
        return cId;
    }
    /**
     * Returns this rather than void, as every setter in this class does, so a call such as
     * item.setcId(a).setName(b) updates one object in a single chain.
     */
    public MeetingListItem setcId(String cId) {
        this.cId = cId;
        return this;
    }
    public String getCompanyId() {
        return companyId;
    }
    public MeetingListItem setCompanyId(String companyId) {
        this.companyId = companyId;
        return this;
    }
    public String getEmployeeId() {
        return employeeId;
    }
    public MeetingListItem setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
        return this;
    }
    public String getName() {
        return name;
    }
    public MeetingListItem setName(String name) {
        this.name = name;
        return this;
    }
    public long getMeetingDate() {
        return meetingDate;
    }
    public MeetingListItem setMeetingDate(long meetingDate) {
        this.meetingDate = meetingDate;
        return this;
    }
    public long getDtOrderStarttime() {
        return dtOrderStarttime;
    }
    public MeetingListItem setDtOrderStarttime(long dtOrderStarttime) {
        this.dtOrderStarttime = dtOrderStarttime;
        return this;
    }
    public long getDtOrderEndtime() {
        return dtOrderEndtime;
    }
    public MeetingListItem setDtOrderEndtime(long dtOrderEndtime) {
        this.dtOrderEndtime = dtOrderEndtime;
        return this;
    }
    public String getMeetingTheme() {
        return meetingTheme;
    }
    public MeetingListItem setMeetingTheme(String meetingTheme) {
        this.meetingTheme = meetingTheme;
        return this;
    }
    public String getEmployeeName() {
        return employeeName;
    }
    public MeetingListItem setEmployeeName(String employeeName) {
        this.employeeName = employeeName;
        return this;
    }
    public String getEmployeeIcon() {
        return employeeIcon;
    }
    public MeetingListItem setEmployeeIcon(String employeeIcon) {
        this.employeeIcon = employeeIcon;
        return this;
    }
}
