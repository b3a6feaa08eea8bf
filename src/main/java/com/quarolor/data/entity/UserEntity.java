/*
 * Holds one contact or company user as a chat session, built from one of several JSON layouts,
 * from a Parcel, or from explicit values. Display order comes from a cached first letter and a
 * cached string of pinyin initials, both computed lazily from the remark pinyin or the real-name
 * pinyin. setRemarkNameAndPinyin clears both caches so they are rebuilt from the new remark. The
 * comparator from getPyComparator uses these values to sort users by first letter, then syllable
 * by syllable, then by shown name. The Parcel constructor reads fields in exactly the order
 * writeToParcel writes them.
 */
package com.quarolor.data.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.quarolor.data.bean.UserRemark;

import app.session.proto.ChatSession;
import app.util2.PinyinUtils;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserEntity extends ChatSession implements Parcelable, Cloneable {

  public String c_id;

  public String userId;

  public String companyId;
  public String eid;
  public String email;
  public String post;

  public String empName;

  public String pyRealName;

  public String pyName;

  public String sex;

  public String department;

  public String state;
  public String cType;

  public String remarkName;
  public String pyRemarkName;
  /**
   * Null means not yet computed; getPyInitials builds it on first use and setRemarkNameAndPinyin
   * resets it to null.
   */
  public String pyInitials = null;


  public String getC_apply_remark() {
    return c_apply_remark;
  }

  public void setC_apply_remark(String c_apply_remark) {
    this.c_apply_remark = c_apply_remark;
  }

  public ArrayList<String> getC_remark() {
    return c_remark;
  }

  public void setC_remark(ArrayList<String> c_remark) {
    this.c_remark = c_remark;
  }

  public String c_apply_remark;
  public ArrayList<String> c_remark;

  /**
   * Zero means not yet computed; getFirstChar fills it in and setRemarkNameAndPinyin resets it to
   * zero.
   */
  public char firstChar;

  public String getUserId() {
    return userId;
  }

  public void setUserId(String userId) {
    this.userId = userId;
  }

  public String getCompanyId() {
    return companyId;
  }

  public void setCompanyId(String companyId) {
    this.companyId = companyId;
  }

  public String getEid() {
    return eid;
  }

  public void setEid(String eid) {
    this.eid = eid;
  }

  public String getC_id() {
    return c_id;
  }

  public void setC_id(String c_id) {
    this.c_id = c_id;
  }

  public String getEmail() {
    return email;
  }

  public void setEmail(String email) {
    this.email = email;
  }

  public String getPost() {
    return post;
  }

  public void setPost(String post) {
    this.post = post;
  }

  public String getEmpName() {
    return empName;
  }

  public void setEmpName(String empName) {
    this.empName = empName;
  }

  public String getSex() {
    return sex;
  }

  public void setSex(String sex) {
    this.sex = sex;
  }

  public String getDepartment() {
    return department;
  }

  public void setDepartment(String department) {
    this.department = department;
  }

  public String getState() {
    return state;
  }

  public void setState(String state) {
    this.state = state;
  }

  public String getPyRealName() {
    return pyRealName;
  }

  public void setPyRealName(String pyRealName) {
    this.pyRealName = pyRealName;
  }

  public String getPyName() {
    return pyName;
  }

  public void setPyName(String pyName) {
    this.pyName = pyName;
  }

  public char getFirstChar() {
    // Checked again inside the lock so two threads do not both compute it; the value is computed
    // once until it is reset to zero.
    if (firstChar == 0) {
      synchronized (this) {
        if (firstChar == 0) {
          String py = getShowNamePy();
          if (!TextUtils.isEmpty(py)) {
            char ch = Character.toUpperCase(py.charAt(0));
            firstChar = ch;
          }
          // Anything outside A–Z becomes '#', including an empty pinyin that left the value at
          // zero. For example "zhang" gives 'Z', while "3ren" gives '#'.
          if (firstChar < 'A' || firstChar > 'Z') {
            firstChar = '#';
          }
        }
      }
    }
    return firstChar;
  }

  public String getStateStr() {
    return stateStr;
  }

  public void setStateStr(String stateStr) {
    this.stateStr = stateStr;
  }

  public String stateStr;


  public String getDt_editdatestr() {
    return dt_editdatestr;
  }

  public void setDt_editdatestr(String dt_editdatestr) {
    this.dt_editdatestr = dt_editdatestr;
  }

  public String dt_editdatestr;

  public String getcType() {
    return cType;
  }

  public void setcType(String cType) {
    this.cType = cType;
  }

  /**
   * org.json's optString returns "" and optInt returns 0 for missing keys, so absent fields become
   * empty or zero rather than null.
   */
  public UserEntity(JSONObject userSingle) throws JSONException {
    this.c_id = userSingle.optString("c_id");
    this.userId = userSingle.optString("c_uid");

    this.mainName = userSingle.optString("c_name");
    this.pyRealName = userSingle.optString("c_pyname");
    this.imId = userSingle.optInt("c_imid");
    this.avatar = userSingle.optString("c_photo");
    this.sex = userSingle.optString("c_sex");
    this.userTel = userSingle.optString("c_mobile");
    this.email = userSingle.optString("c_email");
    this.state = userSingle.optString("state");
    this.cType = userSingle.optString("c_type");
    this.stateStr = userSingle.optString("stateStr");
    // If the key is absent, c_apply_remark stays null; if it is present but empty, it is replaced
    // by a fixed default message.
    if(userSingle.has("c_apply_remark")){
      this.c_apply_remark = userSingle.optString("c_apply_remark");
      if(TextUtils.isEmpty(this.c_apply_remark)){
        this.c_apply_remark = "请求添加你为好友";
      }
    }
    // After this constructor c_remark is never null. getJSONArray throws if the key exists but
    // does not hold an array, and each empty entry is replaced by the same default message.
    this.c_remark = new ArrayList<String>();
    if(userSingle.has("c_remark")){
      JSONArray jsonArray = userSingle.getJSONArray("c_remark");
      for(int i=0;i<jsonArray.length();i++){
        String remark = jsonArray.optString(i);
        if(TextUtils.isEmpty(remark)){
          this.c_remark.add("请求添加你为好友");
        }else{
          this.c_remark.add(remark);
        }
      }
    }
    if (userSingle.has("dt_editdatestr")) {
      this.dt_editdatestr = userSingle.optString("dt_editdatestr");
    }
  }

  /**
   * A non-empty remark pinyin takes precedence over the real-name pinyin; this value drives both
   * getFirstChar and the comparator.
   */
  public String getShowNamePy() {
    return TextUtils.isEmpty(pyRemarkName) ? pyRealName : pyRemarkName;
  }

  public String getPyInitials() {
    if (pyInitials == null) {
      initPyInitials();
    }
    return pyInitials;
  }

  /**
   * Matches one lowercase ASCII letter, so removing every match leaves the capitals that begin
   * each pinyin syllable.
   */
  public static final Pattern PY_PATTERN = Pattern.compile("[a-z]");

  private synchronized void initPyInitials() {
    if (TextUtils.isEmpty(pyInitials)) {
      StringBuilder pyBuilder = new StringBuilder();
      // One Matcher is reset onto each source string instead of building a new one per string.
      Matcher matcher = PY_PATTERN.matcher("");
      if (!TextUtils.isEmpty(pyName)) {
        pyBuilder.append(matcher.reset(pyName).replaceAll(""));
      }
      if (!TextUtils.isEmpty(pyRealName)) {
        String initials = matcher.reset(pyRealName).replaceAll("");
        pyBuilder.append('\u200c').append(initials);
      }
      if (!TextUtils.isEmpty(pyRemarkName)) {
        String initials = matcher.reset(pyRemarkName).replaceAll("");
        pyBuilder.append('\u200c').append(initials);
      }
      pyInitials = pyBuilder.toString();
    }
  }

  public String getRemarkName() {
    return remarkName;
  }

  public String getPyRemarkName() {
    return pyRemarkName;
  }

  /**
   * Clears both caches first, so the next getFirstChar or getPyInitials call uses the new remark
   * pinyin.
   */
  public void setRemarkNameAndPinyin(UserRemark userRemark) {
    this.firstChar = 0;
    this.pyInitials = null;
    if (userRemark != null) {
      remarkName = userRemark.remark;
      pyRemarkName = userRemark.pyName;
    } else {
      // With no remark, both fields become empty, so getShowName and getShowNamePy fall back to
      // mainName and pyRealName.
      remarkName = "";
      pyRemarkName = "";
    }
  }

  public String getShowName() {
    return TextUtils.isEmpty(remarkName) ? mainName : remarkName;
  }

  /** Company UserList Entity */
  public UserEntity(JSONObject companyJson, String entId) throws JSONException {

    // eid and departmentList are read with getString and getJSONArray, so a missing key throws
    // JSONException; the other keys fall back to defaults.
    this.userId = companyJson.optString("userId");
    companyId = entId;
    eid = companyJson.getString("eid");
    email = companyJson.optString("email");
    post = companyJson.optString("post");
    empName = companyJson.optString("empName");
    pyName = companyJson.optString("pyName");
    pyRealName = companyJson.optString("pyRealName");
    sex = String.valueOf(companyJson.optInt("sex"));
    userTel = companyJson.optString("userTel");
    JSONArray json = companyJson.getJSONArray("departmentList");
    StringBuilder builder = new StringBuilder();
    // Joins department names with "/". For example
    // [{"departmentName":"Sales"},{"departmentName":"East"}] gives "Sales/East", and an empty list
    // gives "".
    for (int i = 0; i < json.length(); i++) {
      if (builder.length() != 0) {
        builder.append("/");
      }
      builder.append(json.getJSONObject(i).getString("departmentName"));
    }
    department = builder.toString();
    checkState = 0;
    id = null;

    // An absent or empty imId string selects the fixed value 11; otherwise optInt parses it.
    this.imId = TextUtils.isEmpty(companyJson.optString("imId")) ? 11 : companyJson.optInt("imId");
    this.avatar = companyJson.optString("avatarUrl");
    this.mainName = companyJson.optString("realName");
    this.created = System.currentTimeMillis();
    this.updated = 0;
  }

  public UserEntity(int imId, String name, String avatar, String uid) {
    this.imId = imId;
    this.mainName = name;
    this.avatar = avatar;
    this.userId = uid;

    // Both timestamps are set to the largest long value, and the string fields below are set to ""
    // rather than left null.
    this.created = Long.MAX_VALUE;
    this.updated = Long.MAX_VALUE;

    companyId = "";
    eid = "";
    email = "";
    post = "";
    pyRealName = "";
    sex = "";
    userTel = "";
    department = "";
  }

  /** 关联公司用户实体 */
  public static UserEntity fromRelatedCompany(JSONObject json) throws JSONException {

    // The keys name, companyId, userId, statue and imid are required (getString and getInt throw
    // if they are missing); the other keys default to "". empName copies the main name.
    UserEntity relatedEntity = new UserEntity();
    relatedEntity.setMainName(json.getString("name"));
    relatedEntity.setEmpName(relatedEntity.getMainName());
    relatedEntity.setCompanyId(json.getString("companyId"));
    relatedEntity.setUserId(json.getString("userId"));
    relatedEntity.setState(json.getString("statue"));
    relatedEntity.setPost(json.optString("post"));
    relatedEntity.setEmail(json.optString("email"));
    relatedEntity.setSex(json.optString("sex"));
    relatedEntity.setImId(json.getInt("imid"));
    relatedEntity.setDepartment(json.optString("deptName"));
    relatedEntity.setUserTel(json.optString("mobile"));

    return relatedEntity;
  }

  public UserEntity() {}

  /**
   * The read order must match writeToParcel field for field, or values shift into the wrong
   * fields. pyName, stateStr, c_apply_remark and dt_editdatestr are not carried and stay null.
   */
  public UserEntity(Parcel in) {
    this.c_id = in.readString();
    this.userId = in.readString();
    this.companyId = in.readString();
    this.eid = in.readString();
    this.email = in.readString();
    this.post = in.readString();
    this.empName = in.readString();
    this.sex = in.readString();
    this.userTel = in.readString();
    this.department = in.readString();
    this.state = in.readString();
    this.cType = in.readString();
    this.c_remark = in.readArrayList(List.class.getClassLoader());
    this.checkState = in.readInt();
    // The cached first letter travels as an int and is cast back, so a receiver keeps the sorting
    // key without recomputing it.
    this.firstChar = (char) in.readInt();
    this.imId = in.readInt();
    this.mainName = in.readString();
    this.pyRealName = in.readString();
    this.avatar = in.readString();
    this.created = in.readLong();
    this.updated = in.readLong();
    this.remarkName = in.readString();
    this.pyRemarkName = in.readString();
    this.pyInitials = in.readString();
  }

  public UserEntity cloneUser() {
    try {
      // Object.clone copies fields shallowly, so the clone shares the c_remark list with the
      // original.
      UserEntity cloneUser = (UserEntity) super.clone();
      return cloneUser;
    } catch (CloneNotSupportedException e) {
      e.printStackTrace();
    }
    // Reached only when cloning throws; callers receive null in that case.
    return null;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.c_id);
    dest.writeString(this.userId);
    dest.writeString(this.companyId);
    dest.writeString(this.eid);
    dest.writeString(this.email);
    dest.writeString(this.post);
    dest.writeString(this.empName);
    dest.writeString(this.sex);
    dest.writeString(this.userTel);
    dest.writeString(this.department);
    dest.writeString(this.state);
    dest.writeString(this.cType);
    dest.writeList(this.c_remark);
    dest.writeInt(this.checkState);
    // The cached firstChar and pyInitials are written too, so a stale cache travels with the
    // object.
    dest.writeInt(this.firstChar);
    dest.writeInt(this.imId);
    dest.writeString(this.mainName);
    dest.writeString(this.pyRealName);
    dest.writeString(this.avatar);
    dest.writeLong(this.created);
    dest.writeLong(this.updated);
    dest.writeString(remarkName);
    dest.writeString(pyRemarkName);
    dest.writeString(pyInitials);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Creator<UserEntity> CREATOR =
      new Creator<UserEntity>() {
        public UserEntity createFromParcel(Parcel source) {
          return new UserEntity(source);
        }

        public UserEntity[] newArray(int size) {
          return new UserEntity[size];
        }
      };

  @Override
  public int getType() {
    return 1;
  }

  /**
   * Equality uses userId alone, which matches hashCode below; an entity without one equals only itself.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    UserEntity user = (UserEntity) o;

    return userId != null && userId.equals(user.getUserId());
  }

  @Override
  public int hashCode() {
    // A null userId hashes to 0, consistent with equals, which matches on userId alone.
    return userId == null ? 0 : userId.hashCode();
  }

  /**
   * A new comparator is created on each call. Null entries sort before non-null ones.
   */
  public static Comparator<UserEntity> getPyComparator() {
    return new Comparator<UserEntity>() {
      @Override
      public int compare(UserEntity lhs, UserEntity rhs) {
        if (lhs == rhs) {
          return 0;
        }
        if (lhs == null) {
          return -1;
        }
        if (rhs == null) {
          return 1;
        }

        // Compares the results of PinyinUtils.getInitialLetter for each cached first letter, then
        // reduces the difference to -1 or 1 whatever its size.
        int res = PinyinUtils.getInitialLetter(lhs.getFirstChar(), ']') -
            PinyinUtils.getInitialLetter(rhs.getFirstChar(), ']');
        if (res != 0) {
          return res >= 0 ? 1 : -1;
        }

        // Users with the same first letter fall through to the syllable and name comparison.
        return compare0(lhs, rhs);
      }

      // Compares the pinyin syllable by syllable, then the shown name character by character
      private int compare0(UserEntity lhs, UserEntity rhs) {
        // Nulls become "" so the length checks and charAt calls below never see null.
        String lhsShowName = toSafeString(lhs.getShowName());
        String rhsShowName = toSafeString(rhs.getShowName());
        String lhsPyName = toSafeString(lhs.getShowNamePy());
        String rhsPyName = toSafeString(rhs.getShowNamePy());
        // The outer loop runs over shown-name positions, while k and j walk the pinyin and move
        // together.
        int length = Math.max(lhsShowName.length(), rhsShowName.length());

        // Example: "ZhangSan" versus "ZhaoSi" matches Z, h, a, then n is less than o, so the first
        // is ordered first.
        for (int i = 0, k = 0, j = 0; i < length; i++) {
          char lhsChar = k < lhsPyName.length() ? lhsPyName.charAt(k) : 0;
          char rhsChar = j < rhsPyName.length() ? rhsPyName.charAt(j) : 0;

          // 特殊处理非字母
          label:
          while (true) {
            // 分别比对每个位置的首字符
            if (lhsChar != rhsChar) {
              return lhsChar < rhsChar ? -1 : 1;
            }

            if (lhsChar == 0) { // 已到达名称末尾
              break;
            }

            // 指向下一个字符
            j = ++k;
            lhsChar = k < lhsPyName.length() ? lhsPyName.charAt(k) : 0;
            rhsChar = j < rhsPyName.length() ? rhsPyName.charAt(j) : 0;

            // A capital letter begins the next syllable. If only one side has reached one, that
            // side is treated as ended (0), so a shorter syllable sorts first. Example: "LiSi"
            // versus "LinFeng" reaches 'S' against 'n', giving -1.
            if (isUpper(lhsChar)) {
              if (isUpper(rhsChar)) { // 都首字母大写，无法比较只有挨个 for
                break label;
              }
              // If both sides reach a capital together, the syllables are equal, so the loop
              // breaks to compare one shown-name character before continuing from the same pinyin
              // position.
              lhsChar = 0;
            } else if (isUpper(rhsChar)) {
              rhsChar = 0;
            }
          }

          // 按照中文名称比对，规则同上
          char lhsMChar = i < lhsShowName.length() ? lhsShowName.charAt(i) : 0;
          char rhsMChar = i < rhsShowName.length() ? rhsShowName.charAt(i) : 0;
          // A shown name that runs out reads as 0 and so sorts before a longer name with the same
          // prefix.
          if (lhsMChar != rhsMChar) {
            return lhsMChar < rhsMChar ? -1 : 1;
          }
        }

        // 两者相等
        return 0;
      }

      // Only ASCII capitals count as syllable starts, matching what PY_PATTERN leaves behind.
      private boolean isUpper(char ch) {
        return ch >= 'A' && ch <= 'Z';
      }

      private String toSafeString(String text) {
        return text == null ? "" : text;
      }
    };
  }
}
