/*
 * Describes a group with its text fields and raw admin and member lists, plus comma-joined id
 * strings derived from those lists. setdata() must run after groupId and the lists are filled. It
 * computes groupImid, adminsString and memberString from them, and replaces null lists with empty
 * ones.
 */
package com.jalverix.quarolor.im.bean;

import java.util.ArrayList;
import java.util.Iterator;

public class FinanceGroup {

    public String uuid;//归属企业id
    public String groupId;
    public int groupImid;
    public String gname = "";
    public String gdescribe = "";
    public String adminsString = "";
    public String memberString="";
    public String url;
    public int audit;
    public int gaudit;
    public String gauditQuestion;
    public String taxMemDetail;
    public long createtime;
    public long updatetime;
    public long lastTime;//最后发消息时间，不存数据

    public int maxNum;
    public ArrayList<GroupUser> admins;
    public ArrayList<GroupUser> memberList;

    public String getAdminsString() {
        return adminsString;
    }

    public int getGaudit() {
        return gaudit;
    }

    public String getGauditQuestion() {
        return gauditQuestion;
    }

    public int getGroupImid() {
        return groupImid;
    }

    public String getMemberString(){
        return memberString;
    }

    public String gettaxMemDetail(){ return taxMemDetail;}

    public void setAdminsString(String adminsString) {
        this.adminsString = adminsString;
    }

    public void setGaudit(int gaudit) {
        this.gaudit = gaudit;
    }

    public void setGauditQuestion(String gauditQuestion) {
        this.gauditQuestion = gauditQuestion;
    }

    public void setdata() {
        // Derives the numeric id by deleting "group_", so "group_1024" gives 1024. A remainder
        // that is not a number makes Integer.valueOf throw, and without the prefix groupImid keeps
        // its previous value.
        if (groupId.contains("group_")) {
            groupImid = Integer.valueOf(groupId.replace("group_",""));
        }
        // A null list becomes empty but leaves adminsString untouched, so it stays "" unless it
        // was set earlier.
        if (admins==null){
            admins = new ArrayList<>();
        }else {
            StringBuilder s = new StringBuilder();
            Iterator<GroupUser> iterator = admins.iterator();
            // Joins ids with no trailing comma: ids 7 and 9 give "7,9", one id gives "7", and an
            // empty list gives "".
            if (iterator.hasNext()) {
                GroupUser admin = iterator.next();
                s.append(admin.id);
                while (iterator.hasNext()) {
                    admin = iterator.next();
                    s.append(",").append(admin.id);
                }
            }
            adminsString = s.toString();
        }

        // Members get the same handling, which fills memberString.
        if (memberList==null){
            memberList = new ArrayList<>();
        }else {
            StringBuilder s = new StringBuilder();
            Iterator<GroupUser> iterator = memberList.iterator();
            if (iterator.hasNext()) {
                GroupUser admin = iterator.next();
                s.append(admin.id);
                while (iterator.hasNext()) {
                    admin = iterator.next();
                    s.append(",").append(admin.id);
                }
            }
            memberString = s.toString();
        }
    }

    /**
     * A non-static inner class, so each instance is tied to an enclosing FinanceGroup.
     */
    public class GroupUser{
        public String id;
        public String name;
        public int status;//0:非管理员，1：现管理员
    }
}
