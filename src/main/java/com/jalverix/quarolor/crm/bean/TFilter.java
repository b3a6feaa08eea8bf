/*
 * Parses a filter-options response into a result flag and a list of DataBean entries, each an
 * option id, label and count with a selection flag, and passes both between Android components as
 * Parcelables. The JSON constructor's type argument is forwarded to every DataBean and picks which
 * keys it reads. In the Parcel form of TFilter the result byte comes first, then the typed list,
 * and each DataBean writes typeId, typeNum and typeText in the order its Parcel constructor reads
 * them.
 */
package com.jalverix.quarolor.crm.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TFilter implements Parcelable {
    public boolean result;
    public List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The boolean travels as one byte; writeTypedList writes the list size and then each
        // DataBean, or a -1 marker when data is null, which createTypedArrayList reads back as
        // null.
        dest.writeByte((byte) (this.result ? 1 : 0));
        dest.writeTypedList(this.data);
    }

    public TFilter() {
    }

    /**
     * 初始化筛选条件 需要添加类型属性
     *
     * @param jsonObject
     * @param type
     */
    public TFilter(JSONObject jsonObject, String type) throws JSONException {
        // optBoolean gives false if "result" is absent, but getJSONArray throws JSONException if
        // "data" is missing or not an array, so the caller must handle that.
        this.result = jsonObject.optBoolean("result");
        JSONArray jsonArray = jsonObject.getJSONArray("data");
        // data is still null here in a new instance, so this allocates the list the parsed entries
        // go into.
        if (this.data == null) {
            this.data = new ArrayList<>();
        }
        for (int i = 0; i < jsonArray.length(); i++) {
            this.data.add(new DataBean(jsonArray.getJSONObject(i), type));
        }
    }

    public TFilter(Parcel in) {
        this.result = in.readByte() != 0;
        this.data = in.createTypedArrayList(DataBean.CREATOR);
    }

    public static class DataBean implements Parcelable {
        /**
         * typeId : 20
         * typeText : 首次报名
         * typeNum : 2
         */

        public int typeId;
        public String typeText;
        public int typeNum;
        /**
         * isSelect is not written to the Parcel, so an entry rebuilt from one comes back false;
         * the boxed type lets null in through the three-argument constructor or setSelect.
         */
        public Boolean isSelect = false;

        public int getTypeId() {
            return typeId;
        }

        public void setTypeId(int typeId) {
            this.typeId = typeId;
        }

        public String getTypeText() {
            return typeText;
        }

        public void setTypeText(String typeText) {
            this.typeText = typeText;
        }

        public int getTypeNum() {
            return typeNum;
        }

        public void setTypeNum(int typeNum) {
            this.typeNum = typeNum;
        }

        public Boolean getSelect() {
            return isSelect;
        }

        public void setSelect(Boolean select) {
            isSelect = select;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.typeId);
            dest.writeInt(this.typeNum);
            dest.writeString(this.typeText);
        }


        public DataBean(int typeId, String typeText, Boolean isSelect) {
            this.typeId = typeId;
            this.typeText = typeText;
            this.isSelect = isSelect;
        }

        /**
         * For type "telephone_dispatch" the id and label come from sendTypeId and sendTypeName,
         * and a missing typeNum gives -1; for any other type, null included, a missing typeNum
         * gives 0. For example {"sendTypeId":3,"sendTypeName":"A"} yields typeId 3, typeText "A"
         * and typeNum -1.
         */
        public DataBean(JSONObject jsonObject, String type) {
            if ("telephone_dispatch".equals(type)) {
                this.typeId = jsonObject.optInt("sendTypeId");
                this.typeText = jsonObject.optString("sendTypeName");
                this.typeNum = jsonObject.optInt("typeNum", -1);
            } else {
                this.typeId = jsonObject.optInt("typeId");
                this.typeNum = jsonObject.optInt("typeNum");
                this.typeText = jsonObject.optString("typeText");
            }
        }

        /**
         * Reads in writeToParcel's order: typeId, typeNum, then typeText.
         */
        public DataBean(Parcel in) {
            this.typeId = in.readInt();
            this.typeNum = in.readInt();
            this.typeText = in.readString();
        }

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
    }

    public static final Creator<TFilter> CREATOR = new Creator<TFilter>() {
        @Override
        public TFilter createFromParcel(Parcel source) {
            return new TFilter(source);
        }

        @Override
        public TFilter[] newArray(int size) {
            return new TFilter[size];
        }
    };
}
