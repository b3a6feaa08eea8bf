/*
 * Wraps an AdvanceInvoiceBean for an advance invoice application and turns its fields into the
 * forms the interface expects. Most methods read or write the bean directly. getFormId turns a
 * null id into an empty string, and getcBillId joins the supply list's bill ids with commas.
 * getTempStorecBillId builds a JSON array with one object per supply entry. The bean is either
 * empty or built by its own constructor from a JSON object, a method string and employee info.
 */
package com.jalverix.quarolor.oa.model;

import com.jalverix.quarolor.oa.bean.AdvanceInvoiceBean;
import com.jalverix.quarolor.oa.bean.EmployeeInfoBean;
import com.jalverix.quarolor.oa.bean.entrydetail.AdvanceInvoiceDetailBean;
import com.jalverix.quarolor.oa.model.impl.IAdvanceInvoiceApplyModel;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdvanceInvoiceApplyModel implements IAdvanceInvoiceApplyModel {

    public AdvanceInvoiceBean mBean;

    public AdvanceInvoiceApplyModel() {
        mBean = new AdvanceInvoiceBean();
    }

    public AdvanceInvoiceApplyModel(JSONObject object, String method, EmployeeInfoBean job) {
        mBean = new AdvanceInvoiceBean(object, method, job);
    }

    @Override
    public AdvanceInvoiceBean getBean() {
        return mBean;
    }

    @Override
    public String getFormId() {
        String id = mBean.getId();
        // Callers get "" rather than null while the bean has no id yet.
        if (id == null) {
            return "";
        } else {
            return id;
        }
    }

    @Override
    public String getcBillId() {
        StringBuilder out = new StringBuilder();
        List<AdvanceInvoiceDetailBean> list = mBean.getPrebillSuppliesList();
        for (int i = 0; i < list.size(); i++) {
            AdvanceInvoiceDetailBean bean = list.get(i);
            // Only the last entry is written without a comma. Bill ids 7 and 9 give "7,9", and an
            // empty list gives "".
            out.append(String.format((i + 1 == list.size()) ? "%s" : "%s,", bean.getBillid()));
        }
        return out.toString();
    }

    @Override
    public JSONArray getTempStorecBillId() {
        JSONArray array = new JSONArray();
        List<AdvanceInvoiceDetailBean> list = mBean.getPrebillSuppliesList();
        try {
            // invoice type names, indexed by bull type - 1
            String[] types = {"\u589e\u503c\u7a0e\u666e\u901a\u53d1\u7968", "\u589e\u503c\u7a0e\u4e13\u7528\u53d1\u7968",
                    "\u589e\u503c\u7a0e\u7535\u5b50\u666e\u901a\u53d1\u7968"};
            for (int i = 0; i < list.size(); i++) {
                AdvanceInvoiceDetailBean bean = list.get(i);
                JSONObject object = new JSONObject();
                // Bull types 1, 2 and 3 pick types[0], types[1] and types[2]. Any other value
                // throws ArrayIndexOutOfBoundsException, and the catch below then ends the loop.
                object.put("bulltype", types[bean.getBullType() - 1]);
                object.put("amount", bean.getAmout());
                object.put("gfname", bean.getGfName());
                object.put("billId", bean.getBillid());
                object.put("number", bean.getNumber());
                // Since i runs upward from 0, putting at index i is the same as appending.
                array.put(i, object);
            }
        } catch (Exception e) {
            // Whether the error is a JSONException or a bad bull type, the loop stops here and the
            // method returns only the objects built before it.
            e.printStackTrace();
        }
        return array;
    }

    @Override
    public String getRemark() {
        return mBean.getRemark();
    }

    @Override
    public void setRemark(String remark) {
        mBean.setRemark(remark);
    }

    @Override
    public LinkedHashMap<String, File> getImages() {
        // Returns the bean's own map of images; setImages replaces the whole map.
        return mBean.getFiles();
    }

    @Override
    public void setImages(LinkedHashMap<String, File> map) {
        mBean.setFiles(map);
    }

    @Override
    public String getCompanyId() {
        return mBean.getCompanyId();
    }

    @Override
    public void setCompanyId(String companyId) {
        mBean.setCompanyId(companyId);
    }

    @Override
    public String getTimestamp() {
        return mBean.getTimeStamp();
    }

    @Override
    public void setTimestamp(String timestamp) {
        mBean.setTimeStamp(timestamp);
    }

    @Override
    public String getEmployeeId() {
        return mBean.getEmployeeId();
    }

    @Override
    public void setEmployeeId(String employeeId) {
        mBean.setEmployeeId(employeeId);
    }

    @Override
    public String getApprover() {
        return mBean.getApprover();
    }

    @Override
    public void setApprover(String approver) {
        mBean.setApprover(approver);
    }

    @Override
    public String getCc() {
        // The cc value lives in the bean's carbon id field.
        return mBean.getCarbonId();
    }

    @Override
    public void setCc(String cc) {
        mBean.setCarbonId(cc);
    }

    @Override
    public List<AdvanceInvoiceDetailBean> getAdvanceInvoiceList() {
        return mBean.getPrebillSuppliesList();
    }

    @Override
    public void setAdvanceInvoiceList(List<AdvanceInvoiceDetailBean> beanList) {
        mBean.setPrebillSuppliesList(beanList);
    }

    /**
     * get deleted file ids, each followed by a comma.
     */
    @Override
    public String getDelFileIds() {
        List<String> files = mBean.getDelFileIds();
        StringBuilder builder = new StringBuilder();
        // Every id gets a comma after it, so ["a","b"] gives "a,b," and an empty list gives "".
        for (String fileId : files) {
            builder.append(fileId);
            builder.append(",");
        }
        return builder.toString();
    }

    @Override
    public void setDelFileIds(List<String> fileIds) {
        mBean.setDelFileIds(fileIds);
    }

    @Override
    public String getDelFileUrls() {
        List<String> files = mBean.getDelFileUrls();
        StringBuilder builder = new StringBuilder();
        // URLs use the same format as getDelFileIds: ["u1","u2"] gives "u1,u2,".
        for (String fileUrl : files) {
            builder.append(fileUrl);
            builder.append(",");
        }
        return builder.toString();
    }

    @Override
    public void setDelFileUrls(List<String> files) {
        mBean.setDelFileUrls(files);
    }
}
