/*
 * Plain data holder for one node of an entry application flow: flow and item identifiers, a name,
 * a type, a required flag and a list of approvals. All of these are public fields with matching
 * getters and setters. It is not Parcelable and does no conversion or checking of its values.
 */
package com.jalverix.quarolor.oa.bean;

import java.util.List;

public class EntryApplyNodeBean {
    public String flowId;
    public String flowStatus;
    public String name;
    /**
     * itemSeq, remark and position are typed Object, so callers must check or cast the runtime
     * type before use.
     */
    public Object itemSeq;
    public Object remark;
    public Object position;
    public String type;
    public String itemId;
    public String required;
    /**
     * Elements are untyped, and the list stays null until it is set.
     */
    public List<?> itemApprovalList;

    public String getFlowId() {
        return flowId;
    }

    public String getFlowStatus() {
        return flowStatus;
    }

    public List<?> getItemApprovalList() {
        return itemApprovalList;
    }

    public String getItemId() {
        return itemId;
    }

    public Object getItemSeq() {
        return itemSeq;
    }

    public String getName() {
        return name;
    }

    public Object getPosition() {
        return position;
    }

    public Object getRemark() {
        return remark;
    }

    public String getRequired() {
        return required;
    }

    public String getType() {
        return type;
    }

    public void setFlowId(String flowId) {
        this.flowId = flowId;
    }

    public void setFlowStatus(String flowStatus) {
        this.flowStatus = flowStatus;
    }

    public void setItemApprovalList(List<?> itemApprovalList) {
        this.itemApprovalList = itemApprovalList;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setItemSeq(Object itemSeq) {
        this.itemSeq = itemSeq;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPosition(Object position) {
        this.position = position;
    }

    public void setRemark(Object remark) {
        this.remark = remark;
    }

    public void setRequired(String required) {
        this.required = required;
    }

    public void setType(String type) {
        this.type = type;
    }
}
