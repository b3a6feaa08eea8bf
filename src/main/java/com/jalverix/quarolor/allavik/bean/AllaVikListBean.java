package com.jalverix.quarolor.allavik.bean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * One page of read-receipt notices (listClocks, parsed by Gson): the notices and the number of
 * pages. Times are epoch milliseconds.
 */
public class AllaVikListBean {

    public int totalPage;
    public List<ReportListItem> list = new ArrayList<>();

    public int getTotalPage() {
        return totalPage;
    }

    public List<ReportListItem> getList() {
        return list;
    }

    /** One notice as listed: its sender, text, read state and counts. */
    public static class ReportListItem {
        public int i_id;
        public int i_clock_id;
        public String c_uid;
        public String c_name;
        public String c_photo;
        public String c_content;
        /** "Y" once the receiver has read it. */
        public String c_isreaded;
        public String readedcount;
        public String modifyCount;
        public long dt_createtime;
        public long dt_send_time;

        public int getI_id() {
            return i_id;
        }

        public int getI_clock_id() {
            return i_clock_id;
        }

        public String getC_uid() {
            return c_uid;
        }

        public String getC_name() {
            return c_name;
        }

        public String getC_photo() {
            return c_photo;
        }

        public String getC_content() {
            return c_content;
        }

        public String getC_isreaded() {
            return c_isreaded == null ? "" : c_isreaded;
        }

        public String getReadedcount() {
            return readedcount;
        }

        public String getModifyCount() {
            return modifyCount;
        }

        public void setC_content(String c_content) {
            this.c_content = c_content;
        }

        public void setC_isreaded(String c_isreaded) {
            this.c_isreaded = c_isreaded;
        }

        public void setReadedcount(String readedcount) {
            this.readedcount = readedcount;
        }

        public void setModifyCount(int modifyCount) {
            this.modifyCount = String.valueOf(modifyCount);
        }

        public long getDt_createtime() {
            return dt_createtime;
        }

        public long getDt_send_time() {
            return dt_send_time;
        }

        /** "HH:mm" for today, "昨天 HH:mm" for yesterday, else "MM-dd HH:mm" (other years "yyyy-MM-dd"). */
        public String getDate_dec(long time) {
            Calendar then = Calendar.getInstance();
            then.setTimeInMillis(time);
            Calendar now = Calendar.getInstance();
            Date date = new Date(time);
            Calendar yesterday = (Calendar) now.clone();
            yesterday.add(Calendar.DAY_OF_YEAR, -1);
            if (yesterday.get(Calendar.YEAR) == then.get(Calendar.YEAR)
                    && yesterday.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR)) {
                return "昨天 " + new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
            }
            if (then.get(Calendar.YEAR) != now.get(Calendar.YEAR)) {
                return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
            }
            int days = now.get(Calendar.DAY_OF_YEAR) - then.get(Calendar.DAY_OF_YEAR);
            String clock = new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
            if (days == 0) {
                return clock;
            } else if (days == 1) {
                return "昨天 " + clock;
            }
            return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(date);
        }
    }
}
