/*
 * Order record with question id, product name, content, creation date, state and org id, all
 * strings, that can be sent through a Parcel. writeToParcel and the Parcel constructor used by
 * CREATOR must handle the six fields in the same sequence, questionId first and orgid last. The
 * no-argument constructor leaves the fields null, and the six-argument constructor fills them in
 * declaration order.
 */
package com.jalverix.quarolor.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderRecordItem implements Parcelable {
    public String questionId;
    public String productName;
    public String content;
    public String createdate;
    public String state;
    public String orgid;

    public OrderRecordItem() {
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreatedate() {
        return createdate;
    }

    public void setCreatedate(String createdate) {
        this.createdate = createdate;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getOrgid() {
        return orgid;
    }

    public void setOrgid(String orgid) {
        this.orgid = orgid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(questionId);
        dest.writeString(productName);
        dest.writeString(content);
        dest.writeString(createdate);
        dest.writeString(state);
        dest.writeString(orgid);
    }

    /**
     * Used by the Android framework to recreate instances; createFromParcel hands the parcel to
     * the Parcel constructor below.
     */
    public static final Creator<OrderRecordItem> CREATOR = new Creator<OrderRecordItem>() {
        @Override
        public OrderRecordItem createFromParcel(Parcel in) {
            return new OrderRecordItem(in);
        }

        @Override
        public OrderRecordItem[] newArray(int size) {
            return new OrderRecordItem[size];
        }
    };

    public OrderRecordItem(String questionId,String productName,String content,String createdate,String state,String orgid) {
        this.questionId = questionId;
        this.productName = productName;
        this.content = content;
        this.createdate = createdate;
        this.state = state;
        this.orgid = orgid;
    }


    /**
     * Reads six strings in the order writeToParcel wrote them, so createdate comes from the fourth
     * value read.
     */
    public OrderRecordItem(Parcel in) {
        this.questionId = in.readString();
        this.productName = in.readString();
        this.content = in.readString();
        this.createdate = in.readString();
        this.state = in.readString();
        this.orgid = in.readString();
    }

}
