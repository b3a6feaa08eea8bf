/*
 * Models one approval step: who acted, when, from which client, with what status and remark, and
 * any attachments. Records are built by the JSON constructor, by the factories inst and instNew
 * (each reading its own key names), or from a Parcel. The status code drives three parallel
 * mappings to an icon, a colour and a label, and an unmatched code in the label methods sets
 * isUpdate. Attachments are split into image and file lists, filled only by the JSON constructor
 * and instNew.
 */
package com.jalverix.quarolor.oa.bean.entrydetail;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.jalverix.quarolor.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 审批记录
 */

public class OperationRecordBean implements Parcelable {

    public String id;
    public String empid;       //员工id
    public String empname;     //员工名字
    public String empicon;     //员工头像

    public String operationtime;   //操作时间
    public String source;      //来源
    public int statues;        //状态
    public String remark;      //备注

    /**
     * Both lists start empty, so callers can iterate them even when no attachments were parsed.
     */
    public List<AttachFileBean> mImageList = new ArrayList<>();    //保存图片列表
    public List<AttachFileBean> mFileList = new ArrayList<>();     //保存附件列表

    /**
     * Becomes true when getStatuesStr or getStatuesAsTxt meets a status they do not map; nothing
     * in this class sets it back.
     */
    public boolean isUpdate = false;

    /**
     * photo, email, position and mobile are filled only by inst; every other builder leaves them
     * null.
     */
    public String photo;
    public String email, position;
    public String mobile;


    /**
     * Reads eight values in the order writeToParcel writes them. The attachment lists stay empty
     * and the fields that are not written keep their defaults.
     */
    public OperationRecordBean(Parcel in) {
        this.id = in.readString();
        this.empid = in.readString();
        this.empname = in.readString();
        this.empicon = in.readString();
        this.operationtime = in.readString();
        this.source = in.readString();
        this.statues = in.readInt();
        this.remark = in.readString();
    }

    /**
     * Used by the static factories, which then assign fields directly.
     */
    public OperationRecordBean() {
    }

    /**
     * A missing or non-array attachmentList adds nothing, and entries that are not objects are
     * skipped. Each remaining entry goes to mImageList or mFileList depending on isImage().
     */
    private void parseAttachment(JSONObject object) {
        JSONArray array = object.optJSONArray("attachmentList");
        if (array == null) return;

        for (int i = 0, size = array.length(); i < size; i++) {
            JSONObject o = array.optJSONObject(i);
            if (o == null) continue;
            AttachFileBean attachFileBean = new AttachFileBean(o, 0);
            if (attachFileBean.isImage()) {
                mImageList.add(attachFileBean);
            } else {
                mFileList.add(attachFileBean);
            }
        }
    }

    /**
     * Same split as parseAttachment, but each AttachFileBean is built through its boolean
     * constructor. The JSON constructor uses parseAttachment, while instNew uses this method.
     */
    private void parseAttachmentNew(JSONObject object) {
        JSONArray array = object.optJSONArray("attachmentList");
        if (array == null) return;
        for (int i = 0, size = array.length(); i < size; i++) {
            JSONObject o = array.optJSONObject(i);
            if (o == null) continue;
            AttachFileBean attachFileBean = new AttachFileBean(o, true);
            if (attachFileBean.isImage()) {
                mImageList.add(attachFileBean);
            } else {
                mFileList.add(attachFileBean);
            }
        }
    }

    /**
     * Fields missing from the JSON become "" and statues becomes 0, which the status methods treat
     * as waiting for approval. Parsing appends to the lists created at field declaration.
     */
    public OperationRecordBean(JSONObject object) {
        this.id = object.optString("id");
        this.empid = object.optString("empid");
        this.empname = object.optString("empname");
        this.empicon = object.optString("empicon");
        this.operationtime = object.optString("operationtime");
        this.source = object.optString("source");
        this.statues = object.optInt("statues");
        this.remark = object.optString("remark");
        //解析附件
        parseAttachment(object);
    }

    /**
     * Reads the camelCase key set, including the contact fields, but leaves empicon unset and
     * parses no attachments.
     */
    public static OperationRecordBean inst(JSONObject object) {
        OperationRecordBean operationRecordBean = new OperationRecordBean();
        operationRecordBean.id = object.optString("formId");
        operationRecordBean.empid = object.optString("employeeId");
        operationRecordBean.empname = object.optString("employeeNm");
        operationRecordBean.operationtime = object.optString("operationTime");
        operationRecordBean.source = object.optString("source");
        operationRecordBean.statues = object.optInt("statues");
        operationRecordBean.email = object.optString("email");
        operationRecordBean.position = object.optString("position");
        operationRecordBean.photo = object.optString("photo");
        operationRecordBean.mobile = object.optString("mobile");
        operationRecordBean.remark = object.optString("remark");
        return operationRecordBean;
    }


    /**
     * Differs from inst in its key names (employeeName, employeePhoto) and in parsing attachments;
     * it does not read the contact fields.
     */
    public static OperationRecordBean instNew(JSONObject object) {
        OperationRecordBean operationRecordBean = new OperationRecordBean();
        operationRecordBean.id = object.optString("formId");
        operationRecordBean.empid = object.optString("employeeId");
        operationRecordBean.empname = object.optString("employeeName");
        operationRecordBean.empicon = object.optString("employeePhoto");
        operationRecordBean.operationtime = object.optString("operationTime");
        operationRecordBean.source = object.optString("source");
        operationRecordBean.statues = object.optInt("statues");
        operationRecordBean.remark = object.optString("remark");
        // A JSON null reaches this point as the text "null" through optString, so it is cleared to
        // "" before display; for example a remark of null becomes "".
        if (TextUtils.equals("null", operationRecordBean.remark)) {
            operationRecordBean.remark = "";
        }
        if (TextUtils.equals("null", operationRecordBean.operationtime)) {
            operationRecordBean.operationtime = "";
        }
        operationRecordBean.parseAttachmentNew(object);
        return operationRecordBean;
    }

    public String getEmpicon() {
        return empicon;
    }

    public String getEmpid() {
        return empid;
    }

    public String getEmpname() {
        return empname;
    }

    public String getId() {
        return id;
    }

    public boolean getIsUpdate() {
        return isUpdate;
    }

    public String getOperationtime() {
        return operationtime;
    }

    public String getRemark() {
        return remark;
    }

    public String getSource() {
        return source;
    }

    /**
     * Maps the source code to a client label. Codes 1 to 5 are known; any other value, including
     * "", returns "".
     */
    public String getSourceDes() {
        switch (source) {
            case "1":
                return "来自网页";
            case "2":
                return "来自iPhone";
            case "3":
                return "来自Android";
            case "4":
                return "来自小程序";
            case "5":
                return "来自诺诺发票";
        }
        return "";
    }

    public int getStatues() {
        return statues;
    }

    public List<AttachFileBean> getmFileList() {
        return mFileList;
    }

    public List<AttachFileBean> getmImageList() {
        return mImageList;
    }

    public void setId(String id) {
        this.id = id;
    }


    /**
     * Picks the status icon: -1 refuse, 6 money, 0 and 7 wait, 1 and 8 agree, 3 cancel, 4 reissue.
     * Codes 2, 5, 9 and 10 and every unlisted code share the deliver icon.
     */
    public int getStatusResId() {
        switch (statues) {
            case -1:
                return R.drawable.refuse;

            case 6:
                return R.drawable.oa_reim_money_icon;

            case 7:
            case 0:
                return R.drawable.ic_wait;

            case 8:
            case 1:
                return R.drawable.agree;

            case 3:
                return R.drawable.cancel;

            case 4:
                return R.drawable.reissue;

            case 2:
            case 5:
            case 9:
            case 10:
                return R.drawable.deliver;
        }

        return R.drawable.deliver;
    }

    /**
     * The colour grouping differs from the icon grouping. Code 4 shares the agree colour with 1
     * and 8, 3 is red, and 9, 10 and unlisted codes fall through to pending, so 9 shows the
     * deliver icon with the pending colour.
     */
    public int getStatuesColor() {
        switch (statues) {
            case -1:
                return R.color.oa_status_disagree;
            case 6:
                return R.color.oa_status_yellow;
            case 1:
            case 8:
                return R.color.oa_status_agree;
            case 4:
                return R.color.oa_status_agree;
            case 0:
            case 7:
            case 2:
            case 5:
                return R.color.oa_status_pending;
            case 3:
                return R.color.red;


        }
        return R.color.oa_status_pending;
    }

    /**
     * Returns the short label. An unlisted code, for example 11, returns "" and sets isUpdate as a
     * side effect, so merely reading the label changes state.
     */
    public String getStatuesStr() {
        switch (statues) {
            case -1:
                return "不同意";
            case 6:
                return "已放款";
            case 1:
                return "同意";
            case 8:
                return "办理";
            case 7:
                return "待办理";
            case 4:
                return "重新发起";
            case 2:
            case 5:
                return "转审批";
            case 0:
                return "待审批";
            case 10:
            case 9:
                return "转办理";
            case 3:
                return "已取消";


        }
        isUpdate = true;
        return "";
    }

    /**
     * Prefixes the actor name; for example empname A with statues 1 gives "A:已同意". Code 4 reads
     * 重新编辑 here but 重新发起 in getStatuesStr, and unlisted codes behave as they do in getStatuesStr.
     */
    public String getStatuesAsTxt() {
        switch (statues) {
            case -1:
                return String.format("%s:不同意", empname);
            case 6:
                return String.format("%s:已放款", empname);
            case 1:
                return String.format("%s:已同意", empname);
            case 8:
                return String.format("%s:办理", empname);
            case 7:
                return String.format("%s:待办理", empname);
            case 4:
                return String.format("%s:重新编辑", empname);
            case 2:
            case 5:
                return String.format("%s:转审批", empname);
            case 0:
                return String.format("%s:待审批", empname);
            case 10:
            case 9:
                return String.format("%s:转办理", empname);
            case 3:
                return String.format("%s:已取消", empname);


        }
        isUpdate = true;
        return "";

    }

    /**
     * Replaces the list object itself, so the getters then return the caller's list.
     */
    public void setmFileList(List<AttachFileBean> mFileList) {
        this.mFileList = mFileList;
    }

    public void setmImageList(List<AttachFileBean> mImageList) {
        this.mImageList = mImageList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes only these eight values, in the order the Parcel constructor reads them.
        dest.writeString(this.id);
        dest.writeString(this.empid);
        dest.writeString(this.empname);
        dest.writeString(this.empicon);
        dest.writeString(this.operationtime);
        dest.writeString(this.source);
        dest.writeInt(this.statues);
        dest.writeString(this.remark);
    }


    /**
     * Android uses this field to rebuild records from a Parcel.
     */
    public static final Creator<OperationRecordBean> CREATOR = new Creator<OperationRecordBean>() {
        @Override
        public OperationRecordBean createFromParcel(Parcel in) {
            return new OperationRecordBean(in);
        }

        @Override
        public OperationRecordBean[] newArray(int size) {
            return new OperationRecordBean[size];
        }
    };
}
