/*
 * Describes one attached image file by id, formId, fullUrl, name, size, source and url, built
 * either from a JSON object or from a Parcel. DateRecord nests a list of these in its own parcel
 * through CREATOR, so a change to this write order changes that layout too. writeToParcel and the
 * Parcel constructor both use the order id, formId, fullUrl, name, size, source, url.
 */
package com.jalverix.quarolor.oa.bean.kaoqin;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class TImageFileBean implements Parcelable {
    public String id;
    public String formId ;
    public String fullUrl ;
    public String name ;
    public String size;
    public String source ;
    public String url ;

    /**
     * Used by the JSON factory; every field stays null until a setter fills it.
     */
    public TImageFileBean() {
    }

    /**
     * Uses optString throughout, so a missing key gives "" rather than null or an exception, and a
     * numeric value such as a size of 2048 comes back as the text "2048". A null jsonObject throws
     * NullPointerException on the first call.
     */
    public static TImageFileBean getTImageFileBean(JSONObject jsonObject){
        TImageFileBean tImageFileBean = new TImageFileBean();
        tImageFileBean.setId(jsonObject.optString("id"));
        tImageFileBean.setFormId(jsonObject.optString("formId"));
        tImageFileBean.setFullUrl(jsonObject.optString("fullUrl"));
        tImageFileBean.setName(jsonObject.optString("name"));
        tImageFileBean.setSize(jsonObject.optString("size"));
        tImageFileBean.setUrl(jsonObject.optString("url"));
        tImageFileBean.setSource(jsonObject.optString("source"));
        return tImageFileBean;
    }
    public String getFormId() {
        return formId;
    }

    public String getFullUrl() {
        return fullUrl;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSize() {
        return size;
    }

    public String getSource() {
        return source;
    }

    public String getUrl() {
        return url;
    }

    public void setFormId(String formId) {
        this.formId = formId;
    }

    public void setFullUrl(String fullUrl) {
        this.fullUrl = fullUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The positional order here must match the constructor, because any mismatch also corrupts
        // the enclosing DateRecord parcel.
        dest.writeString(id);
        dest.writeString(formId);
        dest.writeString(fullUrl);
        dest.writeString(name);
        dest.writeString(size);
        dest.writeString(source);
        dest.writeString(url);
    }

    public TImageFileBean(Parcel in) {
        this.id = in.readString();
        this.formId = in.readString();
        this.fullUrl = in.readString();
        this.name = in.readString();
        this.size = in.readString();
        this.source = in.readString();
        this.url = in.readString();
    }
    /**
     * Used when DateRecord reads its image list back with createTypedArrayList.
     */
    public static final Creator<TImageFileBean> CREATOR = new Creator<TImageFileBean>() {
        @Override
        public TImageFileBean createFromParcel(Parcel source) {
            return new TImageFileBean(source);
        }

        @Override
        public TImageFileBean[] newArray(int size) {
            return new TImageFileBean[size];
        }
    };
}
