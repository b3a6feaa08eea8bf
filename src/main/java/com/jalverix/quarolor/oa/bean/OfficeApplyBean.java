/*
 * Models one office-supplies application form and moves it between a server JSON reply, Android
 * parcels and the screens that edit it. The three-argument constructor parses the reply: scalar
 * fields come from top-level keys, and the process, supplies and attachment arrays fill
 * linkedProcessBeans, datas and photoList. writeToParcel and the Parcel constructor carry only
 * some of the fields, in one fixed order that both sides must keep. The no-arg constructor starts
 * an empty form with empty deletion lists, and the accessors read and write the public fields
 * directly.
 */
package com.jalverix.quarolor.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalverix.quarolor.oa.bean.entrydetail.OfficeItemdesBean;
import com.jalverix.quarolor.oa.bean.entrydetail.PhotoBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OfficeApplyBean implements Parcelable{
    /**
     * Raw map kept only in memory: it is neither parceled nor filled from JSON, so it is null
     * unless set through setImageMaps.
     */
    public LinkedHashMap imageMaps;
    public String companyId;
    public String employeeId;
    public String formId;
    public String cc;//抄送ID
    public String approver;//审批人ID
    public String remark;//备注
    /**
     * These start as empty lists in the no-arg constructor and are carried through the parcel.
     * They stay null after the JSON constructor, because that constructor does not chain to the
     * no-arg one.
     */
    public List<String> delFileIds;
    public List<String> delFileUrls;
    public String approver_name;//审批人姓名
    public String approver_image;//审批人头像
    public String ccTips;//抄送部门及人数提示
    public List<OfficeItemdesBean> datas;//一个对象代表 选择后的条目信息
    /**
     * Initialized here so it is non-null after every constructor, which lets the JSON constructor
     * add to it directly; it is not written to the parcel.
     */
    public List<LinkedProcessBean> linkedProcessBeans = new ArrayList<>();
    public List<PhotoBean> photoList;//附件集合
    public String timeStamp;
    public String allApply;
    public ApplyCommonBean applyCommonBean;//通用实体

    public void setApplyCommonBean(ApplyCommonBean applyCommonBean) {
    }

    public String getCcTips() {
        return ccTips;
    }

    public void setCcTips(String ccTips) {
        this.ccTips = ccTips;
    }

    public String getApprover_name() {
        return approver_name;
    }

    public void setApprover_name(String approver_name) {
        this.approver_name = approver_name;
    }

    public String getApprover_image() {
        return approver_image;
    }

    public void setApprover_image(String approver_image) {
        this.approver_image = approver_image;
    }

    public List<LinkedProcessBean> getLinkedProcessBeans() {
        return linkedProcessBeans;
    }

    public void setLinkedProcessBeans(List<LinkedProcessBean> linkedProcessBeans) {
        this.linkedProcessBeans = linkedProcessBeans;
    }

    public List<OfficeItemdesBean> getDatas() {
        return datas;
    }

    public void setDatas(List<OfficeItemdesBean> datas) {
        this.datas = datas;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public List<PhotoBean> getPhotoList() {
        return photoList;
    }

    public void setPhotoList(List<PhotoBean> photoList) {
        this.photoList = photoList;
    }

    public LinkedHashMap getImageMaps() {
        return imageMaps;
    }

    public void setImageMaps(LinkedHashMap imageMaps) {
        this.imageMaps = imageMaps;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    public String getFormId() {
        return formId;
    }

    public void setFormId(String formId) {
        this.formId = formId;
    }

    public String getCc() {
        return cc;
    }

    public void setCc(String cc) {
        this.cc = cc;
    }

    public String getApprover() {
        return approver;
    }

    public void setApprover(String approver) {
        this.approver = approver;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public List<String> getDelFileIds() {
        return delFileIds;
    }

    public void setDelFileIds(List<String> delFileIds) {
        this.delFileIds = delFileIds;
    }

    public List<String> getDelFileUrls() {
        return delFileUrls;
    }

    public void setDelFileUrls(List<String> delFileUrls) {
        this.delFileUrls = delFileUrls;
    }

    public String getAllApply() {
        return allApply;
    }

    public void setAllApply(String allApply) {
        this.allApply = allApply;
    }

    /**
     * Gives new forms empty deletion lists so callers can add ids and URLs without a null check.
     */
    public OfficeApplyBean() {
        delFileIds = new ArrayList<>();
        delFileUrls = new ArrayList<>();
    }

    @Override
    public String toString() {
        // Prints only some of the fields: the approver name and image, ccTips, timeStamp, photos
        // and linked processes are left out.
        return "OfficeApplyBean{" +
                "imageMaps=" + imageMaps +
                ", companyId='" + companyId + '\'' +
                ", employeeId='" + employeeId + '\'' +
                ", formId='" + formId + '\'' +
                ", cc='" + cc + '\'' +
                ", approver='" + approver + '\'' +
                ", remark='" + remark + '\'' +
                ", delFileIds=" + delFileIds +
                ", delFileUrls=" + delFileUrls +
                ", datas=" + datas +
                ", allApply='" + allApply + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the Parcel constructor read for read, because Parcel values
        // are positional; a new field must be added at the same spot on both sides. datas,
        // photoList, linkedProcessBeans, imageMaps, ccTips and the approver name and image are not
        // written.
        dest.writeString(this.companyId);
        dest.writeString(this.employeeId);
        dest.writeString(this.formId);
        dest.writeString(this.cc);
        dest.writeString(this.approver);
        dest.writeString(this.remark);
        dest.writeString(this.timeStamp);
        dest.writeStringList(this.delFileIds);
        dest.writeStringList(this.delFileUrls);
        dest.writeString(this.allApply);
        dest.writeParcelable(this.applyCommonBean, flags);
    }

    /**
     * Reads back in exactly the order writeToParcel wrote. Fields that are not parceled keep their
     * declaration defaults, so linkedProcessBeans is an empty list and the rest are null.
     */
    public OfficeApplyBean(Parcel in) {
        this.companyId = in.readString();
        this.employeeId = in.readString();
        this.formId = in.readString();
        this.cc = in.readString();
        this.approver = in.readString();
        this.remark = in.readString();
        this.timeStamp = in.readString();
        this.delFileIds = in.createStringArrayList();
        this.delFileUrls = in.createStringArrayList();
        this.allApply = in.readString();
        this.applyCommonBean = in.readParcelable(ApplyCommonBean.class.getClassLoader());
    }

    public static final Parcelable.Creator<OfficeApplyBean> CREATOR = new Parcelable.Creator<OfficeApplyBean>() {
        @Override
        public OfficeApplyBean createFromParcel(Parcel source) {
            return new OfficeApplyBean(source);
        }

        @Override
        public OfficeApplyBean[] newArray(int size) {
            return new OfficeApplyBean[size];
        }
    };


    public ApplyCommonBean getApplyCommonBean() {
        return applyCommonBean;
    }

    /**
     * resultData is one detail reply, and userBean supplies the company and employee ids, so it
     * must not be null. optString yields an empty string for a missing key, so the scalar fields
     * set here are never null.
     */
    public OfficeApplyBean(JSONObject resultData, String formId, EmployeeInfoBean userBean) {
        companyId = userBean.getCompanyId();
        employeeId = userBean.getEmployeeId();
        this.formId = formId;
        cc = resultData.optString("carbonId");
        approver = resultData.optString("operationId");
        remark = resultData.optString("remark");
        timeStamp = resultData.optString("timeStamp");//时间戳
        allApply = resultData.optString("iqty");
        StringBuffer buffer = new StringBuffer();
        // optInt returns 0 when the key is missing, and then the department part is skipped;
        // empNum below works the same way.
        int dept = resultData.optInt("deptNum");
        applyCommonBean = new ApplyCommonBean(resultData);
        if (dept > 0) {
            buffer.append(dept);
            buffer.append("个部门");
        }
        int emp = resultData.optInt("empNum");
        if (emp > 0) {
            buffer.append(emp);
            buffer.append("位同事");
        }
        // Joins the two counts with no separator. For example, deptNum 2 and empNum 3 give
        // "2个部门3位同事", empNum 3 alone gives "3位同事", and both zero give an empty string.
        ccTips = buffer.toString();
        approver_name = resultData.optString("name");
        approver_image = resultData.optString("photo");
        photoList = new ArrayList<>();
        datas = new ArrayList<>();

        // One try covers all three lists, so a JSONException in an earlier section skips the later
        // ones. Those lists then stay as the empty ArrayLists created just above.
        try {
            //流程条目
            if (!resultData.isNull("processlist")) {
                JSONArray processArray = resultData.getJSONArray("processlist");
                for (int i = 0; i < processArray.length(); i++) {
                    JSONObject pobject = (JSONObject) processArray.get(i);
                    linkedProcessBeans.add(new LinkedProcessBean(pobject));
                }
            }
            //办公用品条目
            JSONArray array = resultData.optJSONArray("officeSuppliesList");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject jsonObject = array.getJSONObject(i);
                    String officeTypeId = jsonObject.optString("cItemId");
                    String names = jsonObject.optString("cItemName");
                    String count = jsonObject.optString("iQuty");
                    // This local shadows the remark field, so the form-level remark set from the
                    // top-level key is unchanged; each item gets its own cRemark.
                    String remark = jsonObject.optString("cRemark");
                    datas.add(new OfficeItemdesBean(names, count, remark, officeTypeId, "", "", "", "", ""));
                }
            }
            //附件条目
            JSONArray parray = resultData.getJSONArray("attachmentList");
            if (parray != null) {
                for (int i = 0; i < parray.length(); i++) {
                    JSONObject jsonObject = parray.getJSONObject(i);
                    PhotoBean bean = new PhotoBean();
                    bean.cId = jsonObject.optString("cId");
                    bean.cName = jsonObject.optString("cName");
                    bean.cUrl = jsonObject.optString("cUrl");
                    bean.cfilePath = jsonObject.optString("cfilePath");
                    bean.cSize = jsonObject.optString("cSize");
                    photoList.add(bean);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
