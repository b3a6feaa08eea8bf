/*
 * Holds one ReimburseBean and converts its row lists into the flat forms its callers read:
 * comma-joined column strings, org.json arrays and Gson JSON. The lists are linked processes,
 * linked invoices, travel legs, other reimbursement rows, cost attributions and travel allowances.
 * Every method reads or writes the shared mBean field, so a constructor or setmBean must supply
 * the bean before any other call. The setters replace whole lists or values on the bean, and later
 * getters reflect them. The same row list often has a column-string getter, a JSONArray builder
 * and a string builder, and these must be kept consistent when fields change.
 */
package com.jalverix.quarolor.oa.model;

import android.content.Context;

import com.jalverix.quarolor.bean.ReimburseItem;
import com.jalverix.quarolor.bean.SortItem;
import com.jalverix.quarolor.bean.TTravelAllowance;
import com.jalverix.quarolor.oa.bean.EmployeeInfoBean;
import com.jalverix.quarolor.oa.bean.LinkedInvoiceBean;
import com.jalverix.quarolor.oa.bean.LinkedProcessBean;
import com.jalverix.quarolor.oa.bean.OtherRbBean;
import com.jalverix.quarolor.oa.bean.ReimTravelBeanV2;
import com.jalverix.quarolor.oa.bean.ReimburseBean;
import com.jalverix.quarolor.oa.bean.TCostAttribution;
import com.jalverix.quarolor.oa.model.impl.IReimburseModel;
import com.google.gson.Gson;

import app.util2.AppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReimburseModel implements IReimburseModel {

  /**
   * The one bean that all getters read and all setters write. It is public, so outside code can
   * also swap it without going through setmBean.
   */
  public ReimburseBean mBean;

  @Override public ReimburseBean getmBean() {
    return mBean;
  }

  /**
   * Replaces the working bean and returns the same reference. All later reads come from the new
   * bean.
   */
  @Override public ReimburseBean setmBean(ReimburseBean bean) {
    mBean=bean;
    return mBean;
  }

  /**
   * Joins each linked process's cToId in list order, adding a comma after all but the last, e.g.
   * ids "a","b","c" give "a,b,c". An empty list gives "". The list is read with no null check, so
   * it must be set first.
   */
  @Override public String getccToId() {
    StringBuilder sb=new StringBuilder();
    List<LinkedProcessBean> linkedProcessBeanList=mBean.getLinkedProcessBeans();
    for (int i=0;i<linkedProcessBeanList.size();i++){
      LinkedProcessBean bean=linkedProcessBeanList.get(i);
      sb.append(i+1==linkedProcessBeanList.size()?String.format("%s",bean.getCToId())
          :String.format("%s,",bean.getCToId()));
    }
    return sb.toString();
  }

  /**
   * Same join as getccToId, but with "%d", so getIApplyType must return an integral type or
   * String.format throws. For example, types 1 and 3 give "1,3".
   */
  @Override public String getiApplyType() {
    StringBuilder sb=new StringBuilder();
    List<LinkedProcessBean> linkedProcessBeanList=mBean.getLinkedProcessBeans();
    for (int i=0;i<linkedProcessBeanList.size();i++){
      LinkedProcessBean bean=linkedProcessBeanList.get(i);
      sb.append(i+1==linkedProcessBeanList.size()?String.format("%d",bean.getIApplyType())
          :String.format("%d,",bean.getIApplyType()));
    }
    return sb.toString();
  }

  /**
   * Joins the linked processes' bill codes in list order with the same comma rule. A null code is
   * written as "null" by String.format.
   */
  @Override public String getcBillCode() {
    StringBuilder sb=new StringBuilder();
    List<LinkedProcessBean> linkedProcessBeanList=mBean.getLinkedProcessBeans();
    for (int i=0;i<linkedProcessBeanList.size();i++){
      LinkedProcessBean bean=linkedProcessBeanList.get(i);
      sb.append(i+1==linkedProcessBeanList.size()?String.format("%s",bean.getCBillCode())
          :String.format("%s,",bean.getCBillCode()));
    }
    return sb.toString();
  }

  /**
   * Reads each process's getCRemark, not a separate "p" remark field, and joins them with commas.
   * A remark that itself contains a comma cannot be told apart from the separator.
   */
  @Override public String getpRemark() {
    StringBuilder sb=new StringBuilder();
    List<LinkedProcessBean> linkedProcessBeanList=mBean.getLinkedProcessBeans();
    for (int i=0;i<linkedProcessBeanList.size();i++){
      LinkedProcessBean bean=linkedProcessBeanList.get(i);
      sb.append(i+1==linkedProcessBeanList.size()?String.format("%s",bean.getCRemark())
          :String.format("%s,",bean.getCRemark()));
    }
    return sb.toString();
  }

  @Override public List<ReimburseItem> getReimItemData() {
    return mBean.getReimburseItems();
  }
  /**
   * Builds one JSONObject per reimburse item, in list order, with six keys including the item's
   * file JSON under "filesList". org.json drops a key whose value is null rather than storing it.
   */
  @Override public JSONArray getTempStoreApplyData1() {
    JSONArray jsonArray = new JSONArray();
    try {
      for (int i = 0; i < mBean.getReimburseItems().size(); i++) {
        JSONObject jsonObject = new JSONObject();
        ReimburseItem reimburseItem = mBean.getReimburseItems().get(i);
        jsonObject.put("cRemark", reimburseItem.getcRemark());
        jsonObject.put("iQuty", reimburseItem.getiQuty());
        jsonObject.put("iAmt", reimburseItem.getiAmt());
        jsonObject.put("dtOccurrenceTime", reimburseItem.getoccureTime());
        jsonObject.put("cReimbursementName", reimburseItem.getcReimbursementName());
        jsonObject.put("filesList", reimburseItem.getFileArrayJson());
        // Putting at index i appends, because i rises from 0 with no gaps.
        jsonArray.put(i, jsonObject);
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return jsonArray;
  }

  /**
   * One object per travel leg, holding its from/arrive id and name, the two times, quantity,
   * amount, vehicle and files.
   */
  @Override
  public JSONArray getTempStoreApplyData2() {
    JSONArray jsonArray =new JSONArray();
    try {
      for (int j=0;j<mBean.getReimTravelBeans().size();j++){
        JSONObject jsonObject=new JSONObject();
        ReimTravelBeanV2 reimTravelBean=mBean.getReimTravelBeans().get(j);
        jsonObject.put("cFromId", reimTravelBean.getFromid());
        jsonObject.put("cFromName", reimTravelBean.getFromName());
        jsonObject.put("cArriveId", reimTravelBean.getArriveid());
        jsonObject.put("cArriveName", reimTravelBean.getArriveName());
        jsonObject.put("dtFormTime",reimTravelBean.getFormtime());
        jsonObject.put("dtArriveTime",reimTravelBean.getArrivetime());
        jsonObject.put("iQty",reimTravelBean.getQty());
        // The amount key here is "iAMT" in upper case, while the item and other-row arrays use
        // "iAmt". Readers match the exact spelling.
        jsonObject.put("iAMT",reimTravelBean.getAmt());
        jsonObject.put("cVehicle",reimTravelBean.getVehicle());
        jsonObject.put("filesList", reimTravelBean.getFileArrayJson());
        jsonArray.put(j,jsonObject);
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return jsonArray;
  }

  /**
   * Maps each OtherRbBean onto the same keys the reimburse items use: name becomes
   * cReimbursementName, charge reason becomes cRemark, amount becomes iAmt, and tax number becomes
   * iQuty. Rows of both kinds therefore share one shape, except that these have no occurrence
   * time.
   */
  @Override
  public JSONArray getTempStoreApplyDataOther() {
    JSONArray jsonArray = new JSONArray();
    try {
      for (int i = 0; i < mBean.getOtherRbBeans().size(); i++) {
        JSONObject jsonObject = new JSONObject();
        OtherRbBean otherRefundFormBean = mBean.getOtherRbBeans().get(i);
        jsonObject.put("cReimbursementName", otherRefundFormBean.getName());
        jsonObject.put("cRemark", otherRefundFormBean.getChargeReason());
        jsonObject.put("iAmt", otherRefundFormBean.getAmount());
        jsonObject.put("iQuty", otherRefundFormBean.getTaxNum());
        jsonObject.put("filesList", otherRefundFormBean.getFileArrayJson());
        jsonArray.put(i, jsonObject);
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return jsonArray;
  }

  /**
   * Builds the same array as getTempStoreApplyData1 but returns its text form. A change to the
   * keys there must be made here too.
   */
  @Override
  public String getApplyDataString1() {
    JSONArray jsonArray = new JSONArray();
    try {
      for (int i = 0; i < mBean.getReimburseItems().size(); i++) {
        JSONObject jsonObject = new JSONObject();
        ReimburseItem reimburseItem = mBean.getReimburseItems().get(i);
        jsonObject.put("cRemark", reimburseItem.getcRemark());
        jsonObject.put("iQuty", reimburseItem.getiQuty());
        jsonObject.put("iAmt", reimburseItem.getiAmt());
        jsonObject.put("dtOccurrenceTime", reimburseItem.getoccureTime());
        jsonObject.put("cReimbursementName", reimburseItem.getcReimbursementName());
        jsonObject.put("filesList", reimburseItem.getFileArrayJson());
        jsonArray.put(i, jsonObject);
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return jsonArray.toString();
  }
  /**
   * Text form of getTempStoreApplyData2, with identical keys and order.
   */
  @Override
  public String getApplyDataString2() {
    JSONArray jsonArray =new JSONArray();
      try {
        for (int j=0;j<mBean.getReimTravelBeans().size();j++){
          JSONObject jsonObject=new JSONObject();
          ReimTravelBeanV2 reimTravelBean=mBean.getReimTravelBeans().get(j);
          jsonObject.put("cFromId", reimTravelBean.getFromid());
          jsonObject.put("cFromName", reimTravelBean.getFromName());
          jsonObject.put("cArriveId", reimTravelBean.getArriveid());
          jsonObject.put("cArriveName", reimTravelBean.getArriveName());
          jsonObject.put("dtFormTime",reimTravelBean.getFormtime());
          jsonObject.put("dtArriveTime",reimTravelBean.getArrivetime());
          jsonObject.put("iQty",reimTravelBean.getQty());
          jsonObject.put("iAMT",reimTravelBean.getAmt());
          jsonObject.put("cVehicle",reimTravelBean.getVehicle());
          jsonObject.put("filesList", reimTravelBean.getFileArrayJson());
          jsonArray.put(j,jsonObject);
        }
      } catch (JSONException e) {
        e.printStackTrace();
      }
    return jsonArray.toString();
  }

  /**
   * Text form of getTempStoreApplyDataOther, with identical key mapping.
   */
  @Override
  public String getApplyDataOtherString() {
    JSONArray jsonArray = new JSONArray();
    try {
      for (int i = 0; i < mBean.getOtherRbBeans().size(); i++) {
        JSONObject jsonObject = new JSONObject();
        OtherRbBean otherRefundFormBean = mBean.getOtherRbBeans().get(i);
        jsonObject.put("cReimbursementName", otherRefundFormBean.getName());
        jsonObject.put("cRemark", otherRefundFormBean.getChargeReason());
        jsonObject.put("iAmt", otherRefundFormBean.getAmount());
        jsonObject.put("iQuty", otherRefundFormBean.getTaxNum());
        jsonObject.put("filesList", otherRefundFormBean.getFileArrayJson());
        jsonArray.put(i, jsonObject);
      }
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return jsonArray.toString();
  }



  /**
   * Starts with a fresh bean built from the Android context, for a new form.
   */
  public ReimburseModel(Context context) {
    mBean=new ReimburseBean(context);
  }
  /**
   * Builds the bean from a JSON result. The isInvoiceModule flag picks between two ReimburseBean
   * constructors, and false uses the three-argument one without the flag.
   */
  public ReimburseModel(JSONObject result, String companyId, EmployeeInfoBean employeeBean,boolean isInvoiceModule){
    if (isInvoiceModule){
      mBean=new ReimburseBean(result,companyId,employeeBean,isInvoiceModule);
    }else {
      mBean=new ReimburseBean(result,companyId,employeeBean);
    }

  }



  @Override public String getReimName() {
    return mBean.getReimName();
  }

  @Override public String getEmployeeId() {
    return mBean.getEmployeeId();
  }

  @Override public int getReimbursementType() {
    return mBean.getiReimbursementType();
  }

  @Override public String getRemark() {
    return mBean.getRemark();
  }

  @Override public String getCompanyId() {
    return mBean.getCompanyId();
  }

  /**
   * Joins each linked invoice's Fpqqlsh value with commas, in list order. getCBillIdString
   * produces the same string.
   */
  @Override public String getcBillId() {
    StringBuilder sb=new StringBuilder();
    List<LinkedInvoiceBean> linkedInvoiceBeans=mBean.getLinkedInvoiceBeans();
    for (int i=0;i<linkedInvoiceBeans.size();i++){
      LinkedInvoiceBean invoiceBean=linkedInvoiceBeans.get(i);
      sb.append(i+1==linkedInvoiceBeans.size()?String.format("%s",invoiceBean.getFpqqlsh())
          :String.format("%s,",invoiceBean.getFpqqlsh()));
    }
    return sb.toString();
  }

  /**
   * Invoice times joined in the same order as getcBillId, so index k in each string refers to the
   * same invoice.
   */
  @Override public String getdtDate() {
    StringBuilder sb=new StringBuilder();
    List<LinkedInvoiceBean> linkedInvoiceBeans=mBean.getLinkedInvoiceBeans();
    for (int i=0;i<linkedInvoiceBeans.size();i++){
      LinkedInvoiceBean invoiceBean=linkedInvoiceBeans.get(i);
      sb.append(i+1==linkedInvoiceBeans.size()?String.format("%s",invoiceBean.getInvoiceTime())
          :String.format("%s,",invoiceBean.getInvoiceTime()));
    }
    return sb.toString();
  }

  /**
   * Seller names joined in invoice order. A name containing a comma shifts the columns seen by
   * anyone splitting the string.
   */
  @Override public String getcBillingParty() {
    StringBuilder sb=new StringBuilder();
    List<LinkedInvoiceBean> linkedInvoiceBeans=mBean.getLinkedInvoiceBeans();
    for (int i=0;i<linkedInvoiceBeans.size();i++){
      LinkedInvoiceBean invoiceBean=linkedInvoiceBeans.get(i);
      sb.append(i+1==linkedInvoiceBeans.size()?String.format("%s",invoiceBean.getSaleName())
          :String.format("%s,",invoiceBean.getSaleName()));
    }
    return sb.toString();
  }

  /**
   * Invoice order amounts formatted with "%s", so they keep whatever toString form the getter
   * returns.
   */
  @Override public String getIbillAmount() {
    StringBuilder sb=new StringBuilder();
    List<LinkedInvoiceBean> linkedInvoiceBeans=mBean.getLinkedInvoiceBeans();
    for (int i=0;i<linkedInvoiceBeans.size();i++){
      LinkedInvoiceBean invoiceBean=linkedInvoiceBeans.get(i);
      sb.append(i+1==linkedInvoiceBeans.size()?String.format("%s",invoiceBean.getOrderAmount())
          :String.format("%s,",invoiceBean.getOrderAmount()));
    }
    return sb.toString();
  }

  /**
   * Image URLs joined in invoice order, one for each invoice.
   */
  @Override public String getcImgUrl() {
    StringBuilder sb=new StringBuilder();
    List<LinkedInvoiceBean> linkedInvoiceBeans=mBean.getLinkedInvoiceBeans();
    for (int i=0;i<linkedInvoiceBeans.size();i++){
      LinkedInvoiceBean invoiceBean=linkedInvoiceBeans.get(i);
      sb.append(i+1==linkedInvoiceBeans.size()?String.format("%s",invoiceBean.getImageUrl())
          :String.format("%s,",invoiceBean.getImageUrl()));
    }
    return sb.toString();
  }

  /**
   * Start of a set of travel-leg column joins: from name, arrive name, times, vehicle, quantity,
   * amount and ids. All walk the same list, so position k in each string is the same leg.
   */
  @Override public String getFromName() {
    List<ReimTravelBeanV2> travelBeans=mBean.getReimTravelBeans();
    StringBuilder sb=new StringBuilder();
    for (int i=0;i<travelBeans.size();i++){
      ReimTravelBeanV2 formBean=travelBeans.get(i);
      sb.append(i+1==travelBeans.size()?String.format("%s",formBean.getFromName())
          :String.format("%s,",formBean.getFromName()));
    }
    return sb.toString();
  }

  @Override public String getArriveName() {
    List<ReimTravelBeanV2> travelBeans=mBean.getReimTravelBeans();
    StringBuilder sb=new StringBuilder();
    for (int i=0;i<travelBeans.size();i++){
      ReimTravelBeanV2 formBean=travelBeans.get(i);
      sb.append(i+1==travelBeans.size()?String.format("%s",formBean.getArriveName())
          :String.format("%s,",formBean.getArriveName()));
    }
    return sb.toString();
  }

  /**
   * Departure times joined with commas, read from getFormtime.
   */
  @Override public String getFromTime() {
    List<ReimTravelBeanV2> travelBeans=mBean.getReimTravelBeans();
    StringBuilder sb=new StringBuilder();
    for (int i=0;i<travelBeans.size();i++){
      ReimTravelBeanV2 formBean=travelBeans.get(i);
      sb.append(i+1==travelBeans.size()?String.format("%s",formBean.getFormtime())
          :String.format("%s,",formBean.getFormtime()));
    }
    return sb.toString();
  }

  @Override public String getArriveTime() {
    List<ReimTravelBeanV2> travelBeans=mBean.getReimTravelBeans();
    StringBuilder sb=new StringBuilder();
    for (int i=0;i<travelBeans.size();i++){
      ReimTravelBeanV2 formBean=travelBeans.get(i);
      sb.append(i+1==travelBeans.size()?String.format("%s",formBean.getArrivetime())
          :String.format("%s,",formBean.getArrivetime()));
    }
    return sb.toString();
  }

  /**
   * Vehicles joined per leg in list order.
   */
  @Override public String getTransport() {
    List<ReimTravelBeanV2> travelBeans=mBean.getReimTravelBeans();
    StringBuilder sb=new StringBuilder();
    for (int i=0;i<travelBeans.size();i++){
      ReimTravelBeanV2 formBean=travelBeans.get(i);
      sb.append(i+1==travelBeans.size()?String.format("%s",formBean.getVehicle())
          :String.format("%s,",formBean.getVehicle()));
    }
    return sb.toString();
  }

  /**
   * Leg quantities formatted with "%s", so any numeric or string type is accepted.
   */
  @Override public String getiQty() {
    StringBuilder sb=new StringBuilder();
    List<ReimTravelBeanV2> travelBeans=mBean.getReimTravelBeans();
    for (int i=0;i<travelBeans.size();i++){
      ReimTravelBeanV2 formBean=travelBeans.get(i);
      sb.append(i+1==travelBeans.size()?String.format("%s",formBean.getQty())
          :String.format("%s,",formBean.getQty()));
    }
    return sb.toString();
  }

  /**
   * Leg amounts joined in list order, matching the "iAMT" values in the travel JSON.
   */
  @Override public String getiAMT() {
    StringBuilder sb=new StringBuilder();
    List<ReimTravelBeanV2> travelBeans=mBean.getReimTravelBeans();
    for (int i=0;i<travelBeans.size();i++){
      ReimTravelBeanV2 formBean=travelBeans.get(i);
      sb.append(i+1==travelBeans.size()?String.format("%s",formBean.getAmt())
          :String.format("%s,",formBean.getAmt()));
    }
    return sb.toString();
  }

  @Override public LinkedHashMap<String, File> getImages() {
    return mBean.getImages();
  }

  /**
   * Serializes the whole cost attribution list with Gson, so its field names come from
   * TCostAttribution itself. That differs from the hand-built keys in getFeeDetailTempJson.
   */
  @Override public String getFeeDetailJson() {
    return new Gson().toJson(mBean.gettCostAttributions());
  }

  /**
   * Builds one object per cost attribution, in list order, with dept, projectName, projectHeadId,
   * amount and remark.
   */
  @Override public JSONArray getFeeDetailTempJson() {
    JSONArray jsonArray=new JSONArray();
    try{
      for (TCostAttribution tCostAttribution:mBean.gettCostAttributions()){
        JSONObject jsonObject=new JSONObject();
        // Combines department id and name as "id#name", e.g. id 7 and name Finance give
        // "7#Finance".
        jsonObject.put("dept",String.format("%s#%s",tCostAttribution.getDeptId(),tCostAttribution.getDeptName()));
        jsonObject.put("projectName",tCostAttribution.getProjectName());
        jsonObject.put("projectHeadId",tCostAttribution.getProjectHeadId());
        jsonObject.put("amount",tCostAttribution.getAmount());
        jsonObject.put("remark",tCostAttribution.getRemark());
        jsonArray.put(jsonObject);
      }
    }catch (Exception e){
      e.printStackTrace();
    }
    return jsonArray;
  }

  /**
   * Gson dump of the travel allowance list. Its keys follow the TTravelAllowance fields.
   */
  @Override public String getTraveDetailJson() {
    return new Gson().toJson(mBean.gettTravelAllowances());
  }

  /**
   * Gives the same result as getcBillId; testing i against size-1 is equivalent to testing i+1
   * against size.
   */
  @Override public String getCBillIdString() {
    StringBuilder sb=new StringBuilder();
    List<LinkedInvoiceBean> linkedInvoiceBeans=mBean.getLinkedInvoiceBeans();
    for (int i=0;i<linkedInvoiceBeans.size();i++){
      LinkedInvoiceBean invoiceBean=linkedInvoiceBeans.get(i);
      sb.append(i==linkedInvoiceBeans.size()-1?String.format("%s",invoiceBean.getFpqqlsh())
          :String.format("%s,",invoiceBean.getFpqqlsh()));
    }
    return sb.toString();
  }



  /**
   * One object per linked invoice, holding bill id, date, seller, amount, image URL and PDF URL.
   * It carries the same data as the six comma-joined invoice getters.
   */
  @Override
  public String getLinkedInvoiceString() {
    JSONArray jsonArray=new JSONArray();
    try{
      for (int i=0;i<mBean.getLinkedInvoiceBeans().size();i++){
        JSONObject jsonObject=new JSONObject();
        LinkedInvoiceBean linkedInvoiceBean=mBean.getLinkedInvoiceBeans().get(i);
          jsonObject.put("cBillId",linkedInvoiceBean.getFpqqlsh());
          jsonObject.put("dtDate", linkedInvoiceBean.getInvoiceTime());
          jsonObject.put("cBillingParty", linkedInvoiceBean.getSaleName());
          jsonObject.put("IbillAmount", linkedInvoiceBean.getOrderAmount());
          jsonObject.put("cImgUrl", linkedInvoiceBean.getImageUrl());
          jsonObject.put("cPdfUrl", linkedInvoiceBean.getPdfUrl());
          jsonArray.put(i, jsonObject);
      }
    }catch (JSONException e){
      e.printStackTrace();
    }
    return jsonArray.toString();
  }

  /**
   * Names of the other reimbursement rows, comma-joined in list order.
   */
  @Override
  public String getOtherName() {
    List<OtherRbBean> otherRbBeans=mBean.getOtherRbBeans();
    StringBuilder sb=new StringBuilder();
    for (int i=0;i<otherRbBeans.size();i++){
      OtherRbBean rbBean=otherRbBeans.get(i);
      sb.append(i+1==otherRbBeans.size()?String.format("%s",rbBean.getName())
          :String.format("%s,",rbBean.getName()));
    }
    return sb.toString();
  }

  /**
   * Charge reasons of the other rows joined with commas.
   */
  @Override
  public String getChargeReason() {
    List<OtherRbBean> otherRbBeans=mBean.getOtherRbBeans();
    StringBuilder sb=new StringBuilder();
    for (int i=0;i<otherRbBeans.size();i++){
      OtherRbBean rbBean=otherRbBeans.get(i);
      sb.append(i+1==otherRbBeans.size()?String.format("%s",rbBean.getChargeReason())
          :String.format("%s,",rbBean.getChargeReason()));
    }
    return sb.toString();
  }

  /**
   * The other rows' tax numbers, the same values sent as iQuty in the JSON forms.
   */
  @Override
  public String getOtherQuty() {
    List<OtherRbBean> otherRbBeans=mBean.getOtherRbBeans();
    StringBuilder sb=new StringBuilder();
    for (int i=0;i<otherRbBeans.size();i++){
      OtherRbBean rbBean=otherRbBeans.get(i);
      sb.append(i+1==otherRbBeans.size()?String.format("%s",rbBean.getTaxNum())
          :String.format("%s,",rbBean.getTaxNum()));
    }
    return sb.toString();
  }

  /**
   * Amounts of the other rows joined in list order.
   */
  @Override
  public String getOtherAmt() {
    List<OtherRbBean> otherRbBeans=mBean.getOtherRbBeans();
    StringBuilder sb=new StringBuilder();
    for (int i=0;i<otherRbBeans.size();i++) {
      OtherRbBean rbBean = otherRbBeans.get(i);
      sb.append(i + 1 == otherRbBeans.size() ? String.format("%s", rbBean.getAmount())
          : String.format("%s,", rbBean.getAmount()));
    }
    return sb.toString();
  }

  /**
   * Serializes the linked processes, one object each. The isNew flag controls the cTobId value
   * written on every row.
   */
  @Override public String getLinkedProcessString(boolean isNew) {
    JSONArray jsonArray=new JSONArray();
    try{
      for (int i=0;i<mBean.getLinkedProcessBeans().size();i++){
        JSONObject jsonObject=new JSONObject();
        LinkedProcessBean linkedProcessBean=mBean.getLinkedProcessBeans().get(i);
        // For a new form cTobId is ""; otherwise every row gets the bean's form id, so setFormId
        // must run before this for an existing form.
        jsonObject.put("cTobId", isNew ?"":mBean.getId());
        jsonObject.put("cBillCode",linkedProcessBean.getCBillCode());
        jsonObject.put("iApplyType", linkedProcessBean.getIApplyType());
        jsonObject.put("pRemark", linkedProcessBean.getCRemark());
        jsonObject.put("cToId", linkedProcessBean.getCToId());
        jsonObject.put("empname",linkedProcessBean.getEmployeeName());
        jsonArray.put(i, jsonObject);
      }
    }catch (JSONException e){
      e.printStackTrace();
    }
    return jsonArray.toString();
  }

  @Override
  public String getFormId() {
    return mBean.getId();
  }

  @Override
  public String getTimeStamp() {
    return mBean.getTimeStamp();
  }

  @Override
  public String getOperationId() {
    return mBean.getOperationId();
  }

  /**
   * Unlike the other joins, this adds a comma after every id, the last included, e.g. ["a","b"]
   * gives "a,b,". An empty list gives "".
   */
  @Override
  public String getDelPicId() {
    List<String> ids=mBean.getDelFileIds();
    StringBuilder sb=new StringBuilder();
    for (int i=0;i<ids.size();i++){
      sb.append(ids.get(i));
      sb.append(",");
    }
    return sb.toString();
  }

  /**
   * Null-safe, unlike the join getters: true only when the other-rows list exists and has at least
   * one entry.
   */
  @Override
  public boolean isOther() {
    List<OtherRbBean> data=mBean.getOtherRbBeans();
    return data != null && data.size() != 0;
  }

  /**
   * True only when the travel allowance list is non-null and non-empty. The travel legs in
   * getReimTravelBeans are not checked.
   */
  @Override
  public boolean hasTravel() {
    List<TTravelAllowance> data=mBean.gettTravelAllowances();
    return data != null && data.size() != 0;
  }

  @Override
  public void setLinkedProcess(List<LinkedProcessBean> linkedProcessBeans) {
    mBean.setLinkedProcessBeans(linkedProcessBeans);
  }

  @Override
  public void setLinkedInvoice(List<LinkedInvoiceBean> linkedInvoiceBeans) {
    mBean.setLinkedInvoiceBeans(linkedInvoiceBeans);
  }

  @Override
  public void setOtherRbs(List<OtherRbBean> otherRefundFormBeans) {
    mBean.setOtherRbBeans(otherRefundFormBeans);
  }

  @Override
  public void setReimTravelBeans(List<ReimTravelBeanV2> reimTravelBeans) {
    mBean.setReimTravelBeans(reimTravelBeans);
  }

  /**
   * Expects entries of the form "id#name" joined by commas, e.g. "12#Sales,15#Ops" gives two
   * SortItems. An entry without "#" is skipped, and so is the one empty entry that splitting an
   * empty input string yields. Anything after a second "#" is
   * ignored, so the third field written by getOutid is dropped when read back in.
   */
  @Override
  public void setOutIdList(String outIdListString) {
    List<SortItem> idList=new ArrayList<>();
    // A null argument throws here, so callers pass "" when there are no entries. For example,
    // "12#Sales,15" splits into "12#Sales" and "15".
    String[] outIdArray=outIdListString.split(",");
    for (String anOutIdArray : outIdArray) {
      String[] item=anOutIdArray.split("#");
      // "15" splits into a single piece, so it is skipped rather than failing at item[1].
      if (item.length < 2) {
        continue;
      }
      // Id and name come from the entry, with the name passed both as is and through
      // AppUtils.stripHashSuffix. Every other constructor argument is the same constant for each
      // entry.
      idList.add(new SortItem(item[0],item[1],"", AppUtils.stripHashSuffix(item[1]),"1",true,"N","",1));
    }
    mBean.setOutIdList(idList);
  }

  @Override
  public void setCostAtts(List<TCostAttribution> costAtts) {
    mBean.settCostAttributions(costAtts);
  }

  @Override
  public void setTimeStamp(String timeStamp) {
    mBean.setTimeStamp(timeStamp);
  }

  /**
   * Writes each SortItem as "id#name#type" and separates items with commas.
   */
  @Override
  public String getOutid() {
    List<SortItem> itemList=mBean.getOutIdList();
    StringBuilder sb=new StringBuilder();
    for (int i=0;i<itemList.size();i++){
      sb.append(itemList.get(i).getId());
      sb.append("#");
      sb.append(itemList.get(i).getName());
      sb.append("#");
      sb.append(itemList.get(i).getType());
      sb.append(",");
    }
    String str=sb.toString();
    // Drops the one trailing comma, e.g. "1#A#x,2#B#y," becomes "1#A#x,2#B#y". An empty list stays
    // "".
    return str.length()>0?str.substring(0,str.length()-1):"";
  }

  /**
   * From ids joined in the same leg order as getFromName.
   */
  @Override
  public String getFromId() {
    List<ReimTravelBeanV2> travelBeans=mBean.getReimTravelBeans();
    StringBuilder sb1=new StringBuilder();
    for (int i=0;i<travelBeans.size();i++){
      ReimTravelBeanV2 formBean=travelBeans.get(i);
      sb1.append(i+1==travelBeans.size()?String.format("%s",formBean.getFromid())
          :String.format("%s,",formBean.getFromid()));
    }
    return sb1.toString();
  }

  /**
   * Arrive ids joined in leg order, aligned with getArriveName.
   */
  @Override
  public String getArriveId() {
    List<ReimTravelBeanV2> travelBeans=mBean.getReimTravelBeans();
    StringBuilder sb1=new StringBuilder();
    for (int i=0;i<travelBeans.size();i++){
      ReimTravelBeanV2 formBean=travelBeans.get(i);
      sb1.append(i+1==travelBeans.size()?String.format("%s",formBean.getArriveid())
          :String.format("%s,",formBean.getArriveid()));
    }
    return sb1.toString();
  }

  /**
   * Same trailing-comma join as getDelPicId, applied to the deleted files' URLs.
   */
  @Override
  public String getDelPicUrl() {
    List<String> ids=mBean.getDelFileUrls();
    StringBuilder sb=new StringBuilder();
    for (int i=0;i<ids.size();i++){
      sb.append(ids.get(i));
      sb.append(",");
    }
    return sb.toString();
  }

  /**
   * Sets the id that getFormId returns and that getLinkedProcessString writes for forms that are
   * not new.
   */
  @Override
  public void setFormId(String formId) {
    mBean.setId(formId);
  }

  @Override
  public void setDelPicId(List<String> ids) {
    mBean.setDelFileIds(ids);
  }

  @Override
  public void setDelPicUrl(List<String> urls) {
    mBean.setDelFileUrls(urls);
  }

  @Override
  public void setOperationId(String operationId) {
    mBean.setOperationId(operationId);
  }

  @Override
  public void setCompanyId(String companyId) {
    mBean.setCompanyId(companyId);
  }

  @Override
  public void setEmployeeId(String employeeId) {
    mBean.setEmployeeId(employeeId);
  }

  @Override
  public void setReimbursementType(int reimbursementType) {
    mBean.setiReimbursementType(reimbursementType);
  }

  @Override
  public void setRemark(String remark) {
    mBean.setRemark(remark);
  }

  @Override public String getCc() {
    return mBean.getCarbonId();
  }

  @Override public void setCc(String cc) {
    mBean.setCarbonId(cc);
  }

  @Override public void setImages(LinkedHashMap<String, File> images) {
    mBean.setImages(images);
  }

  @Override public void setTravelAllowances(List<TTravelAllowance> travelAllowances) {
    mBean.settTravelAllowances(travelAllowances);
  }

  /**
   * Writes the bean's cTobId via setcTobId. getccToId does not read this value back; it joins the
   * linked processes' cToId fields.
   */
  @Override public void setccToId(String ccToId) {
    mBean.setcTobId(ccToId);
  }



  /**
   * PDF URLs joined in invoice order, one for each linked invoice, alongside getcImgUrl.
   */
  @Override
  public String getcPdfUrl() {
    StringBuilder sb=new StringBuilder();
    List<LinkedInvoiceBean> linkedInvoiceBeans=mBean.getLinkedInvoiceBeans();
    for (int i=0;i<linkedInvoiceBeans.size();i++){
      LinkedInvoiceBean invoiceBean=linkedInvoiceBeans.get(i);
      sb.append(i+1==linkedInvoiceBeans.size()?String.format("%s",invoiceBean.getPdfUrl())
          :String.format("%s,",invoiceBean.getPdfUrl()));
    }
    return sb.toString();
  }

}
