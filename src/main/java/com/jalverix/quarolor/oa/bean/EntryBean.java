/*
 * Holds one approval form built from JSON and turns its numeric codes into display labels, a
 * summary line and a status colour. Three parsing paths fill the public fields. The static inst
 * factory reads camel-case keys plus an "operator" object and an "abstractList" summary. The
 * two-argument constructor reads the same style of keys plus "operationList", and the one-argument
 * constructor reads lower-case keys plus "feeApplication" and "operationRecord". Each path then
 * calls initSourceType, initLocalType and initLocalStatus, and the two constructors also call
 * initFormDec, which reads the type-specific fields set before it; equality, hashing and
 * comparison look only at formid.
 */
package com.jalverix.quarolor.oa.bean;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.oa.bean.entrydetail.OperationRecordBean;

import app.cache2.RelativeTimeUtil;
import logging.Logger;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class EntryBean implements Parcelable,Comparable<EntryBean>
{
    /**
     * Shared by every instance; both JSON constructors log the result of toString through it once
     * parsing and labelling are done.
     */
    public static Logger logger = Logger.getLogger(EntryBean.class);

    /**
     * Numeric form type that selects the label in initLocalType, the branch in initFormDec and the
     * shortened text in getApplytypeDec.
     */
    public int applytype;
    public String applytype_des;//表单类型描述
    public String formTypeName;//（新） 表单类型描述
    /**
     * The codes 1, -1, 2, 0 and -2 get a label in initLocalStatus and a colour in
     * getApplystatus_ColorResId; any other code gets an empty label and the pending colour.
     */
    public int applystatus;//表单状态
    public String applystatus_des;//表单状态描述
    public String applytime;//表单申请时间
    public String formid;//表单主键
    public String empid;//申请人主键
    public String empname;//申请人名字
    public String empicon;//申请人头像
    public String remark;//申请理由
    public String flowType;//表单标识
    public String billcode;
    public String sumTotal;

    public String payName;
    /**
     * Comma-separated action codes, turned into button labels by getButtonDes.
     */
    public String buttens;
    public String timestamp;
    /**
     * Shown inside the reply button label built by getButtonDes.
     */
    public int replyRecordCount;
    public int source;
    public String source_des;
    public String form_dec;
    public int ireimtype;
    /**
     * Each of these is read by one initFormDec branch: datas for type 1, amt for 4, qty for 5,
     * overtime for 6, paytotal for 8, and attendancedate with attendanceStatues for 9.
     */
    public String amt,paytotal,datas,overtime,workinghours,attendancedate,attendanceStatues,qty;
    public String reimName;
    public String travelers;
    /**
     * True only when the JSON integer "delflag" equals 1; a missing key reads as 0 through optInt
     * and so gives false.
     */
    public boolean delflag;
    /**
     * Set only by inst from "abstractList", so it stays null for beans built any other way.
     */
    public List<TSummaryBean> summaryInfos;
    public int processChildType;
    public List<OperationRecordBean> operationRecord;
    public OperationRecordBean operationBean;
    /**
     * Treated as minutes: initFormDec case 11 splits it with / 60 and % 60 into hours and minutes.
     */
    public int minSum;
    public String commonName;

    public String contractName;
    public String contractType;
    public String contractAmount;
    public String totalBillAmount;

    public String feeAmount;
    public String feeName;

    /**
     * Fills only the fields shown here and leaves buttens, timestamp, flowType and the
     * type-specific amounts unset; form_dec stays null because initFormDec is not called on this
     * path.
     */
    public static EntryBean inst(final JSONObject jsonObject)//json封装
    {
        EntryBean entryBean = new EntryBean();
        entryBean.formid = jsonObject.optString("id");
        entryBean.empid = jsonObject.optString("employeeId");
        entryBean.empname = jsonObject.optString("employeeName");
        entryBean.empicon = jsonObject.optString("employeePhoto");

        entryBean.billcode = jsonObject.optString("billCode");
        entryBean.applytime = jsonObject.optString("applyTime");
        entryBean.applytype = jsonObject.optInt("applyType");
        entryBean.applystatus = jsonObject.optInt("statues");
        entryBean.remark = jsonObject.optString("remark");
        entryBean.source = jsonObject.optInt("source");

        entryBean.formTypeName = jsonObject.optString("formTypeName");

        // Defaults to 0 when the key is absent.
        entryBean.processChildType = jsonObject.optInt("processChildType",0);

        // Only a present "operator" object is turned into operationBean; otherwise the field stays
        // null.
        JSONObject ope = jsonObject.optJSONObject("operator");
        if(ope != null) {
            OperationRecordBean operator = OperationRecordBean.inst(ope);
            entryBean.operationBean = operator;
        }


        // Each array entry becomes one name/value TSummaryBean, kept in array order.
        JSONArray summary = jsonObject.optJSONArray("abstractList");
        if(summary != null) {
            List<TSummaryBean> summaryInfos = new ArrayList<>();
            for(int i = 0 ; i < summary.length() ; i++) {
               JSONObject u = summary.optJSONObject(i);
                summaryInfos.add(new TSummaryBean(u.optString("name"),u.optString("value")));
            }
            entryBean.summaryInfos = summaryInfos;
        }


        // Runs after the codes are read, because each init method derives its label from source,
        // applytype or applystatus.
        entryBean.initSourceType();
        entryBean.initLocalType();
        entryBean.initLocalStatus();

        return entryBean;
    }

    /**
     * Each bean has its own formatter, which parses applytime at minute precision.
     */
    public SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd HH:mm",Locale.CHINA);

    /**
     * Parses applytime with the pattern above and passes the epoch milliseconds to
     * RelativeTimeUtil; text that does not match, including the empty string optString gives for a
     * missing key, throws ParseException and returns "".
     */
    public String getFormatApplytime() {
        String time = applytime;
        try {
            Date date = format.parse(time);
            return RelativeTimeUtil.formatRelativeTime(date.getTime());
        } catch (ParseException e) {
            return "";
        }
    }

    /**
     * Set to true by initLocalType for an unknown applytype and by getButtonDes for an unknown
     * action code.
     */
    public boolean isUpdate = false;

    public boolean getIsUpdate() {
        return isUpdate;
    }

    /**
     * Leaves every field at its default, so all derived labels stay null until set.
     */
    public EntryBean() {
    }

    /**
     * Sets only identifiers and type codes; no init method runs, so applytype_des, applystatus_des
     * and form_dec stay null.
     */
    public EntryBean(String empId,String formId,String timestamp,int applytype,int ireimtype,String flowType) {
        this.empid = empId;
        this.formid = formId;
        this.timestamp = timestamp;
        this.ireimtype = ireimtype;
        this.applytype = applytype;
        this.flowType = flowType;
    }

    /**
     * 新版接口字段格式，isNew 未使用
     */
    public EntryBean(JSONObject jsonObject, boolean isNew)
    {
        // Uses the same key style as inst ("id", "employeeId", "applyType"), plus "button" and
        // "replyCount" for the action list.
        formid = jsonObject.optString("id");
        empid = jsonObject.optString("employeeId");
        empname = jsonObject.optString("employeeName");
        empicon = jsonObject.optString("employeePhoto");
        remark = jsonObject.optString("remark");
        buttens = jsonObject.optString("button");
        replyRecordCount = jsonObject.optInt("replyCount");
        source = jsonObject.optInt("source");
        applytype = jsonObject.optInt("applyType");
        formTypeName = jsonObject.optString("formTypeName");
        timestamp = jsonObject.optString("timestamp");
        applystatus = jsonObject.optInt("statues");
        applytime = jsonObject.optString("applyTime");
        flowType = jsonObject.optString("flowType");
        billcode = jsonObject.optString("billCode");
        amt = jsonObject.optString("amt");
        paytotal = jsonObject.optString("paytotal");
        travelers = jsonObject.optString("travelers");
        ireimtype = jsonObject.optInt("ireimtype");
        payName = jsonObject.optString("payName");
        sumTotal = jsonObject.optString("sumTotal");
        datas = jsonObject.optString("datas");
        delflag = jsonObject.optInt("delflag")==1;

        // Without the "operationList" key operationRecord stays null; with it, each element goes
        // through OperationRecordBean.instNew in array order.
        if (jsonObject.has("operationList")) {
            JSONArray jsonArray = jsonObject.optJSONArray("operationList");
            List<OperationRecordBean> recordBeanList = new ArrayList<>();
            for (int i = 0; i <jsonArray.length() ; i++)
            {
                recordBeanList.add(OperationRecordBean.instNew(jsonArray.optJSONObject(i)));
            }
            operationRecord = recordBeanList;
        }

        overtime = jsonObject.optString("overtime");
        minSum = jsonObject.optInt("minSum");
        workinghours = jsonObject.optString("workinghours");
        attendancedate = jsonObject.optString("attendancedate");
        attendanceStatues = jsonObject.optString("attendanceStatues");
        qty = jsonObject.optString("qty");
        commonName = jsonObject.optString("commonName");
        contractName = jsonObject.optString("contractName");
        contractType = jsonObject.optString("contractType");
        contractAmount = jsonObject.optString("contractAmount");
        totalBillAmount = jsonObject.optString("totalBillAmount");

        // initFormDec runs last because it reads the type-specific strings and minSum assigned
        // above; calling it earlier would build the text from unset fields.
        initSourceType();
        initLocalType();
        initLocalStatus();
        initFormDec();

        // toString prints applytype_des and applystatus_des, so the log call has to follow the
        // init methods.
        logger.debug("%s", toString());
    }


    /**
     * Reads lower-case keys ("formid", "empid", "applytype", "applytime", "billcode") and
     * "empIcon", unlike the camel-case keys of inst and the two-argument constructor.
     */
    public EntryBean(JSONObject jsonObject)
    {
        formid = jsonObject.optString("formid");
        empid = jsonObject.optString("empid");
        empname = jsonObject.optString("empname");
        empicon = jsonObject.optString("empIcon");
        remark = jsonObject.optString("remark");
        buttens = jsonObject.optString("buttens");
        replyRecordCount = jsonObject.optInt("replyRecordCount");
        source = jsonObject.optInt("source");
        amt = jsonObject.optString("amt");
        paytotal = jsonObject.optString("paytotal");
        travelers = jsonObject.optString("travelers");
        ireimtype = jsonObject.optInt("ireimtype");
        reimName = jsonObject.optString("reimName");
        payName = jsonObject.optString("payName");
        sumTotal = jsonObject.optString("sumTotal");
        datas = jsonObject.optString("datas");
        applytype = jsonObject.optInt("applytype");
        applystatus = jsonObject.optInt("statues");
        applytime = jsonObject.optString("applytime");
        formTypeName = jsonObject.optString("formTypeName");
        timestamp = jsonObject.optString("timestamp");
        flowType = jsonObject.optString("flowType");
        overtime = jsonObject.optString("overtime");
        minSum = jsonObject.optInt("minSum");
        workinghours = jsonObject.optString("workinghours");
        attendancedate = jsonObject.optString("attendancedate");
        attendanceStatues = jsonObject.optString("attendanceStatues");
        qty = jsonObject.optString("qty");
        billcode = jsonObject.optString("billcode");
        commonName = jsonObject.optString("commonName");

        contractName = jsonObject.optString("contractName");
        contractType = jsonObject.optString("contractType");
        contractAmount = jsonObject.optString("contractAmount");
        totalBillAmount = jsonObject.optString("totalBillAmount");


        delflag = jsonObject.optInt("delflag")==1;


        // The fee fields come only from the nested "feeApplication" object; without it feeAmount
        // and feeName stay null.
        JSONObject feeObj = jsonObject.optJSONObject("feeApplication");
        if(feeObj != null) {
            feeAmount = feeObj.optString("feeAmount");
            feeName = feeObj.optString("feeName");
        }

        JSONArray jsonArray = jsonObject.optJSONArray("operationRecord");
        List<OperationRecordBean> recordBeanList = new ArrayList<>();
        // A missing "operationRecord" array gives an empty list, unlike the two-argument
        // constructor, which first tests has("operationList").
        for (int i = 0; jsonArray != null && i <jsonArray.length() ; i++)
        {
            JSONObject jsonObject1 = (JSONObject) jsonArray.opt(i);
            // Each element is built with the OperationRecordBean JSON constructor, not instNew as
            // in the two-argument constructor.
            recordBeanList.add(new OperationRecordBean(jsonObject1));
        }
        operationRecord = recordBeanList;
        initSourceType();
        initLocalType();
        initLocalStatus();
        initFormDec();

        logger.debug("%s", toString());
    }


    /**
     * Android calls this to rebuild beans from a Parcel through the private Parcel constructor.
     */
    public static final Creator<EntryBean> CREATOR = new Creator()
    {
        @Override
        public EntryBean createFromParcel(Parcel source)
        {
            return new EntryBean(source);
        }

        @Override
        public EntryBean[] newArray(int size)
        {
            return new EntryBean[size];
        }
    };

    /**
     * Reads fields in exactly the order writeToParcel writes them, so any change must be made in
     * both methods; fields not written, such as amt, timestamp, source_des and form_dec, come back
     * as null or 0.
     */
    private EntryBean(Parcel source) {
        this.applytype = source.readInt();
        this.applytype_des = source.readString();
        this.formTypeName = source.readString();
        this.applystatus = source.readInt();
        this.applystatus_des = source.readString();
        this.applytime = source.readString();
        this.formid = source.readString();
        this.empid = source.readString();
        this.empname = source.readString();
        this.empicon = source.readString();
        this.remark = source.readString();
        this.buttens = source.readString();
        // Pairs with writeList in writeToParcel and uses the OperationRecordBean class loader to
        // rebuild the list elements.
        this.operationRecord = source.<OperationRecordBean>readArrayList(OperationRecordBean.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so 0 is returned.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.applytype);
        dest.writeString(this.applytype_des);
        dest.writeString(this.formTypeName);
        dest.writeInt(this.applystatus);
        dest.writeString(this.applystatus_des);
        dest.writeString(this.applytime);
        dest.writeString(this.formid);
        dest.writeString(this.empid);
        dest.writeString(this.empname);
        dest.writeString(this.empicon);
        dest.writeString(this.remark);
        dest.writeString(this.buttens);
        dest.writeList(this.operationRecord);
    }

    /**
     * 共计请假1天。。。
     */
    private void initFormDec() {
        StringBuilder sb = new StringBuilder();
        switch (applytype) {
            case 1:
                sb.append("共计请假");
                sb.append(datas);
                sb.append("天");
                form_dec = sb.toString();
                break;
            case 2:
                sb.append("报销总金额");
                sb.append(sumTotal);
                sb.append("元");
                // The travelers part is added only when travelers is non-empty.
                if (!TextUtils.isEmpty(travelers)) {
                    sb.append(", ");
                    sb.append("出差人(");
                    sb.append(travelers);
                    sb.append(")");
                }
                form_dec = sb.toString();
                break;
            case 3:
                sb.append("出差人(");
                // Splits and rejoins with commas; String.split drops trailing empty pieces, so
                // "A,B," becomes "A,B" inside the parentheses.
                String[] a = travelers.split(",");
                for (int i = 0; i < a.length; i++) {
                    if (i == a.length - 1) {
                        sb.append(a[i]);
                    } else {
                        sb.append(a[i]);
                        sb.append(",");
                    }

                }
                sb.append(")");
                form_dec = sb.toString();
                break;
            case 4:
                sb.append("共计借款");
                sb.append(amt);
                sb.append("元");
                form_dec = sb.toString();
                break;
            case 5:
                sb.append("共申领数量: ");
                sb.append(qty);
                form_dec = sb.toString();
                break;
            case 6:
                sb.append("共加班");
                sb.append(overtime);
                sb.append("小时");
                form_dec = sb.toString();
                break;
            case 7:
                sb.append("审批类型: ");
                sb.append(commonName);
                form_dec = sb.toString();
                break;
            case 8:
                sb.append("付款金额");
                sb.append(paytotal);
                sb.append("元");
                form_dec = sb.toString();
                break;
            case 9:
                sb.append(attendancedate);
                sb.append("   ");
                sb.append(attendanceStatues);
                form_dec = sb.toString();
                break;
            case 11:
                // Example: minSum 90 gives hour 1 and min 30, the first branch. 30 gives hour 0,
                // the minutes-only branch. 120 gives hour 2 and min 0, and 0 gives "0" hours, both
                // in the last branch.
                int time = minSum;
                int hour = time / 60;
                int min = time % 60;

                if(hour != 0 && min != 0) {
                    sb.append("共外出");
                    sb.append(hour);
                    sb.append("小时");
                    sb.append(min);
                    sb.append("分钟");
                } else if(hour == 0 && min != 0) {
                    sb.append("共外出");
                    sb.append(min);
                    sb.append("分钟");
                } else {
                    sb.append("共外出");
                    sb.append(hour);
                    sb.append("小时");
                }
                form_dec = sb.toString();
                break;
            case 12:
               sb.append(contractName);
                form_dec = sb.toString();
                break;
            case 13:
                sb.append("费用金额");
                // The "0.00" pattern always shows two decimals and keeps a leading zero. For
                // example, 1234.5 becomes "1234.50" and 0.5 becomes "0.50". feeAmount is set only
                // from the "feeApplication" object in the single-argument constructor.
                DecimalFormat df = new DecimalFormat("0.00");
                if (!TextUtils.isEmpty(feeAmount)) {
                    // A non-numeric feeAmount makes Double.parseDouble throw
                    // NumberFormatException, which leaves the constructor; an empty value skips
                    // the number and keeps only the prefix and suffix.
                    double v = Double.parseDouble(feeAmount);
                    String dfs = df.format(v);
                    sb.append(dfs);
                }
                sb.append("元");
                form_dec = sb.toString();
                break;
                default:
                    sb.append(contractName);
                    form_dec = sb.toString();
        }
    }

    /**
     * applytype_des
     */
    private void initLocalType() {
        if (applytype == 1) {
            applytype_des = "请假单";
        } else if (applytype == 2) {
            applytype_des = "报销单";
        } else if (applytype == 3) {
            applytype_des = "差旅单";
        } else if (applytype == 4) {
            applytype_des = "借款单";
        } else if (applytype == 5) {
            applytype_des = "申领单";
        } else if (applytype == 6) {
            applytype_des = "加班单";
        } else if (applytype == 7) {
            applytype_des = "通用单";
        } else if (applytype == 8){
            applytype_des = "付款单";
        } else if (applytype == 9){
            applytype_des = "考勤异常说明单";
        } else if (applytype == 10){
            applytype_des = "开票单";
        } else if (applytype == 11){
            applytype_des = "外出单";
        } else if (applytype == 12){
            applytype_des = "合同单";
        } else if (applytype == 13){
            applytype_des = "费用单";
        } else if(applytype == 14) {
            applytype_des = "日常报销单";
        } else if(applytype == 15) {
            applytype_des = "差旅报销单";
        }else {
            applytype_des = "未知单";
            isUpdate = true;
        }
    }

    /**
     * local status
     */
    private void initLocalStatus() {
        if (applystatus== 1) {
            applystatus_des="同意";
        } else if (applystatus==-1) {
            applystatus_des="不同意";
        } else if (applystatus==2) {
            applystatus_des="已放款";
        } else if (applystatus == 0) {
            applystatus_des = "待审批";
        } else if (applystatus == -2) {
            applystatus_des = "已取消";
        } else {
            applystatus_des="";
        }
    }

    /**
     * source_des
     */
    private void initSourceType() {
        if (source == 1) {
            source_des = "来自网页";
        } else if (source == 2) {
            source_des = "来自iPhone";
        } else if (source == 3) {
            source_des = "来自Android";
        } else if (source == 4) {
            source_des = "来自小程序";
        } else if (source == 5) {
            source_des = "来自示例票夹";
        }
    }

    /**
     * Swaps the type 9 label for a shorter text; every other label is returned unchanged,
     * including null when no init method ran.
     */
    public String getApplytypeDec() {
        if (TextUtils.equals(applytype_des, "考勤异常说明单")) {
            return "考勤异常说明";
        }
        return applytype_des;
    }

    /**
     * Maps each comma-separated code in buttens to a label and keeps their order; REPLY embeds the
     * count, so 3 replies give "回复(3)". An unknown code adds nothing and sets isUpdate, and an
     * empty buttens splits into one empty code, giving an empty list with isUpdate set.
     */
    public List<String> getButtonDes() {
        String[] strArr = buttens.split(",");
        List<String> list = new LinkedList<>();
        for (int i=0;i<strArr.length;i++) {
            switch (strArr[i]) {
                case "EXPENSED":
                    list.add("申请报销");
                    break;
                case "TO_BE_APPROVED":
                    list.add("转审批人");
                    break;
                case "EXECUTE":
                    list.add("新建任务");
                    break;
                case "REPLY":
                    list.add("回复("+replyRecordCount+")");
                    break;
                case "COPY":
                    list.add("抄送");
                    break;
                case "REAPPLY":
                    list.add("重新编辑");
                    break;
                case "AGREE":
                    list.add("同意");
                    break;
                case "DISAGREED":
                    list.add("不同意");
                    break;
                case "CANCEL":
                    list.add("取消");
                    break;
                case "DELETE":
                    list.add("删除");
                    break;
                case "TRANSACT":
                    list.add("办理");
                    break;
                case "TO_BE_TRANSACT":
                    list.add("转办理");
                    break;
                default:
                    isUpdate = true;
            }
        }
        return list;
    }

    public String getAmt() {
        return amt;
    }

    public int getApplystatus() {
        return applystatus;
    }

    public String getTimestamp() {
        return timestamp;
    }

    /**
     * Returns this for chaining, as do setBillcode, setPaytotal, setAttendanceStatues and
     * setAttendancedate; the other setters return void.
     */
    public EntryBean setCommonName(String commonName) {
        this.commonName = commonName;
        return this;
    }

    public boolean getDelflag() {
        return delflag;
    }

    /**
     * Uses the same status codes as initLocalStatus; any code outside them shares the pending
     * colour with 0, while -2 uses the general red colour.
     */
    public int getApplystatus_ColorResId()
    {
        int resId;
        if (applystatus==1)
        {
            resId=R.color.oa_status_agree;
        }
        else if (applystatus==-1)
        {
            resId=R.color.oa_status_disagree;
        }
        else if (applystatus==2)
        {
            resId=R.color.oa_status_yellow;
        } else if (applystatus==0){
            resId = R.color.oa_status_pending;
        } else if (applystatus == -2) {
            resId = R.color.red;
        } else {
            resId=R.color.oa_status_pending;
        }
        return resId;
    }

    public int getApplytype()
    {
        return applytype;
    }

    public String getApplytype_des() {
        return applytype_des;
    }

    public String getApplystatus_des() {
        return applystatus_des;
    }

    public String getApplytime() {
        return applytime;
    }

    public String getFormid() {
        return formid;
    }

    public String getEmpid() {
        return empid;
    }

    public String getEmpname() {
        return empname;
    }

    public String getEmpicon() {
        return empicon;
    }

    public String getRemark() {
        return remark;
    }

    public String getButtens() {
        return buttens;
    }

    public void setApplystatus_des(String applystatus_des) {
        this.applystatus_des = applystatus_des;
    }

    public void setAmt(String amt) {
        this.amt = amt;
    }

    /**
     * Only the code changes: getApplystatus_ColorResId follows it at once, but applystatus_des
     * keeps its old text until setApplystatus_des is called.
     */
    public void setApplystatus(int applystatus) {
        this.applystatus = applystatus;
    }

    public void setButtens(String buttens) {
        this.buttens = buttens;
    }

    public List<OperationRecordBean> getOperationRecord() {
        return operationRecord;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    public void setOperationRecord(List<OperationRecordBean> operationRecord) {
        this.operationRecord = operationRecord;
    }

    public void setDelflag(boolean delflag) {
        this.delflag = delflag;
    }

    public String getPaytotal() {
        return paytotal;
    }

    public EntryBean setBillcode(String billcode) {
        this.billcode = billcode;
        return this;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public int getReplyRecordCount() {
        return replyRecordCount;
    }

    public void setReplyRecordCount(int replyRecordCount) {
        this.replyRecordCount = replyRecordCount;
    }

    public String getSource_des() {
        return source_des;
    }

    public void setSource_des(String source_des) {
        this.source_des = source_des;
    }

    public String getForm_dec() {
        return form_dec;
    }

    public int getIreimtype() {
        return ireimtype;
    }

    public void setIreimtype(int ireimtype) {
        this.ireimtype = ireimtype;
    }

    public String getReimName() {
        return reimName;
    }

    public void setReimName(String reimName) {
        this.reimName = reimName;
    }

    public String getTravelers() {
        return travelers;
    }

    public void setTravelers(String travelers) {
        this.travelers = travelers;
    }

    public void setFormTypeName(String formTypeName) {
        this.formTypeName = formTypeName;
    }

    public String getFormTypeName() {
        return formTypeName;
    }

    public void setSumTotal(String sumTotal) {
        this.sumTotal = sumTotal;
    }

    public String getPayName() {
        return payName;
    }

    public void setPayName(String payName) {
        this.payName = payName;
    }

    public String getSumTotal() {
        return sumTotal;
    }

    public String getDatas() {
        return datas;
    }

    public void setDatas(String datas) {
        this.datas = datas;
    }

    /**
     * Setting the type-specific fields does not rebuild form_dec, so this is the only way to
     * change it after construction.
     */
    public void setForm_dec(String form_dec) {
        this.form_dec = form_dec;
    }

    public String getFlowType() {
        return flowType;
    }

    public void setFlowType(String flowType) {
        this.flowType = flowType;
    }

    /**
     * String.format runs without an explicit Locale, which the lint suppression allows; the output
     * carries the type label and code, the status label and code, and formid.
     */
    @SuppressLint("DefaultLocale")
    @Override
    public String toString() {
        return String.format("[EntryBean %s, %d, %s, %d, %s]", applytype_des, applytype, applystatus_des, applystatus, formid);
    }

    public EntryBean setPaytotal(String paytotal) {
        this.paytotal = paytotal;
        return this;
    }

    public String getWorkinghours() {
        return workinghours;
    }

    public String getAttendancedate() {
        return attendancedate;
    }

    public String getAttendanceStatues() {
        return attendanceStatues;
    }

    public String getQty() {
        return qty;
    }

    public String getCommonName() {
        return commonName;
    }

    public void setWorkinghours(String workinghours) {
        this.workinghours = workinghours;
    }

    public EntryBean setAttendanceStatues(String attendanceStatues) {
        this.attendanceStatues = attendanceStatues;
        return this;
    }

    public String getBillcode() {
        return billcode;
    }

    public OperationRecordBean getOperationBean() {
        return operationBean;
    }

    public EntryBean setAttendancedate(String attendancedate) {
        this.attendancedate = attendancedate;
        return this;
    }

    public List<TSummaryBean> getSummaryInfos() {
        return summaryInfos;
    }

    public int getProcessChildType() {
        return processChildType;
    }

    public void setContractType(String contractType) {
        this.contractType = contractType;
    }

    public void setContractAmount(String contractAmount) {
        this.contractAmount = contractAmount;
    }

    public void setTotalBillAmount(String totalBillAmount) {
        this.totalBillAmount = totalBillAmount;
    }

    public String getContractType() {
        return contractType;
    }

    public String getContractAmount() {
        return contractAmount;
    }

    public String getTotalBillAmount() {
        return totalBillAmount;
    }

    public String getFeeAmount() {
        return feeAmount;
    }

    public String getFeeName() {
        return feeName;
    }

    public void setFeeAmount(String feeAmount) {
        this.feeAmount = feeAmount;
    }

    public void setFeeName(String feeName) {
        this.feeName = feeName;
    }

    /**
     * Two beans are equal when they are the same class and have equal formid, regardless of every
     * other field.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        EntryBean entryBean = (EntryBean) o;
        return entryBean.formid.equals(formid);
    }

    /**
     * Hashes formid alone to match equals; a null formid hashes to 0.
     */
    @Override
    public int hashCode() {
        return formid == null ? 0 : formid.hashCode();
    }

    /**
     * Returns 0 when both formids match and 1 otherwise, so it only tells same from different
     * forms and sorts by no field.
     */
    @Override
    public int compareTo(EntryBean entryBean) {
        if(entryBean.formid.equals(formid)) {
            return 0;
        }
        return 1;
    }
}
