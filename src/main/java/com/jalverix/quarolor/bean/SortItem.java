/*
 * Represents one employee or department entry in a sortable, selectable contact list. Selection
 * state is held twice, as the boolean checked and the string check. Two JSON constructors map
 * different server shapes: one reads employeeId, employeeNm and position, and the other reads id,
 * name, type, checked and post and can derive the index letter from a pinyin field through
 * getFirst. Equality and hashCode use only id, so entries from different sources or selection
 * states count as the same item in sets and list lookups. Parcel write and read order must match.
 */
package com.jalverix.quarolor.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONObject;

public class SortItem implements Parcelable {
    public String id;  //员工/部门 id
    public String name;    // 员工/部门名称
    public String photo;//头像
    public String firstlatter;//第一个字母
    public String type;//员工/部门的type
    public boolean checked;
    public String check;// 员工选中状态
    public String post;// 员工职务

    public int source;// 数据来源

    public int sectionPosition;// 列表索引位置
    public int viewType;// item类型


    public SortItem() {

    }

    public SortItem(String id, String name, String photo, String firstlatter, String type, boolean checked, String check, String post, int source) {
        this.id = id;
        this.name = name;
        this.photo = photo;
        this.firstlatter = firstlatter;
        this.type = type;
        this.checked = checked;
        this.check = check;
        this.post = post;
        this.source = source;
    }

    public SortItem(String id, String name, String photo, String firstlatter, String type, boolean checked, String check, String post, int source, int sectionPosition, int viewType) {
        this.id = id;
        this.name = name;
        this.photo = photo;
        this.firstlatter = firstlatter;
        this.type = type;
        this.checked = checked;
        this.check = check;
        this.post = post;
        this.source = source;
        this.sectionPosition = sectionPosition;
        this.viewType = viewType;
    }

    /**
     * The argument is ignored; all strings stay null, the ints 0 and checked false.
     */
    public SortItem(String s) {
    }

    /**
     * Fixes type to "1" and check to "N". source is first set to 1, then overwritten below:
     * Department true gives 1 and false gives 2. firstlatter is "", so these items are never
     * indexed by letter.
     */
    public SortItem(JSONObject object, boolean Department) {

        this.id = object.optString("employeeId");
        this.name = object.optString("employeeNm");
        this.photo = object.optString("photo");
        this.type = "1";
        this.checked = false;
        this.check = "N";
        this.post = object.optString("position");
        this.source = 1;
        this.sectionPosition = 0;
        this.viewType = 0;
        this.firstlatter = "";
        this.source = Department ? 1 : 2;

    }

    /**
     * source is 1 when FuzzdyQuery is true and 2 otherwise. The string check copies the "checked"
     * key, but the boolean checked always starts false.
     */
    public SortItem(JSONObject object, boolean swtichSortFunction,boolean FuzzdyQuery) {

        this.id = object.optString("id");
        this.name = object.optString("name");
        this.photo = object.optString("photo");
        this.type = object.optString("type");
        this.checked = false;
        this.check = object.optString("checked");
        this.post = object.optString("post");
        this.source = FuzzdyQuery ? 1 : 2;
        this.sectionPosition = 0;
        this.viewType = 0;
        // The letter comes from the "pingyin" key only when sorting is switched on: "zhangsan"
        // gives "Z", and a missing key gives "#".
        this.firstlatter = swtichSortFunction ? getFirst(object.optString("pingyin")) : "";

    }

    public String getCheck() {
        return check;
    }

    /**
     * setCheck is overloaded: the String form sets check and the boolean form sets checked, chosen
     * by the argument's static type.
     */
    public void setCheck(String check) {
        this.check = check;
    }

    public boolean isCheck() {
        return checked;
    }

    public void setCheck(boolean checked) {
        this.checked = checked;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public int getSectionPosition() {
        return sectionPosition;
    }

    public void setSectionPosition(int sectionPosition) {
        this.sectionPosition = sectionPosition;
    }

    public String getPost() {
        return post;
    }

    public void setPost(String post) {
        this.post = post;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getFirstlatter() {
        return firstlatter;
    }

    public void setFirstlatter(String firstlatter) {
        this.firstlatter = firstlatter;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Keeps only an ASCII letter A-Z as the index. For example, "li" gives "L", while "3abc" or a
     * non-Latin first character gives "#", and null or "" also gives "#".
     */
    public String getFirst(String str) {

        if (TextUtils.isEmpty(str))
            return "#";

        str = str.substring(0, 1);

        str = str.toUpperCase();

        if (str.matches("[A-Z]"))
            return str;
        else
            return "#";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        // firstlatter is written before photo, unlike the declaration order; the Parcel
        // constructor reads them in this same order.
        dest.writeString(this.firstlatter);
        dest.writeString(this.photo);
        dest.writeString(this.type);
        // The boolean travels as one byte; the reader treats any non-zero byte as true.
        dest.writeByte(this.checked ? (byte) 1 : (byte) 0);
        dest.writeString(this.check);
        dest.writeString(this.post);
        dest.writeInt(this.source);
        dest.writeInt(this.sectionPosition);
        dest.writeInt(this.viewType);
    }

    public SortItem(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.firstlatter = in.readString();
        this.photo = in.readString();
        this.type = in.readString();
        this.checked = in.readByte() != 0;
        this.check = in.readString();
        this.post = in.readString();
        this.source = in.readInt();
        this.sectionPosition = in.readInt();
        this.viewType = in.readInt();
    }

    public static final Parcelable.Creator<SortItem> CREATOR = new Parcelable.Creator<SortItem>() {
        @Override
        public SortItem createFromParcel(Parcel source) {
            return new SortItem(source);
        }

        @Override
        public SortItem[] newArray(int size) {
            return new SortItem[size];
        }
    };

    @Override
    public boolean equals(Object o) {

        if (o instanceof SortItem) {
            // TextUtils.equals counts two null ids as equal, so any two items without ids are
            // equal.
            return TextUtils.equals(id, ((SortItem) o).getId());
        } else {
            return false;
        }

    }

    @Override
    public int hashCode() {
        // Hashes the same id that equals compares, so equal items land in the same hash bucket; a
        // null id hashes to 0.
        return id == null ? 0 : id.hashCode();
    }
}
