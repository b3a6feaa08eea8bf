package com.jalverix.quarolor.oa.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of schedule notices (getCalendarNotice): queryList holds the page's items.
 */
public class DailyNoticeListBean {

    public List<DailyNoticeItem> queryList = new ArrayList<>();

    public List<DailyNoticeItem> getQueryList() {
        return queryList;
    }

    public void setQueryList(List<DailyNoticeItem> queryList) {
        this.queryList = queryList;
    }

    /**
     * One schedule notice. content is "<start>~<end>$$<place>"; formId is the schedule's id.
     */
    public static class DailyNoticeItem {
        public String formId;
        public String title;
        public String describe;
        public String content;
        public String createTime;

        public String getFormId() {
            return formId;
        }

        public void setFormId(String formId) {
            this.formId = formId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDescribe() {
            return describe;
        }

        public void setDescribe(String describe) {
            this.describe = describe;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }
    }
}
