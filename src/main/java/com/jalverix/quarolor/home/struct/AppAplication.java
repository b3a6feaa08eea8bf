package com.jalverix.quarolor.home.struct;

import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalverix.quarolor.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One app tile of the workbench, as the server sends it (Gson names are the JSON keys). The tile
 * view and the unread text are screen state, not saved.
 */
public class AppAplication {
    /** App id -> key of its unread count in the read-count response. */
    public static final Map<String, String> UNREAD_KEYS = new HashMap<>();

    static {
        UNREAD_KEYS.put("ny0001", "approvalCount");
        UNREAD_KEYS.put("ny0009", "noticeCount");
        UNREAD_KEYS.put("ny0023", "taskCount");
    }

    public String cId;
    public String cAppName;
    public String cAppUrl;
    public String cAppLogo2X;
    public String cAppLogo3X;
    public int isSsourl;
    public boolean isNnkf;
    public int readFlag;
    public int iNewShow;
    public String auth;
    public String agreement;
    public transient String readCount;
    public transient View itemView;

    public AppAplication() {
    }

    public AppAplication(String cId, String cAppName, int isSsourl) {
        this.cId = cId;
        this.cAppName = cAppName;
        this.isSsourl = isSsourl;
    }

    /** The saved JSON list; an empty or broken string gives an empty list. */
    public static List<AppAplication> from(String json) {
        List<AppAplication> list = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                list = new Gson().fromJson(json, new TypeToken<List<AppAplication>>() {
                }.getType());
            } catch (Exception e) {
                list = null;
            }
        }
        return list == null ? new ArrayList<AppAplication>() : list;
    }

    /** The logo for the screen density (2 or 3), else whichever is set, else "". */
    public static String getPreferLogo(AppAplication app, int density) {
        if (density == 2 && !TextUtils.isEmpty(app.cAppLogo2X)) {
            return app.cAppLogo2X;
        }
        if (density == 3 && !TextUtils.isEmpty(app.cAppLogo3X)) {
            return app.cAppLogo3X;
        }
        if (!TextUtils.isEmpty(app.cAppLogo3X)) {
            return app.cAppLogo3X;
        }
        return TextUtils.isEmpty(app.cAppLogo2X) ? "" : app.cAppLogo2X;
    }

    /** The built-in icon shown while the logo loads or when it fails. */
    public static int getDefaultIcon(String appId) {
        if ("ny00all".equals(appId)) {
            return R.mipmap.home_app_all;
        }
        return R.mipmap.home_app_default;
    }

    public int getDefaultIcon() {
        return getDefaultIcon(cId);
    }

    public String getCId() {
        return cId;
    }

    public String getCAppName() {
        return cAppName;
    }

    public String getCAppUrl() {
        return cAppUrl;
    }

    public int getIsSsourl() {
        return isSsourl;
    }

    public boolean getIsNnkf() {
        return isNnkf;
    }

    public int getReadFlag() {
        return readFlag;
    }

    public int getiNewShow() {
        return iNewShow;
    }

    public void setiNewShow(int iNewShow) {
        this.iNewShow = iNewShow;
    }

    public String getAuth() {
        return auth;
    }

    public void setAuth(String auth) {
        this.auth = auth;
    }

    public String getAgreement() {
        return agreement;
    }

    public String getReadCount() {
        return readCount;
    }

    /** Returns whether the badge text changed. */
    public boolean setReadCount(String readCount) {
        boolean changed = !TextUtils.equals(this.readCount, readCount);
        this.readCount = readCount;
        return changed;
    }

    public View getItemView() {
        return itemView;
    }

    public void setItemView(View itemView) {
        this.itemView = itemView;
    }
}
