package com.jalverix.quarolor.im.imservice.entity;

import com.quarolor.data.entity.UserEntity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Body of a contact card message (exttyp 11): whose card it is (name, phone, avatar, IM id, user
 * id) and who sent it (name).
 */
public class TCardContent {

    public static final int EXTTYP = 11;

    public String cardname;
    public String cardmobile;
    public String cardimgurl;
    public String cardimid;
    public String carduserid;
    public String name;

    public TCardContent(UserEntity user) {
        cardname = user.getMainName();
        cardmobile = user.getUserTel();
        cardimgurl = user.getAvatar();
        cardimid = String.valueOf(user.getImId());
        carduserid = user.getUserId();
    }

    public TCardContent(String json) {
        try {
            JSONObject object = new JSONObject(json);
            cardname = object.optString("cardname");
            cardmobile = object.optString("cardmobile");
            cardimgurl = object.optString("cardimgurl");
            cardimid = object.optString("cardimid");
            carduserid = object.optString("carduserid");
            name = object.optString("name");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Preview text of a card message: "[名片]" with whose card it is.
     */
    public static String getShowContent(String json, boolean isSend) {
        TCardContent content = new TCardContent(json);
        String cardName = content.getCardname() == null ? "" : content.getCardname();
        return isSend ? "[名片]" + cardName : "[个人名片]" + cardName;
    }

    public String getCardname() {
        return cardname;
    }

    public String getCardmobile() {
        return cardmobile;
    }

    public String getCardimgurl() {
        return cardimgurl;
    }

    public String getCardimid() {
        return cardimid;
    }

    public String getCarduserid() {
        return carduserid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        try {
            json.put("content", "[个人名片]");
            json.put("exttyp", Integer.toString(EXTTYP));
            json.put("cardname", cardname);
            json.put("cardmobile", cardmobile);
            json.put("cardimgurl", cardimgurl);
            json.put("cardimid", cardimid);
            json.put("carduserid", carduserid);
            json.put("name", name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
