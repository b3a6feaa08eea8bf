/*
 * Models an OA forward message payload: getTOAForwardContent builds an instance from JSON with
 * Gson, and toString writes it back as a JSON object holding the fixed placeholder text, the type
 * number 18 and every form field. The formtype string doubles as an index into the parallel names
 * and icons tables, which getFormName and getFormIcon read to label and decorate the message.
 */
package com.jalverix.quarolor.im.imservice.entity;

import com.jalverix.quarolor.R;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class TOAForwardContent {

	public String name;
	public String title;
	public String employeeid;
	public String formId;
	public String formContent;
	public String formtype;
	
	public String companyId;
	public final String content = "[您有一条OA消息，请用新版APP查看]";
	public final int exttyp = 18;
	/**
	 * Parallel to icons: entry i of each array describes formtype i, so both arrays must change
	 * together and keep the same length.
	 */
	public static final String[] names = {
			"OA单据", "审批", "会议", "任务"
	};
	public static final int[] icons = {
			R.mipmap.im_oaforward_approval_icon,
			R.mipmap.im_oaforward_approval_icon,
			R.mipmap.im_oaforward_meeting_icon,
			R.mipmap.im_oaforward_task_icon,
	};
	
	/**
	 * Returns null instead of throwing when Gson rejects the text, so callers must check for null.
	 */
	public static TOAForwardContent getTOAForwardContent(String content){
		TOAForwardContent tOAForwardContent = null;
		try{
			tOAForwardContent = new Gson().fromJson(content, TOAForwardContent.class);
		}catch(Exception e){
			e.printStackTrace();
		}
		return tOAForwardContent;
	}
	
	public String getName() {
		return name;
	}
	public String getTitle() {
		return title;
	}
	public String getEmployeeid() {
		return employeeid;
	}
	public String getFormId() {
		return formId;
	}
	public String getFormContent() {
		return formContent;
	}
	public String getFormtype() {
		return formtype;
	}
	public String getCompanyId() {
		return companyId;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setEmployeeid(String employeeid) {
		this.employeeid = employeeid;
	}
	public void setFormId(String formId) {
		this.formId = formId;
	}
	public void setFormContent(String formContent) {
		this.formContent = formContent;
	}
	public void setFormtype(String formtype) {
		this.formtype = formtype;
	}
	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}
	
	/**
	 * formtype must parse as a decimal integer, or Integer.valueOf throws NumberFormatException;
	 * an out-of-range value such as 7 yields 0, meaning no icon resource.
	 */
	public int getFormIcon(){
		int iType = Integer.valueOf(formtype);
		int ret = 0;
		if (iType >= 0 && iType < icons.length){
			ret = icons[iType];
		}
		return ret;
	}
	
	/**
	 * Wraps the table label in brackets; a value outside the four entries, e.g. formtype "5",
	 * gives "[OA]".
	 */
	public String getFormName(){
		int iType = Integer.valueOf(formtype);
		if (iType >= 0 && iType < names.length){
			return "[" + names[iType] + "]";
		}
		return "[OA]";
	}
	
	public String getContent(){
		return content;
	}
 	
 	public int getExttyp() {
		return 18;
	}
 	
 	
 	@Override
 	public String toString(){
 		JSONObject json = new JSONObject();
	  	try {
	  		json.put("content", content);
	  		json.put("name", name);
			// exttyp is written as a string, so readers of this JSON see "18" rather than a
			// number.
			json.put("exttyp", Integer.toString(exttyp));
	  		json.put("formId", formId);
	  		json.put("title", title);
	  		json.put("formContent", formContent);
	  		json.put("formtype", formtype);
	  		json.put("employeeid", employeeid);
	  		json.put("companyId", companyId);
	  	} catch (JSONException e) {
			e.printStackTrace();
		}
	  	return json.toString();
 	}
 	
}
