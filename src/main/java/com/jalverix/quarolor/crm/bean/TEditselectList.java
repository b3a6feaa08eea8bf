/*
 * Holds one selectable option (an int ID, a display NAME and optional info text) with its UI
 * flags, built directly, from a server JSON record, or from a Parcel. For JSON input, a numeric
 * selectType chooses which pair of keys holds the id and the name, and JSONObject's lenient opt
 * getters fill ID and NAME. writeToParcel and the Parcel constructor share one field order, so the
 * two must change together. toJson serializes the whole object with Gson.
 */
package com.jalverix.quarolor.crm.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import org.json.JSONObject;

public class TEditselectList implements Parcelable {
    public int ID;
    public String NAME;
    public String info;
    public String PHOTO;
    public String PFLAG;
    public int parentId;
    public boolean isSelect = false;
    public boolean isAdd = false;
    /**
     * Among the constructors only the (id, name) one sets this true, and the value survives a
     * Parcel round trip.
     */
    public boolean isHistory = false;
    /**
     * isCheck starts true and is neither parceled nor set by any constructor, so an instance
     * rebuilt from a Parcel comes back with isCheck true whatever it held before.
     */
    public boolean isCheck = true;

    /**
     * Android uses this to rebuild instances from a Parcel; it delegates to the Parcel
     * constructor, which reads fields in the order writeToParcel wrote them.
     */
    public static final Creator<TEditselectList> CREATOR = new Creator<TEditselectList>() {
        @Override
        public TEditselectList createFromParcel(Parcel in) {
            return new TEditselectList(in);
        }

        @Override
        public TEditselectList[] newArray(int size) {
            return new TEditselectList[size];
        }
    };

    /**
     * isSelect is a boxed Boolean unboxed into the primitive field, so passing null throws
     * NullPointerException; parentId stays 0 and isAdd and isHistory stay false.
     */
    public TEditselectList(int ID, String NAME, String info, Boolean isSelect) {
        this.ID = ID;
        this.NAME = NAME;
        this.info = info;
        this.isSelect = isSelect;
    }

    /**
     * isSelect, isAdd and isHistory keep their false defaults here.
     */
    public TEditselectList(int ID, String NAME, String info, int parentId) {
        this.ID = ID;
        this.NAME = NAME;
        this.info = info;
        this.parentId = parentId;
    }

    /**
     * optInt yields 0 and optString yields an empty string when a key is absent, so a record
     * missing its keys gives ID 0 and an empty NAME rather than an exception.
     */
    public TEditselectList(JSONObject jsonObject, int selectType) {
        String idName = "";
        String nameName = "";
        // Every case except 1, 27 and 4 keeps this empty default for info.
        info = "";//设置默认值
        switch (selectType) {
            case 21://业务机会
                idName = "BUS_TYPE_ID";
                nameName = "BUS_TYPE_NAME";
                break;
            case 30://业务结果
                idName = "BUS_RESULT_ID";
                nameName = "BUS_RESULT_NAME";
                break;
            case 22://业务机会预算
                idName = "BUD_ID";
                nameName = "BUD_NAME";
                break;
            case 23://业务机会级别
                idName = "busOpporLevel";
                nameName = "busOpporLevelName";
                break;
            case 24://业务机会来源
                idName = "busOpporSource";
                nameName = "busOpporSourceName";
                break;
            case 39://业务机会-客户级别
                idName = "CUST_LEVEL_ID";
                nameName = "CUST_LEVEL_NAME";
                break;
            case 28://业务阶段
                idName = "BUS_PHASE_ID";
                nameName = "BUS_PHASE_NAME";
                break;
            case 29://业务进度
                idName = "BUS_PROGRESS_ID";
                nameName = "BUS_PROGRESS_NAME";
                break;
            case 1://行政机关
                idName = "ADMINISTRATIVE_ORGAN_ID";
                nameName = "ADMINISTRATIVE_ORGAN_NAME";
                // info carries PFLAG as text: a record with PFLAG 2 gives info "2", and a missing
                // PFLAG gives "0" because optInt falls back to 0.
                info = String.valueOf(jsonObject.optInt("PFLAG"));
                break;
            case 2://行业
                idName = "INDUSTRY_ID";
                nameName = "INDUSTRY_NAME";
                break;
            case 0://产品
                idName = "PRODUCT_ID";
                nameName = "PRODUCT_NAME";
                break;
            case 25://部门
                idName = "DEPARTMENT_ID";
                nameName = "DEPARTMENT_NAME";
                break;
            case 26://责任人
                idName = "EMPLOYEE_ID";
                nameName = "EMPLOYEE_NAME";
                break;
            case 27://发票）税控机关
                idName = "TAX_AUTHORITY_ID";
                nameName = "TAX_AUTHORITY_NAME";
                // Same PFLAG-to-text conversion as case 1.
                info = String.valueOf(jsonObject.optInt("PFLAG"));
                break;
            case 6://反税控设备类型
                idName = "ANTITAX_TYPE";
                nameName = "TYPENAME";
                break;
            case 3://商品大类
                idName = "CATEGORY_ID";
                nameName = "CATEGORY_NAME";
                break;
            case 4://事务解决方案
                idName = "KNOWLEDGE_CODE";
                nameName = "KNOWLEDGE_DESCRIPTION";
                // info holds the SOLUTIONS text, or an empty string if it is absent;
                // KNOWLEDGE_CODE is still read with optInt, so a non-numeric code gives ID 0.
                info = jsonObject.optString("SOLUTIONS");
                break;
            case 5://电话受理的事务流程
                idName = "ID";
                nameName = "NAME";
                break;
            case 31: //客户规模
                idName = "custScale_type";
                nameName = "custScale_name";
                break;
            case 32: //行政区划/新增地址
                idName = "addrProblem";
                nameName = "addrProblemName";
                break;
            case 33: //是否有多分支机构
                idName = "moreBusinessliz";
                nameName = "moreBusinesslizName";
                break;
            case 34: //营业执照是否验证
                idName = "verified";
                nameName = "verifiedName";
                break;
            // Cases 7, 8, 9, 11 and 13 all read their name from the same typeName key and differ
            // only in the id key.
            case 7: //安装单的安装单类型
                idName = "setup_bill_type";
                nameName = "typeName";
                break;
            case 8: //安装单的安装类型
                idName = "setup_type";
                nameName = "typeName";
                break;
            case 9: //安装单的设备类型
                idName = "equipment_type";
                nameName = "typeName";
                break;
            case 10: //安装单的系统环境
                idName = "system_environments";
                nameName = "systemName";
                break;
            case 11: //安装单的系统数据库类型
                idName = "database_type";
                nameName = "typeName";
                break;
            case 12: //安装单的局域网状态
                idName = "net";
                nameName = "netName";
                break;
            case 13: //安装单的服务类型
                idName = "service_type";
                nameName = "typeName";
                break;
            case 14: //安装单的评价方式
                idName = "evaluation";
                nameName = "evaluationName";
                break;
            case 35: //安装单的安装位置
                idName = "installationLocation";
                nameName = "installationLocationName";
                break;
            case 36: //技术保障-服务类型
                idName = "telServiceType";
                nameName = "telServiceTypeName";
                break;
            case 37: //调度
                idName = "reservationPeriod";
                nameName = "reservationPeriodName";
                break;
            case 38: //电话受理-电话调度
                idName = "sendTypeId";
                nameName = "sendTypeName";
                break;
            case 42: //合同类型
                idName = "contractTypeId";
                nameName = "contractTypeName";
                break;
            case 43: //保密级别
                idName = "secretLevelId";
                nameName = "secretLevelName";
                break;
        }
        // optInt coerces a numeric string such as "12" to 12, while any non-numeric value gives 0.
        ID = jsonObject.optInt(idName);
        NAME = jsonObject.optString(nameName);
        PHOTO = jsonObject.optString("");
        PFLAG = jsonObject.optString("");
    }

    /**
     * Marks the option as a history entry; info and parentId stay unset.
     */
    public TEditselectList(int id, String name) {
        ID = id;
        NAME = name;
        isHistory = true;

    }

    /**
     * Reads exactly the seven fields writeToParcel writes, in the same order; PHOTO and PFLAG come
     * back null and isCheck takes its true default.
     */
    public TEditselectList(Parcel in) {
        ID = in.readInt();
        NAME = in.readString();
        info = in.readString();
        parentId = in.readInt();
        // Each boolean travels as one byte: 1 for true, 0 for false.
        isSelect = in.readByte() != 0;
        isAdd = in.readByte() != 0;
        isHistory = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(ID);
        dest.writeString(NAME);
        dest.writeString(info);
        dest.writeInt(parentId);
        dest.writeByte((byte) (isSelect ? 1 : 0));
        dest.writeByte((byte) (isAdd ? 1 : 0));
        dest.writeByte((byte) (isHistory ? 1 : 0));
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getPFLAG() {
        return PFLAG;
    }

    public void setPFLAG(String PFLAG) {
        this.PFLAG = PFLAG;
    }

    public String getPHOTO() {
        return PHOTO;
    }

    public void setPHOTO(String PHOTO) {
        this.PHOTO = PHOTO;
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getNAME() {
        return NAME;
    }

    public void setNAME(String NAME) {
        this.NAME = NAME;
    }

    /**
     * Returns the primitive field boxed, so the result is never null; setSelect with null throws
     * on unboxing.
     */
    public Boolean getSelect() {
        return isSelect;
    }

    public void setSelect(Boolean select) {
        isSelect = select;
    }

    public boolean isHistory() {
        return isHistory;
    }

    public void setHistory(boolean history) {
        isHistory = history;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    /**
     * Gson serializes every non-transient instance field by reflection, including isCheck, PHOTO
     * and PFLAG, which the Parcel form skips.
     */
    public String toJson() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
