package com.jalverix.quarolor.oa.bean;

import java.util.List;

/**
 * One page of a task's executors (getTaskExecutors, parsed by Gson): code "200" on success,
 * pageCount the number of pages, list the executors of this page.
 */
public class TaskOperatorBean {

    public String code;
    public String message;
    public String pageCount;
    public List<ListBean> list;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getPageCount() {
        return pageCount;
    }

    public List<ListBean> getList() {
        return list;
    }

    /** One executor of the task and how far they got. */
    public static class ListBean {
        public String employeeId;
        public String employeeName;
        public String headIcon;
        public String deptName;
        /** "0" not done, "1" done. */
        public String finishStatus;
        public String finishTime;

        public String getEmployeeId() {
            return employeeId;
        }

        public String getEmployeeName() {
            return employeeName;
        }

        public String getHeadIcon() {
            return headIcon;
        }

        public String getDeptName() {
            return deptName;
        }

        public String getFinishStatus() {
            return finishStatus;
        }

        public String getFinishTime() {
            return finishTime;
        }
    }
}
