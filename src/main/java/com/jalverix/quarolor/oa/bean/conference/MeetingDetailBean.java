/*
 * Holds the full detail of one meeting booking and carries it between Android components as a
 * Parcelable. The raw attachment groups MattachmentList and SattachmentList are split by
 * parseAttachmentM and parseAttachmentS into separate image and file lists, and the two
 * copy-recipient lists are flattened into comma-separated id#name#type strings. writeToParcel and
 * the Parcel constructor move the same fields in the same order, so a field added to one must be
 * added to the other at the same position. Most setters return this so calls can be chained.
 */
package com.jalverix.quarolor.oa.bean.conference;

import android.os.Parcel;
import android.os.Parcelable;

import com.jalverix.quarolor.oa.bean.entrydetail.AttachFileBean;
import com.jalverix.quarolor.oa.bean.entrydetail.ReplyRecordBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**   
 * @Description:  会议详情实体 
 */

public class MeetingDetailBean implements Parcelable{

	public String cId;//  会议id
	public String name;//  会议室名称
	public String meetingTheme;//  会议主题
	public String employeeName;//  申请人
	public String meetingContent;//  会议内容
	/**
	 * Has no initialiser, so it holds whatever the Parcel constructor reads, which is null when a
	 * null list was written; getReplyRecord can therefore return null.
	 */
	public List<ReplyRecordBean> ReplyRecord;//  回复记录
	public String employeeIcon;//  申请人头像
	public String buttons;//  审批按钮
	public String status;//  当前状态
	public String employeeId;//申请人员工Id
	public long dtOrderStarttime;// 开会时间
	public long dtOrderEndtime;//会议结束时间
	public long dtCreateTime;//  申请时间
	public String companyId;//  公司ID
	public String roomId;//  会议室ID
	public long meetingDate;//  会议时间
	public String sId;//  会议纪要ID
	public String meetingSummary;//  会议纪要
	public String meetingNames;//  参会人员
	public String unJoinName;//  无法参会人员
	public String summaryNames;//  选取总结人
	public String remiderStatus;//  提醒
	public String cancelReason;//   取消原因
	public String iccDeptNum;//部门内部知会cc部门
	public String iccEmpNum;//部门内部知会cc人员
	public String notifyName;//内部知会Cc名称
    //会议通知抄送人
	public List<ConferenceMokeCopy> notifyCopyList = new ArrayList<ConferenceMokeCopy>();
	//参会人员抄送人
	public List<ConferenceMokeCopy> joinCopyList = new ArrayList<ConferenceMokeCopy>();
	
	//附件组
	public List<AttachFileBean> MattachmentList = new ArrayList<AttachFileBean>();
	/**
	 * Second attachment group; parseAttachmentS splits it the same way parseAttachmentM splits
	 * MattachmentList.
	 */
	public List<AttachFileBean> SattachmentList = new ArrayList<AttachFileBean>();
	
	/**
	 * Derived lists: parseAttachmentM fills the two M lists and parseAttachmentS the two S lists,
	 * replacing them with new lists on each call. The Parcel constructor overwrites these
	 * initialisers and can leave them null, which is why their getters check for null.
	 */
	public List<AttachFileBean> mImageListM = new ArrayList<AttachFileBean>();
	public List<AttachFileBean> mFileListM = new ArrayList<AttachFileBean>();
	public List<AttachFileBean> mImageListS = new ArrayList<AttachFileBean>();
	public List<AttachFileBean> mFileListS = new ArrayList<AttachFileBean>();
	




	public String getcId() {
		return cId;
	}

	public String getName() {
		return name;
	}

	public String getMeetingTheme() {
		return meetingTheme;
	}

	public String getEmployeeName() {
		return employeeName;
	}

	public String getMeetingContent() {
		return meetingContent;
	}

	public List<ReplyRecordBean> getReplyRecord() {
		return ReplyRecord;
	}

	public String getEmployeeIcon() {
		return employeeIcon;
	}

	public long getDtOrderStarttime() {
		return dtOrderStarttime;
	}

	public void setDtOrderStarttime(long dtOrderStarttime) {
		this.dtOrderStarttime = dtOrderStarttime;
	}

	public long getDtOrderEndtime() {
		return dtOrderEndtime;
	}

	public void setDtOrderEndtime(long dtOrderEndtime) {
		this.dtOrderEndtime = dtOrderEndtime;
	}
	
	/**
	 * Returns the creation time as text rather than the stored long: dtCreateTime is taken as
	 * epoch milliseconds and formatted as yyyy-MM-dd HH:mm in the device's default time zone. A
	 * new formatter is made on each call, so no SimpleDateFormat instance, which holds mutable
	 * state, is shared between callers.
	 */
	public String getDtCreateTime() {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
		return format.format(dtCreateTime);
	}

	public String getCompanyId() {
		return companyId;
	}

	public String getRoomId() {
		return roomId;
	}

	public long getMeetingDate() {
		return meetingDate;
	}

	public String getsId() {
		return sId;
	}

	public String getMeetingSummary() {
		return meetingSummary;
	}

	public String getMeetingNames() {
		return meetingNames;
	}

	public String getUnJoinName() {
		return unJoinName;
	}

	public String getSummaryNames() {
		return summaryNames;
	}

	public String getRemiderStatus() {
		return remiderStatus;
	}

	public String getCancelReason() {
		return cancelReason;
	}

	public String getStatus() {
		return status;
	}

	public String getButtons() {
		return buttons;
	}

	/**
	 * Unlike the derived-list getters, this getter and getSattachmentList have no null guard and
	 * return null after unparceling a null list.
	 */
	public List<AttachFileBean> getMattachmentList() {
		return MattachmentList;
	}

	public List<AttachFileBean> getSattachmentList() {
		return SattachmentList;
	}
	
	public String getEmployeeId() {
		return employeeId;
	}

	public MeetingDetailBean setEmployeeId(String employeeId) {
		this.employeeId = employeeId;
		return this;
	}

	/**
	 * Replaces a null list with an empty one and stores it, so callers can add to or iterate the
	 * result; the next three getters use the same guard.
	 */
	public List<AttachFileBean> getmImageListM() {
		if (mImageListM == null) {
			mImageListM = new ArrayList<AttachFileBean>();
		}
		return mImageListM;
	}
	


	public List<AttachFileBean> getmFileListM() {
		if (mFileListM == null) {
			mFileListM = new ArrayList<AttachFileBean>();
		}
		return mFileListM;
	}

	public List<AttachFileBean> getmImageListS() {
		if (mImageListS == null) {
			mImageListS = new ArrayList<AttachFileBean>();
		}
		return mImageListS;
	}

	public List<AttachFileBean> getmFileListS() {
		if (mFileListS == null) {
			mFileListS = new ArrayList<AttachFileBean>();
		}
		return mFileListS;
	}



	/**
	 * Setters here mostly return this for chaining; setDtOrderStarttime, setDtOrderEndtime,
	 * setRemiderStatus, setNotifyName, setConferenceMokeCopy, setIccDeptNum and setIccEmpNum
	 * return void instead.
	 */
	public MeetingDetailBean setcId(String cId) {
		this.cId = cId;
		return this;
	}

	public MeetingDetailBean setName(String name) {
		this.name = name;
		return this;
	}

	public MeetingDetailBean setMeetingTheme(String meetingTheme) {
		this.meetingTheme = meetingTheme;
		return this;
	}

	public MeetingDetailBean setEmployeeName(String employeeName) {
		this.employeeName = employeeName;
		return this;
	}

	public MeetingDetailBean setMeetingContent(String meetingContent) {
		this.meetingContent = meetingContent;
		return this;
	}

	public MeetingDetailBean setReplyRecord(List<ReplyRecordBean> ReplyRecord) {
		this.ReplyRecord = ReplyRecord;
		return this;
	}

	public MeetingDetailBean setEmployeeIcon(String employeeIcon) {
		this.employeeIcon = employeeIcon;
		return this;
	}
	
	  public MeetingDetailBean setDtCreateTime(long dtCreateTime) {
		this.dtCreateTime = dtCreateTime;
		return this;
	}

	public MeetingDetailBean setCompanyId(String companyId) {
		this.companyId = companyId;
		return this;
	}

	public MeetingDetailBean setRoomId(String roomId) {
		this.roomId = roomId;
		return this;
	}

	public MeetingDetailBean setMeetingDate(long meetingDate) {
		this.meetingDate = meetingDate;
		return this;
	}

	public MeetingDetailBean setsId(String sId) {
		this.sId = sId;
		return this;
	}

	public MeetingDetailBean setMeetingSummary(String meetingSummary) {
		this.meetingSummary = meetingSummary;
		return this;
	}

	public MeetingDetailBean setMeetingNames(String meetingNames) {
		this.meetingNames = meetingNames;
		return this;
	}

	public MeetingDetailBean setUnJoinName(String unJoinName) {
		this.unJoinName = unJoinName;
		return this;
	}

	public MeetingDetailBean setSummaryNames(String summaryNames) {
		this.summaryNames = summaryNames;
		return this;
	}

	public void setRemiderStatus(String remiderStatus) {
		this.remiderStatus = remiderStatus;
	}

	public MeetingDetailBean setCancelReason(String cancelReason) {
		this.cancelReason = cancelReason;
		return this;
	}

	public MeetingDetailBean setStatus(String status) {
		this.status = status;
		return this;
	}

	public MeetingDetailBean setButtons(String buttons) {
		this.buttons = buttons;
		return this;
	}

	public MeetingDetailBean setMattachmentList(List<AttachFileBean> mattachmentList) {
		MattachmentList = mattachmentList;
		return this;
	}

	public MeetingDetailBean setSattachmentList(List<AttachFileBean> sattachmentList) {
		SattachmentList = sattachmentList;
		return this;
	}

	public MeetingDetailBean setmImageListM(List<AttachFileBean> mImageListM) {
		this.mImageListM = mImageListM;
		return this;
	}

	public MeetingDetailBean setmFileListM(List<AttachFileBean> mFileListM) {
		this.mFileListM = mFileListM;
		return this;
	}

	public MeetingDetailBean setmImageListS(List<AttachFileBean> mImageListS) {
		this.mImageListS = mImageListS;
		return this;
	}

	public MeetingDetailBean setmFileListS(List<AttachFileBean> mFileListS) {
		this.mFileListS = mFileListS;
		return this;
	}



	public String getNotifyName() {
		return notifyName;
	}

	public void setNotifyName(String notifyName) {
		this.notifyName = notifyName;
	}

	//会议通知抄送人拼装
 	public void setConferenceMokeCopy(List<ConferenceMokeCopy> notifyCopyList) {
		// Replaces the list outright; passing null makes getConferenceMokeCopy return an empty
		// string.
		this.notifyCopyList = notifyCopyList;
	}
 	
 	/**
 	 * Joins every notify entry as ccid#ccname#cctype, with a comma only between entries because of
 	 * the i < size - 1 check. For entries (a, A, 1) and (b, B, 2) the result is a#A#1,b#B#2; an
 	 * empty or null list gives "". A null field is concatenated as the text null.
 	 */
 	public String getConferenceMokeCopy(){
		if (notifyCopyList == null) {
			return "";
		}else{
			String ccidTotal= "";
			int size = notifyCopyList.size();
			for (int i = 0; i < size; i++) {
				ConferenceMokeCopy ConferenceMokeCopyI = notifyCopyList.get(i);
				ccidTotal += (ConferenceMokeCopyI.getCcid() + "#"+ConferenceMokeCopyI.getCcname()+"#"+ConferenceMokeCopyI.getCctype());
				if (i < size - 1) {
					ccidTotal += ",";
				}
			}
		    return ccidTotal;
		}
	}
 	 //参会人员抄送人
	public String getJoinCopyList(String namechecked) {
		// Builds the same id#name#type list as getConferenceMokeCopy but leaves out every entry
		// whose ccid equals namechecked. A comma is added before an entry only when text already
		// exists, so skipping the first or last entry leaves no stray comma: ids a, b and c with
		// namechecked b give a#..,c#.. and no trailing separator. A null namechecked keeps every
		// entry, and each ccid must be non-null because equals is called on it.
		if (joinCopyList == null) {
			return "";
		}else{
			String ccidTotal= "";
			int size = joinCopyList.size();
			for (int i = 0; i < size; i++) {
				ConferenceMokeCopy ConferenceMokeCopyI = joinCopyList.get(i);
				String ccid = ConferenceMokeCopyI.getCcid();
				if(!ccid.equals(namechecked)){
					if (ccidTotal.length() > 0) {
						ccidTotal += ",";
					}
					ccidTotal += (ConferenceMokeCopyI.getCcid() + "#"+ConferenceMokeCopyI.getCcname()+"#"+ConferenceMokeCopyI.getCctype());
				}
			}
		    return ccidTotal;
		}
	}

	public String getIccDeptNum() {
		return iccDeptNum;
	}

	public void setIccDeptNum(String iccDeptNum) {
		this.iccDeptNum = iccDeptNum;
	}

	public String getIccEmpNum() {
		return iccEmpNum;
	}

	public void setIccEmpNum(String iccEmpNum) {
		this.iccEmpNum = iccEmpNum;
	}
	
	/**
	 * Rebuilds mImageListM and mFileListM from scratch, so repeated calls do not duplicate
	 * entries, while lists obtained earlier from the getters keep their old contents. Each
	 * attachment is copied into a new AttachFileBean with its name trimmed and its full URL, then
	 * sorted by isImage. MattachmentList and each attachment name must be non-null.
	 */
	public void parseAttachmentM() {
		mImageListM = new ArrayList<AttachFileBean>();
		mFileListM = new ArrayList<AttachFileBean>();
		int size = MattachmentList.size();
		for (int i = 0; i < size; i++) {
			AttachFileBean tmp = new AttachFileBean(MattachmentList.get(i).getName().trim(), MattachmentList.get(i).getFullurl());
			if (tmp.isImage()) {
				mImageListM.add(tmp);
			} else {
				mFileListM.add(tmp);
			}
		}
	}
	
	/**
	 * Same split for the second group, writing mImageListS and mFileListS from SattachmentList.
	 */
	public void parseAttachmentS() {
		mImageListS = new ArrayList<AttachFileBean>();
		mFileListS = new ArrayList<AttachFileBean>();
		int size = SattachmentList.size();
		for (int i = 0; i < size; i++) {
			AttachFileBean tmp = new AttachFileBean(SattachmentList.get(i).getName().trim(), SattachmentList.get(i).getFullurl());
			if (tmp.isImage()) {
				mImageListS.add(tmp);
			} else {
				mFileListS.add(tmp);
			}
		}
	}

	/**
	 * No file descriptors are written, so no content flags are reported.
	 */
	@Override
	public int describeContents() {
		
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Parcels are read back by position, so this sequence must match the Parcel constructor
		// exactly, field for field and with the same value types; inserting a field in only one
		// place shifts every later value. notifyName, iccDeptNum and iccEmpNum are not written, so
		// a bean rebuilt from a Parcel has them null.
		dest.writeString(this.cId);
		dest.writeString(this.employeeId);
		dest.writeString(this.companyId);
		dest.writeString(this.name);
		dest.writeString(this.roomId);
		dest.writeLong(this.meetingDate);
		dest.writeLong(this.dtOrderStarttime);
		dest.writeLong(this.dtOrderEndtime);
		dest.writeString(this.meetingTheme);
		dest.writeString(this.meetingContent);
		dest.writeString(this.cancelReason);
		dest.writeString(this.status);
		dest.writeLong(this.dtCreateTime);
		dest.writeString(this.sId);
		dest.writeString(this.meetingSummary);
		dest.writeString(this.employeeName);
		dest.writeString(this.employeeIcon);
		dest.writeString(this.meetingNames);
		dest.writeString(this.unJoinName);
		dest.writeString(this.summaryNames);
		
		dest.writeString(this.remiderStatus);
		dest.writeString(this.buttons);
		
		// writeTypedList records a null list as a marker that createTypedArrayList reads back as
		// null, so a null list comes back as null, not as an empty list.
		dest.writeTypedList(ReplyRecord);
		dest.writeTypedList(MattachmentList);
		dest.writeTypedList(joinCopyList);
		dest.writeTypedList(notifyCopyList);
		
		dest.writeTypedList(SattachmentList);
		dest.writeTypedList(mImageListM);
		dest.writeTypedList(mFileListM);
		dest.writeTypedList(mImageListS);
		dest.writeTypedList(mFileListS);
	}
	/**
	 * Mirrors writeToParcel step for step; the list field initialisers run first and are then
	 * replaced by whatever is read here.
	 */
	public MeetingDetailBean (Parcel in){
		cId = in.readString();
		employeeId = in.readString();
		companyId = in.readString();
		name = in.readString();
		roomId = in.readString();
		meetingDate = in.readLong();
		dtOrderStarttime = in.readLong();
		dtOrderEndtime = in.readLong();
		meetingTheme = in.readString();
		meetingContent = in.readString();
		cancelReason = in.readString();
		status = in.readString();
		dtCreateTime = in.readLong();
		sId = in.readString();
		meetingSummary = in.readString();
		employeeName = in.readString();
		employeeIcon = in.readString();
		meetingNames = in.readString();
		unJoinName = in.readString();
		summaryNames = in.readString();
		
		remiderStatus = in.readString();
		buttons = in.readString();
		
		ReplyRecord =  in.createTypedArrayList(ReplyRecordBean.CREATOR);
		MattachmentList =  in.createTypedArrayList(AttachFileBean.CREATOR);
		joinCopyList =  in.createTypedArrayList(ConferenceMokeCopy.CREATOR);
		notifyCopyList =  in.createTypedArrayList(ConferenceMokeCopy.CREATOR);
		
		SattachmentList =  in.createTypedArrayList(AttachFileBean.CREATOR);
		mImageListM =  in.createTypedArrayList(AttachFileBean.CREATOR);
		mFileListM =  in.createTypedArrayList(AttachFileBean.CREATOR);
		mImageListS =  in.createTypedArrayList(AttachFileBean.CREATOR);
		mFileListS =  in.createTypedArrayList(AttachFileBean.CREATOR);
	}
	
	/**
	 * Lets Android recreate the bean from a Parcel through the Parcel constructor.
	 */
	public static final Creator<MeetingDetailBean> CREATOR = new Parcelable.Creator<MeetingDetailBean>() {
		@Override
		public MeetingDetailBean createFromParcel(Parcel source) {
			return new MeetingDetailBean(source);
		}

		@Override
		public MeetingDetailBean[] newArray(int size) {
			return new MeetingDetailBean[size];
		}
	};
}
