/*
 * Classifies a group from its GroupEntity. The constructor parses the avatar string as JSON for
 * tax_gid, cid, picture_url and block, then decodeType picks one of the TYPE_ constants. getTag
 * and getTagGroup map that type to its label, and the static toString builds an avatar-style JSON
 * string.
 */
package com.jalverix.quarolor.im.bean;

import android.text.TextUtils;

import com.jalverix.quarolor.im.DB.entity.GroupEntity;

import org.json.JSONObject;

public class TGroupType {

    public String picture_url = "";
    public String cid = "";
    public String tax_gid = "";
    public int block = 0; // 是否是被屏蔽的

    public static final int TYPE_COMMON = 0;
    public static final int TYPE_ALL = 1;
    public static final int TYPE_FIN_TAX = 2;
    public static final int TYPE_ENT = 3;
    public static final int TYPE_TAX_ENT = 4;

    public int type = TYPE_COMMON;

    /**
     * 通过 avatar 和 groupType 确定群的 type
     */
    private int decodeType(GroupEntity entity) {
        // groupType 1 takes priority over tax_gid. Otherwise an empty tax_gid gives TYPE_COMMON,
        // and the prefixes "2_", "3_" and "4_" give TYPE_FIN_TAX, TYPE_ENT and TYPE_TAX_ENT. Any
        // other non-empty value also gives TYPE_FIN_TAX; for example "3_17" gives TYPE_ENT.
        int groupType = entity.getGroupType();
        if (groupType == 1) {
            return TYPE_ALL;
        }

        if (TextUtils.isEmpty(tax_gid)) {
            return TYPE_COMMON;
        }

        if (tax_gid.startsWith("2_")) {
            return TYPE_FIN_TAX;
        }

        if (tax_gid.startsWith("3_")) {
            return TYPE_ENT;
        }

        if (tax_gid.startsWith("4_")) {
            return TYPE_TAX_ENT;
        }

        return TYPE_FIN_TAX;

    }

    public TGroupType(GroupEntity entity) {

        String json = entity.getAvatar();
        // An empty avatar, or one that is not valid JSON, keeps the empty-string defaults, so the
        // group becomes TYPE_COMMON unless groupType is 1. Keys missing from valid JSON also read
        // as empty strings or 0.
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject obj = new JSONObject(json);
                tax_gid = obj.optString("tax_gid");
                cid = obj.optString("cid");
                picture_url = obj.optString("picture_url");
                block = obj.optInt("block");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        // Must run after the parsing above, because decodeType reads tax_gid.
        type = decodeType(entity);
    }

    public boolean isBlocked() {
        return block == 1;
    }

    /**
     * 自定义生成 json string
     *
     * @param head
     * @param cid
     * @param taxGid
     * @return json格式的字符串
     */
    public static String toString(String head, String cid, String taxGid) {
        // The values are inserted between the quotes as given. For example, ("h", "c", "2_9")
        // gives {"head":"h","cid":"c","tax_gid":"2_9"}.
        return String.format("{\"head\":\"%s\",\"cid\":\"%s\",\"tax_gid\":\"%s\"}",
                head, cid, taxGid);
    }

    public String getCid() {
        return cid;
    }

    public String getTax_gid() {
        return tax_gid;
    }

    /**
     * 返回群类型对应的标签
     */
    public String getTag() {
        // Reads the type fixed at construction. The default branch returns the common label for
        // any value outside the five constants, which only a direct assignment to type can
        // produce.
        switch (getType()) {
            case TYPE_ALL:
                return TAG_ALL;
            case TYPE_FIN_TAX:
                return TAG_FIN_TAX;
            case TYPE_TAX_ENT:
                return TAG_TAX_ENT;
            case TYPE_ENT:
                return TAG_ENT;
            case TYPE_COMMON:
                return TAG_COMMON;
            default:
                return TAG_COMMON;
        }

    }
    public String getTagGroup() {
        switch (getType()) {
            case TYPE_ALL:
                return TAG_ALL_GROUP ;
            case TYPE_FIN_TAX:
                return TAG_FIN_TAX_GROUP ;
            case TYPE_TAX_ENT:
                return TAG_TAX_ENT_GROUP ;
            case TYPE_ENT:
                return TAG_ENT_GROUP ;
            case TYPE_COMMON:
                return TAG_COMMON_GROUP ;
            default:
                return TAG_COMMON_GROUP ;
        }

    }

    /**
     * These labels are public and not final, so an assignment anywhere changes what every instance
     * returns.
     */
    public static String TAG_ALL = "全员";
    public static String TAG_FIN_TAX = "财税";
    public static String TAG_TAX_ENT = "税企";
    public static String TAG_ENT = "企业";
    public static  String TAG_COMMON = "普通";
    public static  String TAG_ALL_GROUP = "全员群";
    public static  String TAG_FIN_TAX_GROUP = "财税群";
    public static  String TAG_TAX_ENT_GROUP = "税企群";
    public static  String TAG_ENT_GROUP = "企业群";
    public static String TAG_COMMON_GROUP = "普通群";


    public String getPicture_url() {
        return picture_url;
    }

    public int getType() {
        return type;
    }
}
