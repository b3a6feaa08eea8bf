/*
 * Holds one page of work reports and the row model used to show them. WorkReportList keeps the
 * totals, result, message and the list of ReportListItem rows. Each row stores the report fields
 * and turns its codes into display text: type 0, 1 and 2 map to daily, weekly and monthly labels,
 * colours and section headings; source 0, 1 and 2 map to web, iPhone and Android; and a button
 * code maps to its label. Rows come either from parsed data or from
 * WorkReportBean.ReportInfo.changeToListItem, and two rows compare equal by cId alone.
 */
package com.jalverix.quarolor.oa.bean.workreport;

import com.jalverix.quarolor.R;

import app.util.DateUtils;

import java.util.List;

public class WorkReportList {

    /**
     * Total row count is held as an int, while totalpage stays a string.
     */
    public int totalcount;
    public String totalpage;
    public String result;
    public String message;
    public List<ReportListItem> list;

    public int getTotalcount() {
        return totalcount;
    }

    public String getTotalpage() {
        return totalpage;
    }

    public String getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }

    public List<ReportListItem> getList() {
        return list;
    }

    public void setTotalcount(int totalcount) {
        this.totalcount = totalcount;
    }

    public void setTotalpage(String totalpage) {
        this.totalpage = totalpage;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setList(List<ReportListItem> list) {
        this.list = list;
    }

    /**
     * One report row. The getters ending in _dec, _color and _head derive display values from type
     * and source, each with its own fallback for unknown codes.
     */
    public static class ReportListItem {

        public String cId;
        public String companyId;
        public String employeeId;
        public int type;
        public String cFinish;
        public String cPlan;
        public String cSummary;
        public String cRemark;
        public long dtCreateDate;
        public int source;
        public String employeeName;
        public String employeeIcon;
        /**
         * Raw button code string. getButtonList returns it unchanged, getButtons maps a single
         * code to a label, and getButtonsSize counts the comma-separated codes.
         */
        public String buttons;
        /**
         * Held as a string; changeToListItem sets it to "0" for a newly built row.
         */
        public String replyRecordCount;
        public String dtTodayDate;
        public String dtWeekstartDate;
        public String dtWeekendDate;
        public String dtMonthDate;

        public ReportListItem() {
        }

        /**
         * Parameter order matches the call in ReportInfo.changeToListItem. The four period dates
         * come last, after buttons and replyRecordCount.
         */
        public ReportListItem(
                String cId,
                String companyId,
                String employeeId,
                int type,
                String cFinish,
                String cPlan,
                String cSummary,
                String cRemark,
                long dtCreateDate,
                int source,
                String employeeName,
                String employeeIcon,
                String buttons,
                String replyRecordCount,
                String dtTodayDate,
                String dtWeekstartDate,
                String dtWeekendDate,
                String dtMonthDate
        ) {
            this.cId = cId;
            this.companyId = companyId;
            this.employeeId = employeeId;
            this.type = type;
            this.cFinish = cFinish;
            this.cPlan = cPlan;
            this.cSummary = cSummary;
            this.cRemark = cRemark;
            this.dtCreateDate = dtCreateDate;
            this.source = source;
            this.employeeName = employeeName;
            this.employeeIcon = employeeIcon;
            this.buttons = buttons;
            this.replyRecordCount = replyRecordCount;
            this.dtTodayDate = dtTodayDate;
            this.dtWeekstartDate = dtWeekstartDate;
            this.dtWeekendDate = dtWeekendDate;
            this.dtMonthDate = dtMonthDate;
        }

        public String getEmployeeName() {
            return employeeName;
        }

        public String getEmployeeIcon() {
            return employeeIcon;
        }

        public String getReplyRecordCount() {
            return replyRecordCount;
        }

        public String getEmployeeId() {
            return employeeId;
        }

        public String getCompanyId() {
            return companyId;
        }

        public String getDtTodayDate() {
            return dtTodayDate;
        }

        public String getDtWeekstartDate() {
            return dtWeekstartDate;
        }

        public String getDtWeekendDate() {
            return dtWeekendDate;
        }

        public String getDtMonthDate() {
            return dtMonthDate;
        }

        /**
         * Returns the stored code string as is, unlike getButtons, which translates it.
         */
        public String getButtonList() {
            return buttons;
        }

        /**
         * Matches the whole string against a single code, so EDIT gives 编辑. A combined value such
         * as EDIT,DEL, or any unknown code, matches no case and yields an empty string. A null
         * buttons throws a NullPointerException, because a switch on a String dereferences it.
         */
        public String getButtons() {
            String buttonsText = "";
            switch (buttons) {
                case "REPLAY":
                    buttonsText = "回复";
                    break;
                case "DEL":
                    buttonsText = "删除";
                    break;
                case "EDIT":
                    buttonsText = "编辑";
                    break;
                case "DETIL":
                    buttonsText = "查看详情";
                    break;
            }
            return buttonsText;
        }

        /**
         * Counts codes by splitting on commas. EDIT,DEL gives 2. EDIT, gives 1, because split
         * drops trailing empty parts. An empty string also gives 1, because split returns that
         * single empty element.
         */
        public int getButtonsSize() {
            return buttons.split(",").length;
        }

        public String getCId() {
            return cId;
        }

        public String getCFinish() {
            return cFinish;
        }

        public String getCPlan() {
            return cPlan;
        }

        public String getCSummary() {
            return cSummary;
        }

        public String getCRemark() {
            return cRemark;
        }

        public int getType() {
            return type;
        }

        public long getDtCreateDate() {
            return dtCreateDate;
        }

        /**
         * Any type other than 0, 1 or 2 gives an empty label.
         */
        public String getType_dec() {
            String decString = "";
            switch (type) {
                case 0:
                    decString = "日报";
                    break;
                case 1:
                    decString = "周报";
                    break;
                case 2:
                    decString = "月报";
                    break;
            }
            return decString;
        }

        /**
         * Returns a colour resource id, not a colour value. Unknown types fall back to
         * R.color.day, the same as type 0.
         */
        public int getType_color() {
            int color = R.color.day;
            switch (type) {
                case 0:
                    color = R.color.day;
                    break;
                case 1:
                    color = R.color.week;
                    break;
                case 2:
                    color = R.color.month;
                    break;
            }
            return color;
        }

        public int getSource() {
            return source;
        }

        /**
         * Origin label for source; any code other than 0, 1 or 2 gives an empty string.
         */
        public String getScoure_dec() {
            String decString = "";
            switch (source) {
                case 0:
                    decString = "来自网页";
                    break;
                case 1:
                    decString = "来自iPhone";
                    break;
                case 2:
                    decString = "来自Android";
                    break;
            }
            return decString;
        }

        /**
         * Formats dtCreateDate through DateUtils.formatRelativeTime. Rows built by
         * changeToListItem carry the time at which they were converted, not the report's stored
         * creation time.
         */
        public String getDate_dec() {
            return DateUtils.formatRelativeTime(dtCreateDate);
        }

        /**
         * Heading above cFinish, chosen by period; unknown types get the daily heading, the same
         * as type 0.
         */
        public String getcFinish_head() {
            String headText = "今日完成工作";
            switch (type) {
                case 0:
                    headText = "今日完成工作";
                    break;
                case 1:
                    headText = "本周完成工作";
                    break;
                case 2:
                    headText = "本月完成工作";
                    break;
            }
            return headText;
        }

        /**
         * Heading above cPlan, naming the next period. Unknown types get the daily wording, like
         * type 0.
         */
        public String getcPlan_head() {
            String headText = "明日工作计划";
            switch (type) {
                case 0:
                    headText = "明日工作计划";
                    break;
                case 1:
                    headText = "下周工作计划";
                    break;
                case 2:
                    headText = "下月工作计划";
                    break;
            }
            return headText;
        }

        /**
         * Heading above cSummary, chosen by period. Unknown types get the daily wording, like type
         * 0.
         */
        public String getcSummary_head() {
            String headText = "今日工作总结";
            switch (type) {
                case 0:
                    headText = "今日工作总结";
                    break;
                case 1:
                    headText = "本周工作总结";
                    break;
                case 2:
                    headText = "本月工作总结";
                    break;
            }
            return headText;
        }

        public void setButtons(String buttons) {
            this.buttons = buttons;
        }

        public void setCId(String cId) {
            this.cId = cId;
        }

        public void setCompanyId(String companyId) {
            this.companyId = companyId;
        }

        public void setEmployeeId(String employeeId) {
            this.employeeId = employeeId;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setCFinish(String cFinish) {
            this.cFinish = cFinish;
        }

        public void setCPlan(String cPlan) {
            this.cPlan = cPlan;
        }

        public void setCSummary(String cSummary) {
            this.cSummary = cSummary;
        }

        public void setCRemark(String cRemark) {
            this.cRemark = cRemark;
        }

        public void setDtCreateDate(long dtCreateDate) {
            this.dtCreateDate = dtCreateDate;
        }

        public void setSource(int source) {
            this.source = source;
        }

        public void setEmployeeName(String employeeName) {
            this.employeeName = employeeName;
        }

        public void setEmployeeIcon(String employeeIcon) {
            this.employeeIcon = employeeIcon;
        }

        public void setReplyRecordCount(String replyRecordCount) {
            this.replyRecordCount = replyRecordCount;
        }

        public void setDtTodayDate(String dtTodayDate) {
            this.dtTodayDate = dtTodayDate;
        }

        public void setDtWeekstartDate(String dtWeekstartDate) {
            this.dtWeekstartDate = dtWeekstartDate;
        }

        public void setDtWeekendDate(String dtWeekendDate) {
            this.dtWeekendDate = dtWeekendDate;
        }

        public void setDtMonthDate(String dtMonthDate) {
            this.dtMonthDate = dtMonthDate;
        }

        /**
         * Two items are equal when their cId values match. hashCode is derived from cId, so
         * hash-based collections treat equal items as the same. A null cId equals only a null cId.
         */
        @Override
        public boolean equals(Object obj) {
            if (obj instanceof ReportListItem) {
                ReportListItem listItem = (ReportListItem) obj;
                // Either side may hold a null cId.
                return this.cId == null ? listItem.getCId() == null : this.cId.equals(listItem.getCId());
            } else {
                return false;
            }
        }

        @Override
        public int hashCode() {
            return cId == null ? 0 : cId.hashCode();
        }
    }

}
