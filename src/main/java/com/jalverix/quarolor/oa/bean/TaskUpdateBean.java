package com.jalverix.quarolor.oa.bean;

import java.util.List;

/**
 * A task as queryTaskForModify returns it for editing (parsed by Gson): the task's own fields, its
 * copy, check and executor lists and its attachments. "checked" is "Y" for a ticked person.
 */
public class TaskUpdateBean {

    public String code;
    public String message;
    public DataBean data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        public TaskInfoBean taskInfo;
        public String breifName;
        public List<TaskCopeListBean> taskCopyList;
        public List<TaskCheckListBean> taskCheckList;
        public List<TaskExecutorListBean> taskExecutorList;
        public List<AttachmentListBean> attachmentList;

        public TaskInfoBean getTaskInfo() {
            return taskInfo;
        }

        public String getBreifName() {
            return breifName;
        }

        public List<TaskCopeListBean> getTaskCopeList() {
            return taskCopyList;
        }

        public List<TaskCheckListBean> getTaskCheckList() {
            return taskCheckList;
        }

        public List<TaskExecutorListBean> getTaskExecutorList() {
            return taskExecutorList;
        }

        public List<AttachmentListBean> getAttachmentList() {
            return attachmentList;
        }

        public static class TaskInfoBean {
            public String cId;
            public String title;
            /** Index into the priority options: "0" normal, "1" important, "2" urgent. */
            public String level;
            public String endTime;
            public String remark;

            public String getCId() {
                return cId;
            }

            public String getTitle() {
                return title;
            }

            public String getLevel() {
                return level;
            }

            public String getEndTime() {
                return endTime;
            }

            public String getRemark() {
                return remark;
            }
        }

        public static class TaskCopeListBean {
            public String ccId;
            public String ccName;
            /** "1" a person, "0" a department. */
            public String ccType;

            public String getCcId() {
                return ccId;
            }

            public String getCcName() {
                return ccName;
            }

            public String getCcType() {
                return ccType;
            }
        }

        public static class TaskCheckListBean {
            public String employeeId;
            public String employeeName;
            public String checked;

            public String getEmployeeId() {
                return employeeId;
            }

            public String getEmployeeName() {
                return employeeName;
            }

            public String getChecked() {
                return checked;
            }
        }

        public static class TaskExecutorListBean {
            public String employeeId;
            public String checked;
            public EmployeeInfoBean employeeInfo;

            public String getEmployeeId() {
                return employeeId;
            }

            public String getChecked() {
                return checked;
            }

            public EmployeeInfoBean getEmployeeInfo() {
                return employeeInfo;
            }

            public static class EmployeeInfoBean {
                public String employeeId;
                public String employeeName;
                public String headIcon;

                public String getEmployeeId() {
                    return employeeId;
                }

                public String getEmployeeName() {
                    return employeeName;
                }

                public String getHeadIcon() {
                    return headIcon;
                }
            }
        }

        public static class AttachmentListBean {
            public String cid;
            public String cname;
            public String curl;
            public String fullurl;

            public String getCid() {
                return cid;
            }

            public String getCname() {
                return cname;
            }

            public String getCurl() {
                return curl;
            }

            public String getFullurl() {
                return fullurl;
            }
        }
    }
}
