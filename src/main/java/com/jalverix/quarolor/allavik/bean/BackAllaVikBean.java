package com.jalverix.quarolor.allavik.bean;

import java.util.ArrayList;
import java.util.List;

/** Who has and who has not read a notice (getReceiveClockDetail, parsed by Gson). */
public class BackAllaVikBean {

    public List<ReportListItem> isReadedUserList = new ArrayList<>();
    public List<ReportListItem> isNotReadedUserList = new ArrayList<>();

    public List<ReportListItem> getIsReadedUserList() {
        return isReadedUserList;
    }

    public List<ReportListItem> getIsNotReadedUserList() {
        return isNotReadedUserList;
    }

    /** One receiver; i_send_status 2 marks a notice not yet delivered. */
    public static class ReportListItem {
        public String c_uid;
        public String c_username;
        public String c_photo;
        public int i_send_status;

        public String getC_uid() {
            return c_uid;
        }

        public String getC_username() {
            return c_username;
        }

        public String getC_photo() {
            return c_photo;
        }

        public int getI_send_status() {
            return i_send_status;
        }
    }
}
