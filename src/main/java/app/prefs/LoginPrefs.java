/*
 * Keeps the login session and many per-user and app-wide flags in one private SharedPreferences
 * file, exposed as static getters and setters. Two lazily built in-memory caches sit in front of
 * the file. currentUser is rebuilt from the ucenter_* keys, including a company list stored as a
 * count plus indexed keys. userInfoMap is a string map of account and station fields. Setters that
 * touch cached fields update the cache and the file together, so readers see the change at once
 * while apply writes to disk in the background.
 */
package app.prefs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

import com.quarolor.data.bean.TStation;
import com.quarolor.data.bean.UserInfo;

import app.util.PrefsHelper;
import app.util2.AppContext;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static android.content.Context.MODE_PRIVATE;

/**
 * The lint check silenced here concerns the String.format calls that build the indexed company
 * keys with the default locale.
 */
@SuppressLint("DefaultLocale")
public class LoginPrefs {

    /**
     * Every method opens this one file in MODE_PRIVATE, so renaming it leaves all earlier stored
     * values unreachable.
     */
    private static final String sLoginPrefs = "loginInfo";

    /**
     * Returns an empty string when no token has been saved; setUserToken is the only writer in
     * this class.
     */
    public static String getUserToken(Context context) {
        return context.getSharedPreferences(sLoginPrefs, MODE_PRIVATE).getString("user_token", "");
    }

    /**
     * Uses commit, so the write is synchronous, unlike most setters here that use apply. The flag
     * is only ever set to true here, and isMaskGuideShown reads it with a default of false.
     */
    public static void setMaskGuideShown(Context context) {
        context.getSharedPreferences(sLoginPrefs, MODE_PRIVATE).edit().putBoolean("MaskGuide", true).commit();
    }

    /**
     * Only true is ever written under this key in this class; isNotificationEnabled treats a
     * missing key as false.
     */
    public static void setNotificationEnabled(Context context) {
        Editor editor = context.getSharedPreferences(sLoginPrefs, MODE_PRIVATE).edit();
        editor.putBoolean("Notification", true);
        editor.apply();
    }

    /**
     * The key carries the current version name, so the flag starts over per version: a new version
     * name gives a fresh key that isPatchShown reads as false.
     */
    public static void setPatchShown(Context context) {
        Editor editor = context.getSharedPreferences(sLoginPrefs, MODE_PRIVATE).edit();
        editor.putBoolean("patch_" + AppContext.getVersionName(), true);
        editor.apply();
    }

    /**
     * isPermissionEver defaults to true, so this false write is the only way that flag turns
     * false.
     */
    public static void clearPermissionEver(Context context) {
        Editor editor = context.getSharedPreferences(sLoginPrefs, MODE_PRIVATE).edit();
        editor.putBoolean("PermissionEver", false);
        editor.apply();
    }

    /**
     * Stores the version name text rather than a boolean; getPushGuide returns it, or an empty
     * string when unset.
     */
    public static void savePushGuide(Context context) {
        Editor editor = context.getSharedPreferences(sLoginPrefs, MODE_PRIVATE).edit();
        editor.putString("PushGuide", AppContext.getVersionName());
        editor.apply();
    }

    /**
     * Id and type are saved together. clearUcenterOutId and clearLogin reset them.
     */
    public static void saveOutIdAndType(Context context, String outId, int outType) {
        Editor editor = context.getSharedPreferences(sLoginPrefs, MODE_PRIVATE).edit();
        editor.putString("ucenter_outid", outId);
        editor.putInt("ucenter_type", outType);
        editor.apply();
    }

    /**
     * The key is the user id with a fixed suffix, e.g. user "42" gives "42_RemoveNNKF"; commit
     * blocks until the value is written.
     */
    public static void setRemoveNNKF(Context context, String userid, boolean flag) {
        Editor editor = context.getSharedPreferences(sLoginPrefs, MODE_PRIVATE).edit();
        editor.putBoolean(userid + "_RemoveNNKF", flag);
        editor.commit();
    }

    /**
     * The reset values equal the getter defaults, so getOutId and getOutType cannot tell a cleared
     * value from one never set.
     */
    public static void clearUcenterOutId(Context context) {
        Editor editor = context.getSharedPreferences(sLoginPrefs, MODE_PRIVATE).edit();
        editor.putString("ucenter_outid", "");
        editor.putInt("ucenter_type", 0);
        editor.apply();
    }

    /**
     * The key joins the user id and "home_fun" with no separator, the same form setHomeFun writes.
     */
    public static String getHomeFun(Context context, String userid) {
        return context.getSharedPreferences(sLoginPrefs, MODE_PRIVATE).getString(userid + "home_fun", "");
    }

    /**
     * A missing value reads as 1.
     */
    public static float getAppSizeMultiple(Context context) {
        return context.getSharedPreferences(sLoginPrefs, MODE_PRIVATE).getFloat("AppSizeMultiple", 1);
    }

    /**
     * Reads the file directly rather than the currentUser cache; saveUserLogin and
     * setCurrentCompany write both, keeping them in step.
     */
    public static String getDefCompanyId(Context context) {
        return context.getSharedPreferences(sLoginPrefs, MODE_PRIVATE).getString("ucenter_defcompany_id", "");
    }

    public static String getCompanyName(Context context) {
        return context.getSharedPreferences(sLoginPrefs, MODE_PRIVATE).getString("ucenter_company_name", "");
    }

    /**
     * Generic flag reader that treats a missing key as true. Paired with setFlagFalse, which only
     * writes false, a key reads true until setFlagFalse has been called for it once.
     */
    public static boolean isFlagEnabled(Context context, String key) {
        return context.getSharedPreferences(sLoginPrefs, MODE_PRIVATE).getBoolean(key, true);
    }

    public static boolean isNotificationEnabled(Context context) {
        return context.getSharedPreferences(sLoginPrefs, MODE_PRIVATE).getBoolean("Notification", false);
    }

    /**
     * Reads the same per-user key that setRemoveNNKF writes; an unknown user reads false.
     */
    public static boolean isRemoveNNKF(Context context, String userId) {
        return context.getSharedPreferences(sLoginPrefs, MODE_PRIVATE).getBoolean(userId + "_RemoveNNKF", false);
    }

    public static String getOutId(Context context) {
        return context.getSharedPreferences(sLoginPrefs, MODE_PRIVATE).getString("ucenter_outid", "");
    }

    public static int getOutType(Context context) {
        return context.getSharedPreferences(sLoginPrefs, MODE_PRIVATE).getInt("ucenter_type", 0);
    }

    /**
     * Returns -1 when no version has been stored, so any stored version of 0 or more compares
     * greater.
     */
    public static int getPrivacyVersion(Context context) {
        return context.getSharedPreferences(sLoginPrefs, MODE_PRIVATE).getInt("PrivacyVersion", -1);
    }

    public static String getPushGuide(Context context) {
        return context.getSharedPreferences(sLoginPrefs, MODE_PRIVATE).getString("PushGuide", "");
    }

    /**
     * clearLogin later resets this key to an empty string.
     */
    public static void setServiceId(Context context, String sereiveId) {
        Editor editor = context.getSharedPreferences(sLoginPrefs, MODE_PRIVATE).edit();
        editor.putString("ServiceId", sereiveId);
        editor.apply();
    }

    /**
     * Goes through PrefsHelper on the same file name instead of SharedPreferences directly, so the
     * result for a missing key depends on that helper.
     */
    public static String getUsername(Context context) {
        return new PrefsHelper(context, sLoginPrefs).getString("username");
    }

    public static void setUserToken(Context context, String userToken) {
        Editor editor = context.getSharedPreferences(sLoginPrefs, MODE_PRIVATE).edit();
        editor.putString("user_token", userToken);
        editor.apply();
    }

    /**
     * Builds the user cache if it is absent. Type 2 also matters in updateUserProfile, where such
     * users keep their username when the mobile changes.
     */
    public static boolean isUserTypeTwo(Context context) {
        return getCurrentUser(context).getCUserType() == 2;
    }

    /**
     * Compares against the cached map text, which defaults to "true" on an install that never
     * stored it, so this returns true until setAppFirstRun(false) runs.
     */
    public static boolean isAppFirstRun(Context context) {
        return "true".compareTo(getUserInfoMap(context).get("app_first_run")) == 0;
    }

    /**
     * Read-and-clear: the first call returns true and stores false, and every later call returns
     * false. apply updates the in-memory preferences at once, so a quick second call already sees
     * false.
     */
    public static boolean consumeFirstTpAttendance(Context context) {
        SharedPreferences pref = context.getSharedPreferences(sLoginPrefs, MODE_PRIVATE);
        boolean consumed = pref.getBoolean("oa_is_first_tp_attendance", true);
        if (consumed) {
            pref.edit().putBoolean("oa_is_first_tp_attendance", false).apply();
        }
        return consumed;
    }

    /**
     * Reads the same versioned key as setPatchShown, defaulting to false for a version never
     * marked.
     */
    public static boolean isPatchShown(Context context) {
        return context.getSharedPreferences(sLoginPrefs, MODE_PRIVATE).getBoolean("patch_" + AppContext.getVersionName(), false);
    }

    public static Set<String> getSavedUsers(Context context) {
        // When nothing is stored, the result is Collections.emptySet(), which throws on
        // modification, so callers that add to it need their own set.
        return context.getSharedPreferences(sLoginPrefs, MODE_PRIVATE).getStringSet("saved_users", Collections.<String>emptySet());
    }

    /**
     * Calling getUserInfoMap first loads the map if needed, so the empty id lands in the cache as
     * well as in the file.
     */
    public static void clearUserId(Context context) {
        getUserInfoMap(context).put("userId", "");
        Editor editor = context.getSharedPreferences(sLoginPrefs, MODE_PRIVATE).edit();
        editor.putString("userId", "");
        editor.apply();
    }

    /**
     * Cache of the logged-in user; null means the next getCurrentUser rebuilds it from the file.
     * It is public and also assigned directly by saveUserLogin, clearLogin and resetCurrentUser.
     */
    public static UserInfo.UserBean currentUser;

    /**
     * Builds the cached user once with double-checked locking. The outer check skips the lock when
     * a user is cached. The inner check stops a thread that waited on the lock from building it a
     * second time.
     */
    public static UserInfo.UserBean getCurrentUser(Context context) {
        if (currentUser == null) {
            synchronized (LoginPrefs.class) {
                if (currentUser == null) {
                    // Each string field defaults to an empty string and each int field to 0 when
                    // missing, so a never-logged-in install yields an empty user whose id is
                    // empty.
                    SharedPreferences prefs = context.getSharedPreferences(sLoginPrefs, MODE_PRIVATE);
                    UserInfo.UserBean userBean = new UserInfo.UserBean();
                    userBean.setCCompanyName(prefs.getString("ucenter_company_name", ""));
                    userBean.setDefCompanyId(prefs.getString("ucenter_defcompany_id", ""));
                    userBean.setCompanyregistype(prefs.getString("ucenter_companyregistype", ""));
                    userBean.setDeptName(prefs.getString("ucenter_dept_name", ""));
                    userBean.setEmployeeId(prefs.getString("ucenter_employee_id", ""));
                    userBean.setEmpName(prefs.getString("ucenter_employee_name", ""));
                    userBean.setEmpPost(prefs.getString("ucenter_employee_post", ""));
                    userBean.setCMobile(prefs.getString("ucenter_mobile", ""));
                    userBean.setCPhoto(prefs.getString("ucenter_photo", ""));
                    userBean.setCtaxnum(prefs.getString("ucenter_tax_num", ""));
                    userBean.setCUserId(prefs.getString("ucenter_user_id", ""));
                    userBean.setcRealName(prefs.getString("ucenter_realname", ""));
                    userBean.setcBirth(prefs.getString("ucenter_birth", ""));
                    // Gender defaults to -1, which stays apart from the 0 and 1 that
                    // updateUserProfile stores.
                    userBean.setGender(prefs.getInt("ucenter_gender", -1));
                    userBean.setEmpType(prefs.getInt("ucenter_employee_type", 0));
                    userBean.setCUserType(prefs.getInt("ucenter_user_type", 0));
                    userBean.setIsSwitch(prefs.getInt("ucenter_is_switch", 0));
                    userBean.setCUserName(prefs.getString("ucenter_name", ""));

                    // The company list is stored flattened, as a count plus five keys per index.
                    // For example, a count of 2 reads ucenter_company_0_id through
                    // ucenter_company_1_companyregistype, and any missing indexed key reads as an
                    // empty string.
                    int companyCount = prefs.getInt("ucenter_company_count", 0);
                    for (int i = 0; i < companyCount; i++) {
                        String idKey = String.format("ucenter_company_%d_id", i);
                        String nameKey = String.format("ucenter_company_%d_name", i);
                        String taxKey = String.format("ucenter_company_%d_taxnum", i);
                        String employeeIdKey = String.format("ucenter_company_%d_employeeId", i);
                        String companyregistypeKey = String.format("ucenter_company_%d_companyregistype", i);
                        // Companies are appended in index order, so list position i matches stored
                        // index i.
                        userBean.getCompanyList().add(new UserInfo.UserBean.CompanyBean(
                                                              prefs.getString(idKey, ""),
                                                              prefs.getString(nameKey, ""),
                                                              prefs.getString(taxKey, ""),
                                                              prefs.getString(employeeIdKey, ""),
                                                              prefs.getString(companyregistypeKey, "")
                                                      )
                        );
                    }
                    // The field is assigned only after every property and company has been filled
                    // in.
                    currentUser = userBean;
                }
            }
        }

        return currentUser;
    }

    /**
     * Replaces the cached list and rewrites the stored count and indexed entries. A null list
     * stores count 0. Keys above the new count remain in the file but are never read, because
     * loading stops at the count: going from 3 companies to 1 leaves indices 1 and 2 stored but
     * unused.
     */
    public static void setCompanyList(Context context, List<UserInfo.UserBean.CompanyBean> companyList) {
        getCurrentUser(context).setCompanyList(companyList);

        Editor editor = context.getSharedPreferences(sLoginPrefs, MODE_PRIVATE).edit();
        editor.putInt("ucenter_company_count", companyList == null ? 0 : companyList.size());
        if (companyList != null) {
            int i = 0;
            for (UserInfo.UserBean.CompanyBean company : companyList) {
                String idKey = String.format("ucenter_company_%d_id", i);
                String nameKey = String.format("ucenter_company_%d_name", i);
                String taxKey = String.format("ucenter_company_%d_taxnum", i);
                String employeeIdKey = String.format("ucenter_company_%d_employeeId", i);
                String companyregistypeKey = String.format("ucenter_company_%d_companyregistype", i);
                // The index is bumped after the keys are built, so the first company uses index 0,
                // matching the loader.
                i++;
                editor.putString(idKey, company.getCompanyId());
                editor.putString(nameKey, company.getCompanyName());
                editor.putString(taxKey, company.getCtaxnum());
                editor.putString(employeeIdKey, company.getEmployeeId());
                editor.putString(companyregistypeKey, company.getCompanyregistype());
            }
        }

        editor.apply();
    }

    /**
     * String cache of account and station fields; null until the first getUserInfoMap call.
     */
    public static Map<String, String> userInfoMap;

    /**
     * Loads every field once and then serves the cached map. Setters in this class update both the
     * map and the file. A value written to the file another way, such as setPrefValue(ctx,
     * "userId", x), changes the file but leaves the cached map with the old value.
     */
    public static Map<String, String> getUserInfoMap(Context context) {
        if (userInfoMap == null) {
            SharedPreferences prefs = context.getSharedPreferences(sLoginPrefs, MODE_PRIVATE);
            Map<String, String> map = new HashMap<>();
            map.put("userId", prefs.getString("userId", ""));
            map.put("imId", prefs.getString("imId", ""));
            map.put("imKey", prefs.getString("imKey", ""));
            map.put("realname", prefs.getString("realname", ""));
            map.put("companyname", prefs.getString("companyname", ""));
            map.put("taxNum", prefs.getString("taxNum", ""));
            map.put("mobile", prefs.getString("mobile", ""));
            map.put("tel", prefs.getString("tel", ""));
            map.put("address", prefs.getString("address", ""));
            String userType;
            try {
                // getString throws ClassCastException when the key holds an int, so the fallback
                // reads it as an int and turns it into text. Either way the map holds a string,
                // defaulting to "2".
                userType = prefs.getString("type", "2");
            } catch (ClassCastException ex) {
                // older installs stored the type as an int
                userType = Integer.toString(prefs.getInt("type", 2));
            }
            map.put("type", userType);
            map.put("isAdmin", prefs.getString("isAdmin", "0"));
            map.put("defaultCompanyId", prefs.getString("defaultCompanyId", ""));
            map.put("registertype", prefs.getString("registertype", "0"));
            map.put("icon", prefs.getString("icon", ""));
            map.put("default_station_id", prefs.getString("default_station_id", ""));
            // The station name has a fixed non-empty default while the id defaults to empty;
            // clearLogin writes that same name back through setDefaultStation.
            map.put("default_station_name", prefs.getString("default_station_name", "杭州"));
            map.put("default_station_phone", prefs.getString("default_station_phone", ""));
            map.put("locate_station_id", prefs.getString("locate_station_id", ""));
            map.put("locate_station_name", prefs.getString("locate_station_name", ""));
            map.put("recent_station_id_1", prefs.getString("recent_station_id_1", ""));
            map.put("recent_station_name_1", prefs.getString("recent_station_name_1", ""));
            map.put("recent_station_id_2", prefs.getString("recent_station_id_2", ""));
            map.put("recent_station_name_2", prefs.getString("recent_station_name_2", ""));
            map.put("recent_station_id_3", prefs.getString("recent_station_id_3", ""));
            map.put("recent_station_name_3", prefs.getString("recent_station_name_3", ""));
            // Kept as the text "true" or "false" rather than a boolean, which is why isAppFirstRun
            // and setAppFirstRun work on strings.
            map.put("app_first_run", prefs.getString("app_first_run", "true"));
            userInfoMap = map;
        }
        return userInfoMap;
    }

    /**
     * A null argument means leave that field unchanged; only non-null values are written. The
     * cache is patched only if it is already loaded; otherwise the next getCurrentUser reads the
     * new values from the file.
     */
    public static void updateUserProfile(Context context, String mobile, String empName, String gender, String realName, String
            photo, String birth) {
        Editor editor = context.getSharedPreferences(sLoginPrefs, MODE_PRIVATE).edit();
        if (mobile != null) {
            editor.putString("ucenter_mobile", mobile);
            if (currentUser != null) {
                currentUser.setCMobile(mobile);
                // For users whose type is not 2, a new mobile also becomes the stored username, in
                // both the file and the cache.
                if (currentUser.getCUserType() != 2) {
                    editor.putString("username", mobile);
                    currentUser.setCUserName(mobile);
                }
            }
        }
        if (empName != null) {
            editor.putString("ucenter_employee_name", empName);
            if (currentUser != null) {
                currentUser.setEmpName(empName);
            }
        }
        if (gender != null) {
            // Only "M" maps to 0; any other non-null text, such as "F" or "", maps to 1.
            editor.putInt("ucenter_gender", gender.equals("M") ? 0 : 1);
            if (currentUser != null) {
                currentUser.setGender(gender.equals("M") ? 0 : 1);
            }
        }
        if (realName != null) {
            editor.putString("ucenter_realname", realName);
            if (currentUser != null) {
                currentUser.setcRealName(realName);
            }
        }
        if (photo != null) {
            editor.putString("ucenter_photo", photo);
            if (currentUser != null) {
                currentUser.setCPhoto(photo);
            }
        }
        if (birth != null) {
            editor.putString("ucenter_birth", birth);
            if (currentUser != null) {
                currentUser.setcBirth(birth);
            }
        }
        editor.apply();
    }

    /**
     * Makes the given object the cache, then writes each of its fields to the file.
     */
    public static void saveUserLogin(Context context, UserInfo.UserBean user, String userName, String password) {
        currentUser = user;
        Editor editor = context.getSharedPreferences(sLoginPrefs, MODE_PRIVATE).edit();
        editor.putString("ucenter_company_name", user.getCCompanyName());
        editor.putString("ucenter_defcompany_id", user.getDefCompanyId());
        editor.putString("ucenter_companyregistype", user.getCompanyregistype());
        editor.putString("ucenter_dept_name", user.getDeptName());
        editor.putString("ucenter_employee_id", user.getEmployeeId());
        editor.putString("ucenter_employee_name", user.getEmpName());
        editor.putString("ucenter_employee_post", user.getEmpPost());
        editor.putString("ucenter_mobile", user.getCMobile());
        editor.putString("ucenter_photo", user.getCPhoto());
        editor.putString("ucenter_tax_num", user.getCtaxnum());
        editor.putString("ucenter_user_id", user.getCUserId());
        editor.putString("ucenter_realname", user.getcRealName());
        editor.putString("ucenter_birth", user.getcBirth());
        editor.putInt("ucenter_employee_type", user.getEmpType());
        editor.putInt("ucenter_gender", user.getGender());
        editor.putInt("ucenter_user_type", user.getCUserType());
        editor.putInt("ucenter_is_switch", user.getIsSwitch());
        editor.putString("ucenter_name", user.getCUserName());

        // Null password or username leaves the previously stored value in place, so re-saving the
        // user without credentials keeps them.
        if (null != password)
            editor.putString("password", password);
        if (null != userName)
            editor.putString("username", userName);

        // Same flattened count-plus-index layout that getCurrentUser reads and setCompanyList
        // writes.
        editor.putInt("ucenter_company_count", user.getCompanyList() == null ? 0 : user.getCompanyList().size());
        if (user.getCompanyList() != null) {
            int i = 0;
            for (UserInfo.UserBean.CompanyBean company : user.getCompanyList()) {
                String idKey = String.format("ucenter_company_%d_id", i);
                String nameKey = String.format("ucenter_company_%d_name", i);
                String taxKey = String.format("ucenter_company_%d_taxnum", i);
                String employeeIdKey = String.format("ucenter_company_%d_employeeId", i);
                String companyregistypeKey = String.format("ucenter_company_%d_companyregistype", i);
                i++;
                editor.putString(idKey, company.getCompanyId());
                editor.putString(nameKey, company.getCompanyName());
                editor.putString(taxKey, company.getCtaxnum());
                editor.putString(employeeIdKey, company.getEmployeeId());
                editor.putString(companyregistypeKey, company.getCompanyregistype());
            }
        }

        editor.apply();
    }

    public static void setCurrentCompany(Context context, UserInfo.UserBean.CompanyBean company) {
        //ucenter_defcompany_id ucenter_company_name ucenter_employee_id ucenter_companyregistype ucenter_tax_num
        getCurrentUser(context).setDefCompanyId(company.getCompanyId());
        // After the first call, each getCurrentUser call returns the same cached object, so these
        // setters all change one bean.
        getCurrentUser(context).setCCompanyName(company.getCompanyName());
        getCurrentUser(context).setEmployeeId(company.getEmployeeId());
        getCurrentUser(context).setCompanyregistype(company.getCompanyregistype());
        getCurrentUser(context).setCtaxnum(company.getCtaxnum());

        // The file keys mirror the five cache fields set above, so the cache and the file stay in
        // agreement.
        Editor editor = context.getSharedPreferences(sLoginPrefs, MODE_PRIVATE).edit();
        editor.putString("ucenter_defcompany_id", company.getCompanyId());
        editor.putString("ucenter_company_name", company.getCompanyName());
        editor.putString("ucenter_employee_id", company.getEmployeeId());
        editor.putString("ucenter_companyregistype", company.getCompanyregistype());
        editor.putString("ucenter_tax_num", company.getCtaxnum());

        editor.apply();
    }

    /**
     * Logged in means the cached user id is non-empty; after clearLogin the rebuilt user reads an
     * empty id from the file.
     */
    public static boolean isLoggedIn(Context context) {
        return !TextUtils.isEmpty(getCurrentUser(context).getCUserId());
    }

    public static TStation getDefaultStation(Context context) {
        // Both lookups hit the cached map; before the first station is set, this gives an empty id
        // with the default name.
        return new TStation(getUserInfoMap(context).get("default_station_id"), getUserInfoMap(context).get("default_station_name"));
    }

    public static void setDefaultStation(Context context, TStation station) {
        // Updates the cache first so readers see the new station before apply reaches disk.
        getUserInfoMap(context).put("default_station_id", station.getId());
        getUserInfoMap(context).put("default_station_name", station.getName());
        Editor editor = context.getSharedPreferences(sLoginPrefs, MODE_PRIVATE).edit();
        editor.putString("default_station_id", station.getId());
        editor.putString("default_station_name", station.getName());
        editor.apply();

        // A new station clears the stored phone, so the previous station's phone is never shown
        // with the new one. This runs as a second, separate apply.
        setDefaultStationPhone(context, "");
    }

    public static void setDefaultStationPhone(Context context, String phone) {
        getUserInfoMap(context).put("default_station_phone", phone);
        Editor editor = context.getSharedPreferences(sLoginPrefs, MODE_PRIVATE).edit();
        // Writes back the value just put into the map, which equals phone.
        editor.putString("default_station_phone", getUserInfoMap(context).get("default_station_phone"));
        editor.apply();
    }

    public static void setAiFirstRun(Context context, boolean first) {
        Editor editor = context.getSharedPreferences(sLoginPrefs, MODE_PRIVATE).edit();
        editor.putBoolean("ai_is_first_run", first);
        editor.apply();
    }

    public static void setHomeFun(Context context, String userid, String homeFunString) {
        Editor editor = context.getSharedPreferences(sLoginPrefs, MODE_PRIVATE).edit();
        // The key form userid + "home_fun" matches getHomeFun.
        editor.putString(userid + "home_fun", homeFunString);
        editor.apply();
    }

    /**
     * Returns a boxed Boolean, defaulting to false for a user never marked.
     */
    public static Boolean getLabelApiGet(Context context, String userid) {
        return context.getSharedPreferences(sLoginPrefs, MODE_PRIVATE).getBoolean("LabelApiGet_" + userid, false);
    }

    /**
     * Writes any key directly to the file, bypassing both caches, so it does not refresh a cached
     * field of the same name.
     */
    public static void setPrefValue(Context context, String key, String value) {
        Editor editor = context.getSharedPreferences(sLoginPrefs, MODE_PRIVATE).edit();
        editor.putString(key, value);
        editor.apply();
    }

    public static void setRemark(Context context, String tp, String remark) {
        Editor editor = context.getSharedPreferences(sLoginPrefs, MODE_PRIVATE).edit();
        // The key is tp + "_remark", read back by getRemark.
        editor.putString(tp + "_remark", remark);
        editor.apply();
    }

    // stores "userId_<id>_ROAM" followed by the state, so only one user's state is kept
    public static void setRoamState(Context context, String userId, String isRoam) {
        Editor editor = context.getSharedPreferences(sLoginPrefs, MODE_PRIVATE).edit();
        // Example: user "7" with isRoam "1" stores "userId_7_ROAM1" under msg_roam_state, and
        // getRoamState for "7" returns "1".
        String key = "userId_" + userId + "_ROAM";
        editor.putString("msg_roam_state", key + isRoam).apply();
    }

    public static String getRemark(Context context, String tp) {
        return context.getSharedPreferences(sLoginPrefs, MODE_PRIVATE).getString(tp + "_remark", "");
    }

    public static boolean isPermissionEver(Context context) {
        return context.getSharedPreferences(sLoginPrefs, MODE_PRIVATE).getBoolean("PermissionEver", true);
    }

    public static String getRoamState(Context context, String userId) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(sLoginPrefs, MODE_PRIVATE);
        String key = "userId_" + userId + "_ROAM";
        String hit = sharedPreferences.getString("msg_roam_state", "");
        // Prefix match on the stored text. The "_ROAM" after the id keeps user "7" from matching a
        // value stored for user "77", because "userId_77_ROAM1" does not start with
        // "userId_7_ROAM". For any other user, the result is empty.
        if (hit != null && hit.startsWith(key)) {
            return hit.substring(key.length());
        } else {
            return "";
        }
    }

    public static String getServiceList(Context context, String userId) {
        // The key is the user id followed by "service_list", with no separator.
        return context.getSharedPreferences(sLoginPrefs, MODE_PRIVATE).getString(userId + "service_list", "");
    }

    public static String getTaxList(Context context, String userId) {
        // Reads the key userId + "tax_list" that setTaxList writes.
        return context.getSharedPreferences(sLoginPrefs, MODE_PRIVATE).getString(userId + "tax_list", "");
    }

    public static void setFlagFalse(Context context, String key) {
        // Only ever writes false, the counterpart of isFlagEnabled's true default.
        context.getSharedPreferences(sLoginPrefs, MODE_PRIVATE).edit().putBoolean(key, false).apply();
    }

    public static void setServiceList(Context context, String userId, String serviceList) {
        Editor editor = context.getSharedPreferences(sLoginPrefs, MODE_PRIVATE).edit();
        editor.putString(userId + "service_list", serviceList);
        editor.apply();
    }

    public static void setTaxList(Context context, String userId, String serviceList) {
        Editor editor = context.getSharedPreferences(sLoginPrefs, MODE_PRIVATE).edit();
        // Whatever the parameter name, the value goes under userId + "tax_list", the key
        // getTaxList reads.
        editor.putString(userId + "tax_list", serviceList);
        editor.apply();
    }

    public static String getServiceId(Context context) {
        // clearLogin resets this to an empty string on logout.
        return context.getSharedPreferences(sLoginPrefs, MODE_PRIVATE).getString("ServiceId", "");
    }

    public static String getPassword(Context context) {
        // Read through PrefsHelper like getUsername; clearLogin(context, true) overwrites the
        // stored value with an empty string.
        return new PrefsHelper(context, sLoginPrefs).getString("password");
    }

    public static void setFriend(Context context, String userId, String friendList) {
        Editor editor = context.getSharedPreferences(sLoginPrefs, MODE_PRIVATE).edit();
        editor.putString(userId + "_friend", friendList);
        editor.apply();
    }

    public static void setLabelIds(Context context, String userId, String labelIds) {
        // The key is "Label_Ids" + userId, and commit writes it synchronously.
        context.getSharedPreferences(sLoginPrefs, MODE_PRIVATE).edit().putString("Label_Ids" + userId, labelIds).commit();
    }

    public static Boolean isMaskGuideShown(Context context) {
        return context.getSharedPreferences(sLoginPrefs, MODE_PRIVATE).getBoolean("MaskGuide", false);
    }

    public static void setSensitiveRecord(Context context, int index) {
        Editor editor = context.getSharedPreferences(sLoginPrefs, MODE_PRIVATE).edit();
        // The key depends on whoever is cached as current user, so the same index is tracked
        // separately per user.
        String userId = getCurrentUser(context).getCUserId();
        // The user id and index are joined with no separator, e.g. user "12" with index 3 gives
        // "123sensitive_record".
        editor.putBoolean(userId + index + "sensitive_record", true);
        editor.apply();
    }

    public static String getLabelIds(Context context, String userId) {
        return context.getSharedPreferences(sLoginPrefs, MODE_PRIVATE).getString("Label_Ids" + userId, "");
    }

    public static String getPrefValue(Context context, String key) {
        return context.getSharedPreferences(sLoginPrefs, MODE_PRIVATE).getString(key, "");
    }

    public static String getFriend(Context context, String userId) {
        return context.getSharedPreferences(sLoginPrefs, MODE_PRIVATE).getString(userId + "_friend", "");
    }

    public static String getVersionCode(Context context) {
        // Defaults to an empty string; this class sets the key only through the generic
        // setPrefValue.
        return context.getSharedPreferences(sLoginPrefs, MODE_PRIVATE).getString("versionCode", "");
    }

    public static void setApplicationListJoin(Context context, String userId, String applicationListJoin) {
        Editor editor = context.getSharedPreferences(sLoginPrefs, MODE_PRIVATE).edit();
        editor.putString(userId + "application_list_join", applicationListJoin);
        editor.apply();
    }

    public static void setAppFirstRun(Context context, boolean first) {
        // Cache and file get the same text, and commit makes the write synchronous.
        getUserInfoMap(context).put("app_first_run", first ? "true" : "false");
        Editor editor = context.getSharedPreferences(sLoginPrefs, MODE_PRIVATE).edit();
        editor.putString("app_first_run", first ? "true" : "false");
        editor.commit();
    }

    public static boolean isCrmFirst(Context context, String userId) {
        // The key is userId + "crm_isFirst", with false as the default.
        return context.getSharedPreferences(sLoginPrefs, MODE_PRIVATE).getBoolean(userId + "crm_isFirst", false);
    }

    public static void setPrivacyVersion(Context context, int version) {
        Editor editor = context.getSharedPreferences(sLoginPrefs, MODE_PRIVATE).edit();
        editor.putInt("PrivacyVersion", version);
        editor.apply();
    }

    public static boolean hasSensitiveRecord(Context context, int index) {
        // Builds the same per-user key as setSensitiveRecord, so it must run while the same user
        // is cached.
        String userId = getCurrentUser(context).getCUserId();
        return context.getSharedPreferences(sLoginPrefs, MODE_PRIVATE).getBoolean(userId + index + "sensitive_record", false);
    }

    public static void setLabelApiGet(Context context, String userId, Boolean isApiGeted) {
        context.getSharedPreferences(sLoginPrefs, MODE_PRIVATE).edit().putBoolean("LabelApiGet_" + userId, isApiGeted).apply();
    }

    /**
     * Logout: resets the session keys, then resets the default station, then drops the cached
     * user. The username, company fields and userInfoMap entries other than station ones are left
     * as they were.
     */
    public static void clearLogin(Context context, boolean clearPwd) {
        Editor editor = context.getSharedPreferences(sLoginPrefs, MODE_PRIVATE).edit();
        editor.putString("ucenter_user_id", "");
        editor.putString("ucenter_outid", "");
        editor.putString("default_station_id", "");
        editor.putString("default_station_name", "");
        editor.putString("ucenter_defcompany_id", "");
        // The password is cleared only on request; with clearPwd false the stored password
        // survives logout.
        if (clearPwd) {
            editor.putString("password", "");
        }
        editor.putString("ServiceId", "");
        editor.apply();
        // Besides rewriting the two station keys, this also refreshes the cached map's station
        // fields, which the editor above does not touch, and clears the station phone.
        setDefaultStation(context, new TStation("", "杭州"));

        // Blanks the id on the old bean before dropping it, so code still holding that bean sees
        // an empty user id. This call may itself build a fresh bean from the file, whose id is
        // already empty.
        getCurrentUser(context).setCUserId("");
        currentUser = null;
    }

    public static void resetCurrentUser() {
        // Forces the next getCurrentUser to rebuild from the file without changing any stored
        // value.
        currentUser = null;
    }

    public static void setPrefWithSuffix(Context context, String key, String tp, String value) {
        Editor editor = context.getSharedPreferences(sLoginPrefs, MODE_PRIVATE).edit();
        // The key is key + tp, with no separator; getPrefWithSuffix reads it back.
        editor.putString(key + tp, value);
        editor.apply();
    }

    public static String getPrefWithSuffix(Context context, String key, String tp) {
        return context.getSharedPreferences(sLoginPrefs, MODE_PRIVATE).getString(key + tp, "");
    }

    /**
     * Same pattern as setDefaultStation for the located station, except the station phone is left
     * alone.
     */
    public static void setLocateStation(Context context, TStation station) {
        getUserInfoMap(context).put("locate_station_id", station.getId());
        getUserInfoMap(context).put("locate_station_name", station.getName());
        Editor editor = context.getSharedPreferences(sLoginPrefs, MODE_PRIVATE).edit();
        editor.putString("locate_station_id", station.getId());
        editor.putString("locate_station_name", station.getName());
        editor.apply();
    }

    public static String getLocation(Context context, int index) {
        // Returns the stored text, or an empty string when unset, so callers must parse it to get
        // a number.
        return context.getSharedPreferences(sLoginPrefs, MODE_PRIVATE).getString("location" + index, "");
    }

    public static void setLocation(Context context, int index, double value) {
        Editor editor = context.getSharedPreferences(sLoginPrefs, MODE_PRIVATE).edit();
        // Stored as text, e.g. index 0 and value 30.25 give "location0" = "30.25".
        editor.putString("location" + index, Double.toString(value));
        editor.apply();
    }

    public static void setFirstGuide(Context context, boolean isFirstGuide, int id) {
        Editor editor = context.getSharedPreferences(sLoginPrefs, MODE_PRIVATE).edit();
        // One flag per id under "firstGuide_" + id.
        editor.putBoolean("firstGuide_" + id, isFirstGuide);
        editor.apply();
    }

    public static String getApplicationListJoin(Context context, String userId) {
        return context.getSharedPreferences(sLoginPrefs, MODE_PRIVATE).getString(userId + "application_list_join", "");
    }

    public static void setCrmFirst(Context context, String userId, boolean setCrmFirst) {
        Editor editor = context.getSharedPreferences(sLoginPrefs, MODE_PRIVATE).edit();
        editor.putBoolean(userId + "crm_isFirst", setCrmFirst);
        editor.apply();
    }

    public static void setAppSizeMultiple(Context context, float multiple) {
        Editor editor = context.getSharedPreferences(sLoginPrefs, MODE_PRIVATE).edit();
        // Read back by getAppSizeMultiple, which defaults to 1.
        editor.putFloat("AppSizeMultiple", multiple);
        editor.apply();
    }

    public static boolean isAiFirstRun(Context context) {
        // A missing key reads as true, so the AI feature counts as first run until
        // setAiFirstRun(false) is stored.
        return context.getSharedPreferences(sLoginPrefs, MODE_PRIVATE).getBoolean("ai_is_first_run", true);
    }

    public static void setSavedUsers(Context context, Set<String> userIds) {
        // Replaces the whole stored saved_users set with the given one.
        context.getSharedPreferences(sLoginPrefs, MODE_PRIVATE).edit().putStringSet("saved_users", userIds).apply();
    }

    // a value of 0 reads the stored time; any other value stores it and returns 0
    public static long touchAppTime(Context context, int id, long value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(sLoginPrefs, MODE_PRIVATE);
        boolean read = value == 0;
        // One key per id. Because 0 selects reading, a time of 0 cannot be stored, and an unset
        // key reads back as 0, the default passed to getLong.
        String key = "AllAppTouchTime_" + id;
        if (read) {
            return sharedPreferences.getLong(key, value);
        } else {
            // commit makes the stored time durable before the method returns.
            sharedPreferences.edit().putLong(key, value).commit();
            return 0;
        }
    }
}
