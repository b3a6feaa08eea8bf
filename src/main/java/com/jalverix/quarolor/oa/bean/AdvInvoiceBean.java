package com.jalverix.quarolor.oa.bean;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.oa.bean.entrydetail.OperationRecordBean;

import app.cache2.RelativeTimeUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

/**
 * One advance-invoice (预开票) application of the advance-invoice list, read from one element of
 * the list reply's "data" array. Status codes follow EntryBean: 1 agreed, -1 refused, 2 issued,
 * 0 pending, -2 cancelled.
 */
public class AdvInvoiceBean {

    public String billingId;
    public String formId;
    public String employeeId;
    public String employeeName;
    public String employeeIcon;
    public String number;
    public String gfName;
    public String amout;
    public int bullType;
    public int applyType;
    public String applyType_des;
    public int applystatus;
    public String applystatus_des;
    public String applytime;
    /** Comma-separated operation codes, as in EntryBean ("AGREE,DISAGREED,..."). */
    public String buttens = "";
    public List<OperationRecordBean> approvalList = new ArrayList<>();

    public SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);

    public AdvInvoiceBean() {
    }

    public AdvInvoiceBean(JSONObject json) {
        billingId = json.optString("billingId");
        formId = json.optString("formId", billingId);
        employeeId = json.optString("employeeId");
        employeeName = json.optString("employeeName");
        employeeIcon = json.optString("employeePhoto");
        number = json.optString("number");
        gfName = json.optString("gfName");
        amout = json.optString("amout");
        bullType = json.optInt("bullType");
        applyType = json.optInt("applyType");
        applyType_des = json.optString("applyTypeName", "预开票");
        applystatus = json.optInt("status");
        applytime = json.optString("applyTime");
        buttens = json.optString("buttens");
        JSONArray records = json.optJSONArray("approvalList");
        if (records != null) {
            for (int i = 0; i < records.length(); i++) {
                approvalList.add(OperationRecordBean.inst(records.optJSONObject(i)));
            }
        }
        initLocalStatus();
    }

    private void initLocalStatus() {
        if (applystatus == 1) {
            applystatus_des = "同意";
        } else if (applystatus == -1) {
            applystatus_des = "不同意";
        } else if (applystatus == 2) {
            applystatus_des = "已开票";
        } else if (applystatus == 0) {
            applystatus_des = "待审批";
        } else if (applystatus == -2) {
            applystatus_des = "已取消";
        } else {
            applystatus_des = "";
        }
    }

    public String getBillingId() {
        return billingId;
    }

    public String getFormId() {
        return formId;
    }

    public String getEmployeeId() {
        return employeeId;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public String getEmployeeIcon() {
        return employeeIcon;
    }

    public String getNumber() {
        return number;
    }

    public String getGfName() {
        return gfName;
    }

    public String getAmout() {
        return amout;
    }

    public int getBullType() {
        return bullType;
    }

    public String getApplyType_des() {
        return applyType_des;
    }

    public String getApplystatus_des() {
        return applystatus_des;
    }

    public int getApplystatus_ColorResId() {
        if (applystatus == 1) {
            return R.color.oa_status_agree;
        } else if (applystatus == -1) {
            return R.color.oa_status_disagree;
        } else if (applystatus == 2) {
            return R.color.oa_status_yellow;
        } else if (applystatus == -2) {
            return R.color.red;
        }
        return R.color.oa_status_pending;
    }

    /** applytime as relative text ("刚刚", "3分钟前", ...); "" when it does not parse. */
    public String getFormatApplytime() {
        try {
            Date date = format.parse(applytime);
            return RelativeTimeUtil.formatRelativeTime(date.getTime());
        } catch (ParseException | NullPointerException e) {
            return "";
        }
    }

    public List<OperationRecordBean> getApprovalList() {
        return approvalList;
    }

    /**
     * The labels of the operations offered on this application, from the comma-separated codes of
     * "buttens": PREVIEW 预览, SHARE 分享, UPDATE 修改, BILLING 开票, DELETE 删除. Unknown codes are
     * skipped.
     */
    public List<String> getButtonDes() {
        List<String> list = new LinkedList<>();
        if (buttens == null || buttens.isEmpty()) {
            return list;
        }
        for (String code : buttens.split(",")) {
            switch (code) {
                case "PREVIEW":
                    list.add("预览");
                    break;
                case "SHARE":
                    list.add("分享");
                    break;
                case "UPDATE":
                    list.add("修改");
                    break;
                case "BILLING":
                    list.add("开票");
                    break;
                case "DELETE":
                    list.add("删除");
                    break;
                default:
                    break;
            }
        }
        return list;
    }
}
