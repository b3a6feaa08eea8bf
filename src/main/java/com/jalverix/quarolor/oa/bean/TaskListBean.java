package com.jalverix.quarolor.oa.bean;

import java.util.List;

/**
 * Task list reply (parsed by Gson): code, message, and data holding one page of tasks. Status
 * codes are strings.
 */
public class TaskListBean {

    public String code;
    public String message;
    public DataBeanX data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        public String pageCount;
        public List<DataBean> queryList;

        public String getPageCount() {
            return pageCount;
        }

        public List<DataBean> getQueryList() {
            return queryList;
        }

        /** One task row of the list. */
        public static class DataBean {
            public String id;
            public String title;
            public String endTime;
            public String employeeName;
            /** "2" urgent, "1" important, other values normal. */
            public String level;
            /** The executor's own state: "0" to do .. "5". */
            public String executeStatus;
            /** "0" running, "1" overdue, "2" done, "3" .., "4" closed. */
            public String taskStatus;
            /** Acceptance state: "0" waiting, "1" accepted. */
            public String checkStatus;
            public String finishNum;
            public String executorNum;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getEndTime() {
                return endTime;
            }

            public String getEmployeeName() {
                return employeeName;
            }

            public String getLevel() {
                return level;
            }

            public String getExecuteStatus() {
                return executeStatus;
            }

            public String getTaskStatus() {
                return taskStatus;
            }

            public String getCheckStatus() {
                return checkStatus;
            }

            public String getFinishNum() {
                return finishNum;
            }

            public String getExecutorNum() {
                return executorNum;
            }
        }
    }
}
