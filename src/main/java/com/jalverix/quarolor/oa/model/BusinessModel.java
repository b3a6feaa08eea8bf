/*
 * Holds one application made of travel rows in a BusinessBean, and turns its parts into strings
 * and JSON. The constructor seeds the bean with empty apply-data and tobEmp lists and with source
 * "3", so the list methods can use them at once. Rows are added through addOneItem, either as a
 * placeholder or built from a string, and removed by index. getLeaveDetail converts each row's
 * times to epoch milliseconds through getTime, while getBusinessTempStore keeps the raw text. Cc
 * and tobEmp lists are flattened to comma-separated id#name#type entries, and deleted file ids and
 * urls to comma-terminated strings.
 */
package com.jalverix.quarolor.oa.model;

import android.text.TextUtils;

import com.jalverix.quarolor.bean.SortItem;
import com.jalverix.quarolor.oa.bean.BusinessBean;
import com.jalverix.quarolor.oa.bean.CityBean;
import com.jalverix.quarolor.oa.bean.entrydetail.AttachFileBean;
import com.jalverix.quarolor.oa.bean.entrydetail.BusinessItem;
import com.jalverix.quarolor.oa.model.impl.IBusinessModel;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BusinessModel implements IBusinessModel {

    /**
     * Created along with the model. It is public, so other code can reach it directly as well as
     * through getBusinessBean.
     */
    public BusinessBean businessBean = new BusinessBean();

    public BusinessModel() {
        // These empty lists are set before any use, so getApplyData, addOneItem and
        // getTobEmpString can call size or add on them. getScoure returns the "3" as it is.
        businessBean.setApplyData(new ArrayList<BusinessItem>());
        businessBean.setTobEmp(new ArrayList<SortItem>());
        businessBean.setSource("3");
    }

    public BusinessBean getBusinessBean() {
        return businessBean;
    }

    @Override
    public void setTimeStamp(String timestamp) {
        businessBean.setTimeStamp(timestamp);
    }

    @Override
    public void setTobEmp(List<SortItem> sis) {
        businessBean.setTobEmp(sis);
    }

    @Override
    public List<SortItem> getTobEmp() {
        return businessBean.getTobEmp();
    }

    @Override
    public String getTimeStamp() {
        return businessBean.getTimeStamp();
    }

    @Override
    public void setApplyData(List<BusinessItem> data) {
        businessBean.setApplyData(data);
    }

    @Override
    public void setRemark(String remark) {
        businessBean.setRemark(remark);
    }

    @Override
    public void setEmployeeId(String employeeId) {
        businessBean.setEmployeeId(employeeId);
    }

    @Override
    public void setCompanyId(String companyId) {
        businessBean.setCompanyId(companyId);
    }

    @Override
    public void setApprover(SortItem si) {
        businessBean.setApprover(si);
    }

    @Override
    public void setCc(List<SortItem> cc) {
        businessBean.setCc(cc);
    }

    /**
     * 选中图片
     * @param images
     */
    @Override
    public void setFiles(LinkedHashMap<String, File> images) {
        businessBean.setFiles(images);
    }

    @Override
    public SortItem  getApprover() {
        return businessBean.getApprover();
    }

    @Override
    public String getRemark() {
        return businessBean.getRemark();
    }

    @Override
    public String getEmployeeId() {
        return businessBean.getEmployeeId();
    }

    @Override
    public String getCompanyId() {
        return businessBean.getCompanyId();
    }

    @Override
    public String getCcString() {
        // Each cc entry becomes id#name#type followed by a comma, and the last comma is then cut
        // off. For example, items (1,A,x) and (2,B,y) give "1#A#x,2#B#y". A null list or an empty
        // list gives "".
        StringBuilder sb = new StringBuilder();
        List<SortItem> ccSelect = businessBean.getCc();
        if (ccSelect == null) return "";
        for (int i=0; i<ccSelect.size(); i++) {
            SortItem si = ccSelect.get(i);
            sb.append(String.format("%s#%s#%s,", si.getId(), si.getName(), si.getType()));
        }
        String cc = sb.toString();
        if (TextUtils.isEmpty(cc)) return "";
        return cc.substring(0, cc.length() - 1);
    }

    @Override
    public String getTobEmpString() {
        StringBuilder sb = new StringBuilder();
        // Uses the same format as getCcString and reads the list the constructor created; with no
        // items the result is "".
        List<SortItem> ccSelect = businessBean.getTobEmp();
        for (int i=0; i<ccSelect.size(); i++) {
            SortItem si = ccSelect.get(i);
            sb.append(String.format("%s#%s#%s,", si.getId(), si.getName(), si.getType()));
        }
        String cc = sb.toString();
        if (TextUtils.isEmpty(cc)) return "";
        return cc.substring(0, cc.length() - 1);
    }

    /**
     * 选中图片
     * @return
     */
    @Override
    public LinkedHashMap<String, File> getFiles() {
        return businessBean.getFiles();
    }

    @Override
    public String getLeaveDetail() {
        // Builds one JSON object per row in list order, and puts each at index i so that positions
        // match getApplyData.
        JSONArray array = new JSONArray();
        try {
            for (int i = 0; i < businessBean.getApplyData().size(); i++) {
                JSONObject json = new JSONObject();
                BusinessItem li = businessBean.getApplyData().get(i);
                json.put("fromId", li.getLeaveForCity().getId());
                json.put("fromName", li.getLeaveForCity().getName());
                json.put("arriveId", li.getArriveCity().getId());
                json.put("arriveName",li.getArriveCity().getName());
                // Times go out as epoch-millisecond strings from getTime. Text that does not
                // parse, such as addOneItem's placeholder, gives null, and putting null into a
                // JSONObject removes that key.
                json.put("dtFromTime", getTime(li.getStartTime()));
                json.put("dtArriveTime",getTime(li.getEndTime()));
                json.put("vehicle", li.getDescrible());
                array.put(i, json);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return array.toString();
    }

    @Override
    public JSONArray getBusinessTempStore() {
        JSONArray array = new JSONArray();
        try {
            for (int i = 0; i < businessBean.getApplyData().size(); i++) {
                JSONObject json = new JSONObject();
                BusinessItem li = businessBean.getApplyData().get(i);
                json.put("fromId", li.getLeaveForCity().getId());
                json.put("fromName", li.getLeaveForCity().getName());
                json.put("arriveId", li.getArriveCity().getId());
                json.put("arriveName",li.getArriveCity().getName());
                // Unlike getLeaveDetail, this stores the time text held in the row without
                // converting it to milliseconds.
                json.put("dtFromTime", li.getStartTime());
                json.put("dtArriveTime", li.getEndTime());
                json.put("vehicle", li.getDescrible());
                array.put(i, json);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return array;
    }

    /**
     * Parses "yyyy-MM-dd HH:mm" in the default time zone and returns the instant in epoch
     * milliseconds as a string, or null on a ParseException. A new SimpleDateFormat is made on
     * each call, since one instance must not be shared between threads.
     */
    public String getTime(String user_time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String re_time = null;
        try {
            re_time = String.valueOf(sdf.parse(user_time).getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return re_time;
    }

    @Override
    public String getDelPicUrl() {
        // Puts a comma after every url: ["u1", "u2"] gives "u1,u2," and an empty list gives "".
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < businessBean.getDelFileUrls().size(); i++) {
            ids.append(businessBean.getDelFileUrls().get(i));
            ids.append(",");
        }
        return ids.toString();
    }

    @Override
    public void setDelPicUrl(List<String> ids) {
        businessBean.setDelFileUrls(ids);
    }

    @Override
    public void setDelPicId(List<String> ids) {
        businessBean.setDelFileIds(ids);
    }

    @Override
    public String getDelPicId() {
        // Joins the ids the same way as getDelPicUrl, with a comma after each one.
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < businessBean.getDelFileIds().size(); i++) {
            ids.append(businessBean.getDelFileIds().get(i));
            ids.append(",");
        }
        return ids.toString();
    }

    @Override
    public List<AttachFileBean> getPhoto() {
        return businessBean.getPhotoList();
    }

    @Override
    public void setPhoto(List<AttachFileBean> photos) {
        businessBean.setPhotoList(photos);
    }

    //获取数据
    @Override
    public List<BusinessItem> getApplyData() {
        return businessBean.getApplyData();
    }

    @Override
    public String getScoure() {
        return businessBean.getSource();
    }


    //添加  删除一项
    @Override
    public void addOneItem() {
        // Adds a placeholder row with empty ids and the display texts 选择城市 ("choose city") and
        // 选择时间 ("choose time"). getTime cannot parse those time texts.
        businessBean.getApplyData().add(new BusinessItem(
                "", "", new CityBean("", "选择城市", ""), new CityBean("", "选择城市", ""),
                "选择时间", "选择时间"));
    }

    @Override
    public void deleteOneItem(int position) {
        // A negative position or one past the end is ignored, so nothing is removed and nothing is
        // thrown.
        if (position >= 0 && position < businessBean.getApplyData().size()) {
            businessBean.getApplyData().remove(position);
        }
    }

    public void addOneItem(String str) {
        // Builds the row from one string; BusinessItem decides how that string is read.
        businessBean.getApplyData().add(new BusinessItem(str));
    }

    @Override
    public List<SortItem> getCc() {
        return businessBean.getCc();
    }
}
