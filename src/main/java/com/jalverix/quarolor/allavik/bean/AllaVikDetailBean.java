package com.jalverix.quarolor.allavik.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Detail of one read-receipt notice (getClockDetail, parsed by Gson): the notice itself, its
 * receivers, how many have read it and the history of its changes and recalls. Times are
 * epoch milliseconds.
 */
public class AllaVikDetailBean {

    public ReportDetailInfo detail;
    public List<ReceiveUser> receiveUserList = new ArrayList<>();
    public String isReadedCount;
    public List<ModifyHistory> modifyHistoryList = new ArrayList<>();

    public ReportDetailInfo getDetail() {
        return detail;
    }

    public List<ReceiveUser> getReceiveUserList() {
        return receiveUserList;
    }

    public String getIsReadedCount() {
        return isReadedCount;
    }

    public List<ModifyHistory> getModifyHistoryList() {
        return modifyHistoryList;
    }

    /**
     * The notice: its text, sender, and when and to whom it goes. i_send_type 1 is a notice sent at
     * a set time, 0 one sent at once; i_receive_type 1 sends it to chosen colleagues.
     */
    public static class ReportDetailInfo implements Parcelable {
        public String c_content;
        public String c_createuserid;
        public String c_createusername;
        public String c_imid;
        public long dt_createtime;
        public long dt_send_time;
        public int i_send_type;
        public int i_receive_type;

        public ReportDetailInfo() {
        }

        public String getC_content() {
            return c_content;
        }

        public String getC_createuserid() {
            return c_createuserid;
        }

        public String getC_createusername() {
            return c_createusername;
        }

        public String getC_imid() {
            return c_imid;
        }

        public long getDt_createtime() {
            return dt_createtime;
        }

        public long getDt_send_time() {
            return dt_send_time;
        }

        public int getI_send_type() {
            return i_send_type;
        }

        public int getI_receive_type() {
            return i_receive_type;
        }

        protected ReportDetailInfo(Parcel in) {
            c_content = in.readString();
            c_createuserid = in.readString();
            c_createusername = in.readString();
            c_imid = in.readString();
            dt_createtime = in.readLong();
            dt_send_time = in.readLong();
            i_send_type = in.readInt();
            i_receive_type = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(c_content);
            dest.writeString(c_createuserid);
            dest.writeString(c_createusername);
            dest.writeString(c_imid);
            dest.writeLong(dt_createtime);
            dest.writeLong(dt_send_time);
            dest.writeInt(i_send_type);
            dest.writeInt(i_receive_type);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<ReportDetailInfo> CREATOR = new Creator<ReportDetailInfo>() {
            @Override
            public ReportDetailInfo createFromParcel(Parcel in) {
                return new ReportDetailInfo(in);
            }

            @Override
            public ReportDetailInfo[] newArray(int size) {
                return new ReportDetailInfo[size];
            }
        };
    }

    /** One receiver of the notice. */
    public static class ReceiveUser implements Parcelable {
        public String c_uid;
        public String c_username;

        public ReceiveUser() {
        }

        public String getC_uid() {
            return c_uid;
        }

        public String getC_username() {
            return c_username;
        }

        protected ReceiveUser(Parcel in) {
            c_uid = in.readString();
            c_username = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(c_uid);
            dest.writeString(c_username);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<ReceiveUser> CREATOR = new Creator<ReceiveUser>() {
            @Override
            public ReceiveUser createFromParcel(Parcel in) {
                return new ReceiveUser(in);
            }

            @Override
            public ReceiveUser[] newArray(int size) {
                return new ReceiveUser[size];
            }
        };
    }

    /** One change of the notice: i_operate_type 0 is an edit, any other value a recall. */
    public static class ModifyHistory {
        public String c_modifyuserid;
        public String c_modifyusername;
        public long dt_mofidytime;
        public int i_operate_type;

        public String getC_modifyuserid() {
            return c_modifyuserid;
        }

        public String getC_modifyusername() {
            return c_modifyusername;
        }

        public long getDt_mofidytime() {
            return dt_mofidytime;
        }

        public int getI_operate_type() {
            return i_operate_type;
        }
    }
}
