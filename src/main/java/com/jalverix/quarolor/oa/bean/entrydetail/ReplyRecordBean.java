/*
 * Holds one reply: who replied, to whom, when, from which source, the text, and its attachments
 * split into image and non-image lists by AttachFileBean.isImage. Two JSON constructors read two
 * key spellings: one uses keys such as fromid and replytime with an attachmentList array, the
 * other fromId and replyTime with an oaAttachmentBos array. The attachment lists start empty from
 * their initializers, are filled during parsing or Parcel reading, and are handed out and replaced
 * by reference.
 */
package com.jalverix.quarolor.oa.bean.entrydetail;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReplyRecordBean implements Parcelable {

    public String id;                     // 主键ID

    public String fromid;                 // 回复人

    public String empnameFrom;            // 回复人姓名

    public String empIconFrom;            // 回复人所属图标

    public String toid;                   // 回复任务节点

    public String replytime;              // 回复时间，回复单据时间

    public String source;                 // 回复人来源 1-申请人，2-校长助理，3-校长

    public String content;                // 回复内容

    public String empnameTo;              // 被回复人姓名

    // 以下为仅供UI层使用的变量（非API返回的数据）
    public List<AttachFileBean> mImageList = new ArrayList<>();     // 图片附件类型集合
    /**
     * Both lists are created here, so parsing and Parcel reading can append without null checks;
     * they are null only if a setter or direct assignment makes them so.
     */
    public List<AttachFileBean> mFileList = new ArrayList<>();      // 文件附件类型集合

    /**
     * Leaves all strings null and both attachment lists empty.
     */
    public ReplyRecordBean() {
    }

    /**
     * optString gives an empty string for each missing key, so none of these strings are null
     * after this constructor.
     */
    public ReplyRecordBean(JSONObject object) {
        id = object.optString("id");
        fromid = object.optString("fromid");
        empnameFrom = object.optString("empnameFrom");
        empIconFrom = object.optString("empIconFrom");
        toid = object.optString("toid");
        replytime = object.optString("replytime");
        source = object.optString("source");
        content = object.optString("content");
        empnameTo = object.optString("empnameTo");
        // 解析附件
        parseAttachment(object);
    }

    /**
     * 解析 attachmentList 中的附件，分为图片和文件
     * @param object
     */
    private void parseAttachment(JSONObject object) {
        // Without an attachmentList array, both lists stay as they were.
        JSONArray jsonArray = object.optJSONArray("attachmentList");
        if (jsonArray == null) {
            return;
        }
        int length = jsonArray.length();
        for (int i = 0; i < length; i++) {
            // optJSONObject returns null for non-object elements, which are skipped rather than
            // failing the parse.
            JSONObject object1 = jsonArray.optJSONObject(i);
            if (object1 != null) {
                // Passes 0 as the second argument, while the other parser passes the isAttachment
                // flag; its meaning is defined by AttachFileBean.
                AttachFileBean attachFileBean = new AttachFileBean(object1, 0);
                if (attachFileBean.isImage()) {
                    mImageList.add(attachFileBean);
                } else {
                    mFileList.add(attachFileBean);
                }
            }
        }
    }


    public String getId() {
        return id;
    }

    public String getFromid() {
        return fromid;
    }

    public String getEmpnameFrom() {
        return empnameFrom;
    }

    public String getEmpIconFrom() {
        return empIconFrom;
    }

    public String getToid() {
        return toid;
    }

    public String getReplytime() {
        return replytime;
    }

    public String getSource() {
        return source;
    }

    public String getContent() {
        return content;
    }

    public String getEmpnameTo() {
        return empnameTo;
    }

    /**
     * Returns the live list, not a copy; changes made by the caller show up in this bean and in
     * what writeToParcel writes.
     */
    public List<AttachFileBean> getmImageList() {
        return mImageList;
    }

    public List<AttachFileBean> getmFileList() {
        return mFileList;
    }

    public ReplyRecordBean setId(String id) {
        this.id = id;
        return this;
    }

    public ReplyRecordBean setFromid(String fromid) {
        this.fromid = fromid;
        return this;
    }

    public ReplyRecordBean setEmpnameFrom(String empnameFrom) {
        this.empnameFrom = empnameFrom;
        return this;
    }

    public ReplyRecordBean setEmpIconFrom(String empIconFrom) {
        this.empIconFrom = empIconFrom;
        return this;
    }

    public ReplyRecordBean setToid(String toid) {
        this.toid = toid;
        return this;
    }

    public ReplyRecordBean setReplytime(String replytime) {
        this.replytime = replytime;
        return this;
    }

    public ReplyRecordBean setSource(String source) {
        this.source = source;
        return this;
    }

    public ReplyRecordBean setContent(String content) {
        this.content = content;
        return this;
    }

    public ReplyRecordBean setEmpnameTo(String empnameTo) {
        this.empnameTo = empnameTo;
        return this;
    }

    /**
     * Stores the caller's list itself, so later changes to it affect this bean.
     */
    public ReplyRecordBean setmImageList(List<AttachFileBean> mImageList) {
        this.mImageList = mImageList;
        return this;
    }

    public ReplyRecordBean setmFileList(List<AttachFileBean> mFileList) {
        this.mFileList = mFileList;
        return this;
    }

    /**
     * Same split as parseAttachment above, but reads the oaAttachmentBos array and forwards
     * isAttachment to AttachFileBean.
     */
    private void parseAttachment(JSONObject object, boolean isAttachment) {
        JSONArray jsonArray = object.optJSONArray("oaAttachmentBos");
        if (jsonArray == null) {
            return;
        }
        int length = jsonArray.length();
        for (int i = 0; i < length; i++) {
            JSONObject object1 = jsonArray.optJSONObject(i);
            if (object1 != null) {
                AttachFileBean attachFileBean = new AttachFileBean(object1, isAttachment);
                if (attachFileBean.isImage()) {
                    mImageList.add(attachFileBean);
                } else {
                    mFileList.add(attachFileBean);
                }
            }
        }
    }

    /**
     * Reads the fromId/replyTime key spelling; keys in the other spelling, such as fromid, are not
     * read here.
     */
    public ReplyRecordBean(JSONObject object, boolean isAttachment) {
        id = object.optString("id");
        fromid = object.optString("fromId");
        empnameFrom = object.optString("empNameFrom");
        empIconFrom = object.optString("empIconFrom");
        toid = object.optString("toId");
        replytime = object.optString("replyTime");
        source = object.optString("source");
        content = object.optString("content");
        empnameTo = object.optString("empNameTo");
        // Attachments are appended to the lists already created by the field initializers.
        parseAttachment(object, isAttachment);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(fromid);
        dest.writeString(empnameFrom);
        dest.writeString(empIconFrom);
        dest.writeString(toid);
        dest.writeString(replytime);
        dest.writeString(source);
        dest.writeString(content);
        dest.writeString(empnameTo);
        // writeList writes each element through Parcel.writeValue, so AttachFileBean must be a
        // type that method accepts; the order must match the reads in the Parcel constructor.
        dest.writeList(mImageList);
        dest.writeList(mFileList);
    }

    /**
     * Used by Android to rebuild ReplyRecordBean instances from a Parcel through the Parcel
     * constructor.
     */
    public static final Creator<ReplyRecordBean> CREATOR = new Creator<ReplyRecordBean>() {
        @Override
        public ReplyRecordBean createFromParcel(Parcel in) {
            return new ReplyRecordBean(in);
        }

        @Override
        public ReplyRecordBean[] newArray(int size) {
            return new ReplyRecordBean[size];
        }
    };

    /**
     * mImageList and mFileList are read back into the lists from their initializers.
     */
    public ReplyRecordBean(Parcel in) {
        id = in.readString();
        fromid = in.readString();
        empnameFrom = in.readString();
        empIconFrom = in.readString();
        toid = in.readString();
        replytime = in.readString();
        source = in.readString();
        content = in.readString();
        empnameTo = in.readString();
        // The class loader lets readList recreate AttachFileBean elements; the image list is read
        // first, then the file list, as they were written.
        in.readList(mImageList, AttachFileBean.class.getClassLoader());
        in.readList(mFileList, AttachFileBean.class.getClassLoader());
    }
}
