/*
 * Holds one page of a meeting-list response: result and message text, the page total as a string,
 * the item total as an int, and the list of MeetingListItem. No parsing happens here, and getList
 * and setList read and write the data field despite their names.
 */
package com.jalverix.quarolor.oa.bean.conference;

import java.util.List;

/**
 * 会议列表总实体
 */
public class MeetingListBean {
    public String result;  	  //结果
    public String message;  	 //消息
    public String totalpage;  	 //总页数
    public int totalcount;    //总条数
 
    /**
     * Has no initialiser, so getList returns null until a list is set.
     */
    public List<MeetingListItem> data;    //会议列表
    
    public List<MeetingListItem> getList() {
   	 return data;
    }

    public String getMessage() {
   	 return message;
    }

    public String getResult() {
   	 return result;
    }

  

    public void setList(List<MeetingListItem> list) {
   	 this.data = list;
    }

    public void setMessage(String message) {
   	 this.message = message;
    }

    public void setResult(String result) {
   	 this.result = result;
    }

    public String getTotalpage() {
	   return totalpage;
    }
    public void setTotalpage(String totalpage) {
	   this.totalpage = totalpage;
    }

    public int getTotalcount() {
	   return totalcount;
    }

    public void setTotalcount(int totalcount) {
	   this.totalcount = totalcount;
    }

}
