/*
 * Holds one row of a work list parsed from a JSON object, with no Parcel support. The constructor
 * copies each JSON key into the field of the same name, and the getters and setters only read and
 * write those fields.
 */
package com.jalverix.quarolor.crm.fenvorix.bean;

import org.json.JSONObject;

/**
 * Fields are public, so callers may bypass the accessors; the accessors add no defaults or checks.
 */
public class TDcWorkList {

    public String appointment;
    public String collectorName;
    public String contactMobile;
    public String contactPerson;
    public String contactTel;
    public String custName;
    public String guid;
    public int id;
    public String serviceAddress;
    public int status;
    public String statusName;

    /**
     * optString without a fallback returns an empty string for an absent key, so a missing string
     * field becomes "" rather than null. For example, an object holding only "guid" leaves
     * custName as "" and both id and status as 0.
     */
    public TDcWorkList(JSONObject jsonObject) {
        appointment = jsonObject.optString("appointment");
        collectorName = jsonObject.optString("collectorName");
        contactMobile = jsonObject.optString("contactMobile");
        contactPerson = jsonObject.optString("contactPerson");
        contactTel = jsonObject.optString("contactTel");
        custName = jsonObject.optString("custName");
        guid = jsonObject.optString("guid");
        // optInt also converts a numeric string such as "12" into 12. A value it cannot convert,
        // or an absent key, gives the fallback 0, so 0 cannot be told apart from a missing id.
        id = jsonObject.optInt("id", 0);
        // Same rule as id: an absent or unconvertible status becomes 0.
        status = jsonObject.optInt("status", 0);
        serviceAddress = jsonObject.optString("serviceAddress");
        statusName = jsonObject.optString("statusName");
    }

    public String getAppointment() {
        return appointment;
    }

    public void setAppointment(String appointment) {
        this.appointment = appointment;
    }

    public String getCollectorName() {
        return collectorName;
    }

    public void setCollectorName(String collectorName) {
        this.collectorName = collectorName;
    }

    public String getContactMobile() {
        return contactMobile;
    }

    public void setContactMobile(String contactMobile) {
        this.contactMobile = contactMobile;
    }

    public String getContactPerson() {
        return contactPerson;
    }

    public void setContactPerson(String contactPerson) {
        this.contactPerson = contactPerson;
    }

    public String getContactTel() {
        return contactTel;
    }

    public void setContactTel(String contactTel) {
        this.contactTel = contactTel;
    }

    public String getCustName() {
        return custName;
    }

    public void setCustName(String custName) {
        this.custName = custName;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getServiceAddress() {
        return serviceAddress;
    }

    public void setServiceAddress(String serviceAddress) {
        this.serviceAddress = serviceAddress;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }
}
