/*
 * Holds one task-detail response, made of a code, a message and a nested DataBean, as public
 * fields, and lets the whole object tree pass through Android's Parcel. Each class here pairs a
 * constructor that reads a Parcel with a writeToParcel method. The constructor must read values in
 * exactly the order writeToParcel writes them, because a Parcel is a flat sequence with no field
 * names. DataBean carries the task's strings, one TaskInfoBean and five lists of nested beans, and
 * each nested bean parcels itself the same way. The static CREATOR fields let Parcel rebuild each
 * type when an outer object calls readParcelable or readList.
 */
package com.jalverix.quarolor.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Top-level bean whose fields are public and also reachable through getters and setters. The
 * accessors read and assign the same fields directly, so either route sees the same value.
 */
public class TaskDetailBean implements Parcelable{

    /**
     * Nested payload that is parceled first, so it is the first thing the constructor reads back.
     * A null value is written as a null marker and comes back as null.
     */
    public DataBean data;
    public String code;
    public String message;

    /**
     * Rebuilds the bean from a Parcel filled by writeToParcel, reading data, then code, then
     * message to match the write order. This is the only constructor declared, so instances here
     * come from unparceling.
     */
    public TaskDetailBean(Parcel in) {
        // Passing DataBean's class loader lets readParcelable resolve the class name written ahead
        // of the object and call DataBean.CREATOR.
        data = in.readParcelable(DataBean.class.getClassLoader());
        code = in.readString();
        message = in.readString();
    }

    /**
     * Parcel finds this public static field by the name CREATOR when it rebuilds a TaskDetailBean.
     * readParcelable fails at runtime for a Parcelable class that has no such field.
     */
    public static final Creator<TaskDetailBean> CREATOR = new Creator<TaskDetailBean>() {
        @Override
        public TaskDetailBean createFromParcel(Parcel in) {
            return new TaskDetailBean(in);
        }

        @Override
        public TaskDetailBean[] newArray(int size) {
            // Called when a Parcel holds an array of these beans. It returns an array of nulls
            // that the caller then fills.
            return new TaskDetailBean[size];
        }
    };

    /**
     * Plain accessor. Because the field is public, callers may also read it directly, and both
     * ways give the same reference.
     */
    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Returns 0 because no field, here or in the nested beans, writes a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes data, then code, then message. Reordering these lines without the same change in the
     * constructor would shift every later value into the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable writes DataBean's class name and then its fields, or a null marker when
        // data is null. This matches what readParcelable in the constructor consumes. flags is
        // passed on to DataBean.writeToParcel.
        dest.writeParcelable(data, flags);
        dest.writeString(code);
        dest.writeString(message);
    }

    /**
     * Task payload with ten string fields, one TaskInfoBean and five lists. Its parcel layout is
     * the ten strings, three lists, taskInfo, then two more lists, which is not the order the
     * fields are declared in.
     */
    public static class DataBean implements Parcelable{

        /**
         * Single nested object parceled with writeParcelable. Unlike the lists, it comes back as
         * null when null was written.
         */
        public TaskInfoBean taskInfo;
        public String buttons;
        public String copyemployee;
        public String breifName;
        public String iccDeptNum;
        public String iccEmpNum;
        public String checkName;
        public String checkNum;
        public String applyNum;
        public String applyName;
        public String identity;
        /**
         * Each list is parceled with writeList, which stores the element count and then each
         * element together with its class name. On reading, that name selects the element's
         * CREATOR.
         */
        public List<TaskExecutorListBean> taskExecutorList;
        public List<TaskCheckListBean> taskCheckList;
        public List<TaskCopeListBean> taskCopyList;
        public List<TaskReportListBean> taskReportList;
        public List<AttachmentListBean> attachmentList;

        /**
         * Reads the ten strings in writeToParcel's order. It then reads the lists and taskInfo in
         * the same interleaving that writeToParcel uses: executor, check and copy lists, then
         * taskInfo, then the report and attachment lists.
         */
        public DataBean(Parcel in) {
            buttons = in.readString();
            copyemployee = in.readString();
            breifName = in.readString();
            iccDeptNum = in.readString();
            iccEmpNum = in.readString();
            checkName = in.readString();
            checkNum = in.readString();
            applyNum = in.readString();
            applyName = in.readString();
            identity = in.readString();
            // readList appends into an existing list, so each list is created just before it is
            // filled. When the written list was null, readList adds nothing, so the field ends up
            // as an empty list rather than null.
            taskExecutorList = new ArrayList<>();
            in.readList(taskExecutorList,TaskExecutorListBean.class.getClassLoader());

            taskCheckList = new ArrayList<>();
            in.readList(taskCheckList,TaskCheckListBean.class.getClassLoader());

            taskCopyList = new ArrayList<>();
            in.readList(taskCopyList,TaskCheckListBean.class.getClassLoader());

            // taskInfo sits between the copy list and the report list in the stream, so this read
            // has to stay at exactly this position.
            taskInfo = in.readParcelable(TaskInfoBean.class.getClassLoader());

            taskReportList = new ArrayList<>();
            in.readList(taskReportList,TaskReportListBean.class.getClassLoader());

            attachmentList = new ArrayList<>();
            in.readList(attachmentList,AttachmentListBean.class.getClassLoader());
        }

        /**
         * Used by the outer bean's readParcelable call to rebuild this payload from the Parcel.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                return new DataBean(in);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };

        /**
         * Returns applyNum. The accessor pair getAplyNum and setAplyNum reads and writes that
         * field.
         */
        public String getAplyNum() {
            return applyNum;
        }

        public String getApplyName() {
            return applyName;
        }

        public List<AttachmentListBean> getAttachmentList() {
            return attachmentList;
        }

        public String getBreifName() {
            return breifName;
        }

        public String getButtons() {
            return buttons;
        }


        public String getCheckName() {
            return checkName;
        }

        public String getCheckNum() {
            return checkNum;
        }

        public String getCopyemployee() {
            return copyemployee;
        }

        public String getIccDeptNum() {
            return iccDeptNum;
        }

        public String getIccEmpNum() {
            return iccEmpNum;
        }

        public String getIdentity() {
            return identity;
        }

        public List<TaskCheckListBean> getTaskCheckList() {
            return taskCheckList;
        }

        /**
         * Returns the field taskCopyList. Its matching setter is setTaskCopyList.
         */
        public List<TaskCopeListBean> getTaskCopeList() {
            return taskCopyList;
        }

        public List<TaskExecutorListBean> getTaskExecutorList() {
            return taskExecutorList;
        }

        public TaskInfoBean getTaskInfo() {
            return taskInfo;
        }

        public List<TaskReportListBean> getTaskReportList() {
            return taskReportList;
        }

        public void setAplyNum(String aplyNum) {
            this.applyNum = aplyNum;
        }

        public void setApplyName(String applyName) {
            this.applyName = applyName;
        }

        /**
         * Stores the caller's list reference as given, so later changes to that list show through
         * this bean.
         */
        public void setAttachmentList(List<AttachmentListBean> attachmentList) {
            this.attachmentList = attachmentList;
        }

        public void setBreifName(String breifName) {
            this.breifName = breifName;
        }

        public void setButtons(String buttons) {
            this.buttons = buttons;
        }



        public void setCheckName(String checkName) {
            this.checkName = checkName;
        }

        public void setCheckNum(String checkNum) {
            this.checkNum = checkNum;
        }

        public void setCopyemployee(String copyemployee) {
            this.copyemployee = copyemployee;
        }

        public void setIccDeptNum(String iccDeptNum) {
            this.iccDeptNum = iccDeptNum;
        }

        public void setIccEmpNum(String iccEmpNum) {
            this.iccEmpNum = iccEmpNum;
        }

        public void setIdentity(String identity) {
            this.identity = identity;
        }

        public void setTaskCheckList(List<TaskCheckListBean> taskCheckList) {
            this.taskCheckList = taskCheckList;
        }

        public void setTaskCopyList(List<TaskCopeListBean> taskCopyList) {
            this.taskCopyList = taskCopyList;
        }

        public void setTaskExecutorList(List<TaskExecutorListBean> taskExecutorList) {
            this.taskExecutorList = taskExecutorList;
        }

        public void setTaskInfo(TaskInfoBean taskInfo) {
            this.taskInfo = taskInfo;
        }

        public void setTaskReportList(List<TaskReportListBean> taskReportList) {
            this.taskReportList = taskReportList;
        }

        /**
         * Returns 0 because only strings, lists and nested beans without file descriptors are
         * written.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Mirrors the constructor's read order exactly. Adding a field means inserting a write
         * here and a read at the same position in the constructor.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(buttons);
            dest.writeString(copyemployee);
            dest.writeString(breifName);
            dest.writeString(iccDeptNum);
            dest.writeString(iccEmpNum);
            dest.writeString(checkName);
            dest.writeString(checkNum);
            dest.writeString(applyNum);
            dest.writeString(applyName);
            dest.writeString(identity);
            // writeList stores each element through writeValue, which tags a Parcelable with its
            // class name so readList can find the matching CREATOR.
            dest.writeList(taskExecutorList);
            dest.writeList(taskCheckList);
            dest.writeList(taskCopyList);
            // flags is passed through to taskInfo's own writeToParcel. A null taskInfo is written
            // as a null marker.
            dest.writeParcelable(taskInfo, flags);
            dest.writeList(taskReportList);
            dest.writeList(attachmentList);
        }


        /**
         * Task header made of fourteen strings, parceled in declaration order from cId first to
         * status last.
         */
        public static class TaskInfoBean implements Parcelable{

            public String cId;
            public String employeeId;
            public String employeeName;
            public String endTime;
            public String executorNum;
            public String finishNum;
            public String formDescribe;
            public String formId;
            public String formType;
            public String issueTime;
            public String level;
            public String remark;
            public String title;
            public String status;


            /**
             * Reads the fourteen strings in the order writeToParcel writes them. For example, the
             * fifth string read becomes executorNum because executorNum is the fifth string
             * written.
             */
            public TaskInfoBean(Parcel in) {
                cId = in.readString();
                employeeId = in.readString();
                employeeName = in.readString();
                endTime = in.readString();
                executorNum = in.readString();
                finishNum = in.readString();
                formDescribe = in.readString();
                formId = in.readString();
                formType = in.readString();
                issueTime = in.readString();
                level = in.readString();
                remark = in.readString();
                title = in.readString();
                status = in.readString();

            }

            /**
             * DataBean's constructor uses this creator, through readParcelable, to rebuild
             * taskInfo.
             */
            public static final Creator<TaskInfoBean> CREATOR = new Creator<TaskInfoBean>() {
                @Override
                public TaskInfoBean createFromParcel(Parcel in) {
                    return new TaskInfoBean(in);
                }

                @Override
                public TaskInfoBean[] newArray(int size) {
                    return new TaskInfoBean[size];
                }
            };

            public String getCId() {
                return cId;
            }

            public String getEmployeeId() {
                return employeeId;
            }

            public String getEmployeeName() {
                return employeeName;
            }

            public String getEndTime() {
                return endTime;
            }

            public String getExecutorNum() {
                return executorNum;
            }

            public String getFinishNum() {
                return finishNum;
            }

            public String getFormDescribe() {
                return formDescribe;
            }

            public String getFormId() {
                return formId;
            }

            public String getFormType() {
                return formType;
            }

            public String getIssueTime() {
                return issueTime;
            }

            public String getLevel() {
                return level;
            }

            public String getRemark() {
                return remark;
            }

            public String getStatus() {
                return status;
            }

            public String getTitle() {
                return title;
            }

            public void setCId(String cId) {
                this.cId = cId;
            }

            public void setEmployeeId(String employeeId) {
                this.employeeId = employeeId;
            }

            public void setEmployeeName(String employeeName) {
                this.employeeName = employeeName;
            }

            public void setEndTime(String endTime) {
                this.endTime = endTime;
            }

            public void setExecutorNum(String executorNum) {
                this.executorNum = executorNum;
            }

            public void setFinishNum(String finishNum) {
                this.finishNum = finishNum;
            }

            public void setFormDescribe(String formDescribe) {
                this.formDescribe = formDescribe;
            }

            public void setFormId(String formId) {
                this.formId = formId;
            }

            public void setFormType(String formType) {
                this.formType = formType;
            }

            public void setIssueTime(String issueTime) {
                this.issueTime = issueTime;
            }

            public void setLevel(String level) {
                this.level = level;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            /**
             * Returns 0 because only strings are written.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * A field added to this class needs a write here and a read at the same place in the
             * constructor. Otherwise every later string shifts by one field.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(cId);
                dest.writeString(employeeId);
                dest.writeString(employeeName);
                dest.writeString(endTime);
                dest.writeString(executorNum);
                dest.writeString(finishNum);
                dest.writeString(formDescribe);
                dest.writeString(formId);
                dest.writeString(formType);
                dest.writeString(issueTime);
                dest.writeString(level);
                dest.writeString(remark);
                dest.writeString(title);
                dest.writeString(status);

            }
        }



        /**
         * One executor entry made of three strings and a nested EmployeeInfoBean. These are
         * parceled in the order employeeId, finishStatus, finishTime, employeeInfo.
         */
        public static class TaskExecutorListBean implements Parcelable{

            public EmployeeInfoBean employeeInfo;
            public String employeeId;
            public String finishStatus;
            public String finishTime;

            public EmployeeInfoBean getEmployeeInfo() {
                return employeeInfo;
            }

            public String getEmployeeId() {
                return employeeId;
            }

            public String getFinishStatus() {
                return finishStatus;
            }

            public String getFinishTime() {
                return finishTime;
            }

            /**
             * Reads employeeInfo last even though it is declared first. This matches
             * writeToParcel, which writes it after the three strings.
             */
            public TaskExecutorListBean(Parcel in) {
                employeeId = in.readString();
                finishStatus = in.readString();
                finishTime = in.readString();
                // Uses the nested EmployeeInfoBean's class loader so readParcelable can resolve
                // its CREATOR. An employeeInfo written as null comes back as null.
                employeeInfo = in.readParcelable(TaskExecutorListBean.EmployeeInfoBean.class.getClassLoader());
            }

            /**
             * DataBean's readList uses this creator to rebuild each executor entry in
             * taskExecutorList.
             */
            public static final Creator<TaskExecutorListBean> CREATOR = new Creator<TaskExecutorListBean>() {
                @Override
                public TaskExecutorListBean createFromParcel(Parcel in) {
                    return new TaskExecutorListBean(in);
                }

                @Override
                public TaskExecutorListBean[] newArray(int size) {
                    return new TaskExecutorListBean[size];
                }
            };

            public void setEmployeeId(String employeeId) {
                this.employeeId = employeeId;
            }

            public void setEmployeeInfo(EmployeeInfoBean employeeInfo) {
                this.employeeInfo = employeeInfo;
            }

            public void setFinishStatus(String finishStatus) {
                this.finishStatus = finishStatus;
            }

            public void setFinishTime(String finishTime) {
                this.finishTime = finishTime;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Writes the three strings and then employeeInfo, matching the constructor. flags goes
             * on to the nested bean's writeToParcel.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(employeeId);
                dest.writeString(finishStatus);
                dest.writeString(finishTime);
                dest.writeParcelable(employeeInfo, flags);
            }

            /**
             * Employee details made of four strings, parceled in declaration order: companyId,
             * employeeId, employeeName, headIcon.
             */
            public static class EmployeeInfoBean implements Parcelable{

                public String companyId;
                public String employeeId;
                public String employeeName;
                public String headIcon;

                public EmployeeInfoBean(Parcel in) {
                    companyId = in.readString();
                    employeeId = in.readString();
                    employeeName = in.readString();
                    headIcon = in.readString();
                }

                /**
                 * The executor entry's readParcelable call uses this creator to rebuild
                 * employeeInfo.
                 */
                public static final Creator<EmployeeInfoBean> CREATOR = new Creator<EmployeeInfoBean>() {
                    @Override
                    public EmployeeInfoBean createFromParcel(Parcel in) {
                        return new EmployeeInfoBean(in);
                    }

                    @Override
                    public EmployeeInfoBean[] newArray(int size) {
                        return new EmployeeInfoBean[size];
                    }
                };

                public String getCompanyId() {
                    return companyId;
                }

                public String getEmployeeId() {
                    return employeeId;
                }

                public String getEmployeeName() {
                    return employeeName;
                }

                public String getHeadIcon() {
                    return headIcon;
                }

                public void setCompanyId(String companyId) {
                    this.companyId = companyId;
                }

                public void setEmployeeId(String employeeId) {
                    this.employeeId = employeeId;
                }

                public void setEmployeeName(String employeeName) {
                    this.employeeName = employeeName;
                }

                public void setHeadIcon(String headIcon) {
                    this.headIcon = headIcon;
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                /**
                 * Writes the four strings in the same order the constructor reads them.
                 */
                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(companyId);
                    dest.writeString(employeeId);
                    dest.writeString(employeeName);
                    dest.writeString(headIcon);
                }
            }
        }


        /**
         * One check-list entry. Only id and three strings travel through the Parcel. post, icon,
         * createTime and updateTime are Object fields that writeToParcel does not write, so a bean
         * rebuilt from a parcel has them null.
         */
        public static class TaskCheckListBean implements Parcelable{

            /**
             * Primitive int, so it defaults to 0 rather than null, and it is parceled with
             * writeInt rather than writeString.
             */
            public int id;
            public String taskId;
            public String employeeId;
            public String employeeName;
            public Object post;
            public Object icon;
            public Object createTime;
            public Object updateTime;

            /**
             * Reads the int id first with readInt, then three strings. For example, a bean with id
             * 5 writes the int 5 ahead of taskId, and readInt puts 5 back into id before taskId is
             * read.
             */
            public TaskCheckListBean(Parcel in) {
                id = in.readInt();
                taskId = in.readString();
                employeeId = in.readString();
                employeeName = in.readString();
            }

            /**
             * DataBean's readList uses this creator to rebuild each element of the check list.
             */
            public static final Creator<TaskCheckListBean> CREATOR = new Creator<TaskCheckListBean>() {
                @Override
                public TaskCheckListBean createFromParcel(Parcel in) {
                    return new TaskCheckListBean(in);
                }

                @Override
                public TaskCheckListBean[] newArray(int size) {
                    return new TaskCheckListBean[size];
                }
            };

            public Object getCreateTime() {
                return createTime;
            }

            public String getEmployeeId() {
                return employeeId;
            }

            public String getEmployeeName() {
                return employeeName;
            }

            public Object getIcon() {
                return icon;
            }

            public int getId() {
                return id;
            }

            public Object getPost() {
                return post;
            }

            public String getTaskId() {
                return taskId;
            }

            public Object getUpdateTime() {
                return updateTime;
            }

            public void setCreateTime(Object createTime) {
                this.createTime = createTime;
            }

            public void setEmployeeId(String employeeId) {
                this.employeeId = employeeId;
            }

            public void setEmployeeName(String employeeName) {
                this.employeeName = employeeName;
            }

            public void setIcon(Object icon) {
                this.icon = icon;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setPost(Object post) {
                this.post = post;
            }

            public void setTaskId(String taskId) {
                this.taskId = taskId;
            }

            public void setUpdateTime(Object updateTime) {
                this.updateTime = updateTime;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Writes id, taskId, employeeId and employeeName, the same order the constructor reads
             * them.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(id);
                dest.writeString(taskId);
                dest.writeString(employeeId);
                dest.writeString(employeeName);
            }
        }


        /**
         * One copy entry. Four strings travel through the Parcel. taskId, employeeId and addTime
         * are Object fields that are not written, so they are null after unparceling.
         */
        public static class TaskCopeListBean implements Parcelable {

            public String ccId;
            public String ccName;
            public String ccType;
            public String cid;
            public Object taskId;
            public Object employeeId;
            public Object addTime;

            /**
             * Reads ccId, ccName, ccType and cid in writeToParcel's order.
             */
            public TaskCopeListBean(Parcel in) {
                ccId = in.readString();
                ccName = in.readString();
                ccType = in.readString();
                cid = in.readString();
            }

            /**
             * Rebuilds a copy entry whenever a Parcel holds one tagged with this class name.
             */
            public static final Creator<TaskCopeListBean> CREATOR = new Creator<TaskCopeListBean>() {
                @Override
                public TaskCopeListBean createFromParcel(Parcel in) {
                    return new TaskCopeListBean(in);
                }

                @Override
                public TaskCopeListBean[] newArray(int size) {
                    return new TaskCopeListBean[size];
                }
            };

            public Object getAddTime() {
                return addTime;
            }

            public String getCcId() {
                return ccId;
            }

            public String getCcName() {
                return ccName;
            }

            public String getCcType() {
                return ccType;
            }

            public String getCid() {
                return cid;
            }

            /**
             * Returns Object, unlike the String employeeId in the other beans, so callers must
             * check or cast the runtime type.
             */
            public Object getEmployeeId() {
                return employeeId;
            }

            public Object getTaskId() {
                return taskId;
            }

            public void setAddTime(Object addTime) {
                this.addTime = addTime;
            }

            public void setCcId(String ccId) {
                this.ccId = ccId;
            }

            public void setCcName(String ccName) {
                this.ccName = ccName;
            }

            public void setCcType(String ccType) {
                this.ccType = ccType;
            }

            public void setCid(String cid) {
                this.cid = cid;
            }

            public void setEmployeeId(Object employeeId) {
                this.employeeId = employeeId;
            }

            public void setTaskId(Object taskId) {
                this.taskId = taskId;
            }

            /**
             * Returns 0 because only strings are written.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(ccId);
                dest.writeString(ccName);
                dest.writeString(ccType);
                dest.writeString(cid);
            }
        }


        /**
         * One report entry whose parcel form is four strings. The two EmployeeInfoBeanX fields are
         * not written, so they are null on a bean rebuilt from a parcel.
         */
        public static class TaskReportListBean implements Parcelable {

            public String employeeId;
            public String remark;
            public EmployeeInfoBeanX applyEmployee;
            public String reportType;
            public String reprotTime;
            public EmployeeInfoBeanX employeeInfo;

            /**
             * Reads employeeId, remark, reportType and reprotTime, the same four strings
             * writeToParcel writes.
             */
            public TaskReportListBean(Parcel in) {
                employeeId = in.readString();
                remark = in.readString();
                reportType = in.readString();
                reprotTime = in.readString();
            }

            /**
             * DataBean's readList uses this creator to rebuild each element of taskReportList.
             */
            public static final Creator<TaskReportListBean> CREATOR = new Creator<TaskReportListBean>() {
                @Override
                public TaskReportListBean createFromParcel(Parcel in) {
                    return new TaskReportListBean(in);
                }

                @Override
                public TaskReportListBean[] newArray(int size) {
                    return new TaskReportListBean[size];
                }
            };

            public EmployeeInfoBeanX getApplyEmployee() {
                return applyEmployee;
            }

            public String getEmployeeId() {
                return employeeId;
            }

            public EmployeeInfoBeanX getEmployeeInfo() {
                return employeeInfo;
            }

            public String getRemark() {
                return remark;
            }

            public String getReportType() {
                return reportType;
            }

            public String getReprotTime() {
                return reprotTime;
            }

            public void setApplyEmployee(EmployeeInfoBeanX applyEmployee) {
                this.applyEmployee = applyEmployee;
            }

            public void setEmployeeId(String employeeId) {
                this.employeeId = employeeId;
            }

            public void setEmployeeInfo(EmployeeInfoBeanX employeeInfo) {
                this.employeeInfo = employeeInfo;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public void setReportType(String reportType) {
                this.reportType = reportType;
            }

            public void setReprotTime(String reprotTime) {
                this.reprotTime = reprotTime;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Writes only the four strings, matching what the constructor reads. applyEmployee and
             * employeeInfo stay out of the stream.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(employeeId);
                dest.writeString(remark);
                dest.writeString(reportType);
                dest.writeString(reprotTime);
            }

            /**
             * A separate type with the same four-string parcel layout as EmployeeInfoBean. Its own
             * CREATOR rebuilds an EmployeeInfoBeanX when one is read through readParcelable.
             */
            public static class EmployeeInfoBeanX implements Parcelable {

                public String companyId;
                public String employeeId;
                public String employeeName;
                public String headIcon;

                public EmployeeInfoBeanX(Parcel in) {
                    companyId = in.readString();
                    employeeId = in.readString();
                    employeeName = in.readString();
                    headIcon = in.readString();
                }

                /**
                 * Creator that readParcelable looks up for this class name.
                 */
                public static final Creator<EmployeeInfoBeanX> CREATOR = new Creator<EmployeeInfoBeanX>() {
                    @Override
                    public EmployeeInfoBeanX createFromParcel(Parcel in) {
                        return new EmployeeInfoBeanX(in);
                    }

                    @Override
                    public EmployeeInfoBeanX[] newArray(int size) {
                        return new EmployeeInfoBeanX[size];
                    }
                };

                public String getCompanyId() {
                    return companyId;
                }

                public String getEmployeeId() {
                    return employeeId;
                }

                public String getEmployeeName() {
                    return employeeName;
                }

                public String getHeadIcon() {
                    return headIcon;
                }

                public void setCompanyId(String companyId) {
                    this.companyId = companyId;
                }

                public void setEmployeeId(String employeeId) {
                    this.employeeId = employeeId;
                }

                public void setEmployeeName(String employeeName) {
                    this.employeeName = employeeName;
                }

                public void setHeadIcon(String headIcon) {
                    this.headIcon = headIcon;
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                /**
                 * Writes companyId, employeeId, employeeName and headIcon in the order the
                 * constructor reads them.
                 */
                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(companyId);
                    dest.writeString(employeeId);
                    dest.writeString(employeeName);
                    dest.writeString(headIcon);
                }
            }
        }


        /**
         * One attachment entry made of six strings, parceled in declaration order from fullurl
         * first to cid last.
         */
        public static class AttachmentListBean implements Parcelable {

            public String fullurl;
            public String cformId;
            public String csize;
            public String cname;
            public String curl;
            public String cid;

            /**
             * Reads the six strings back in writeToParcel's order.
             */
            public AttachmentListBean(Parcel in) {
                fullurl = in.readString();
                cformId = in.readString();
                csize = in.readString();
                cname = in.readString();
                curl = in.readString();
                cid = in.readString();
            }

            /**
             * DataBean's readList uses this creator to rebuild each attachment in attachmentList.
             */
            public static final Creator<AttachmentListBean> CREATOR = new Creator<AttachmentListBean>() {
                @Override
                public AttachmentListBean createFromParcel(Parcel in) {
                    return new AttachmentListBean(in);
                }

                @Override
                public AttachmentListBean[] newArray(int size) {
                    return new AttachmentListBean[size];
                }
            };

            public String getCformId() {
                return cformId;
            }

            public String getCid() {
                return cid;
            }

            public String getCname() {
                return cname;
            }

            public String getCsize() {
                return csize;
            }

            public String getCurl() {
                return curl;
            }

            public String getFullurl() {
                return fullurl;
            }

            public void setCformId(String cformId) {
                this.cformId = cformId;
            }

            public void setCid(String cid) {
                this.cid = cid;
            }

            public void setCname(String cname) {
                this.cname = cname;
            }

            public void setCsize(String csize) {
                this.csize = csize;
            }

            public void setCurl(String curl) {
                this.curl = curl;
            }

            public void setFullurl(String fullurl) {
                this.fullurl = fullurl;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Keep this order in line with the constructor: fullurl, cformId, csize, cname, curl,
             * cid.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(fullurl);
                dest.writeString(cformId);
                dest.writeString(csize);
                dest.writeString(cname);
                dest.writeString(curl);
                dest.writeString(cid);

            }
        }


    }
}
