/*
 * Records analytics events through CountlyBuilder. Every method except getTracker follows the same
 * order: get the builder from CountlyBuilder.Companion.getInstance(), call withUserOnlyParams
 * first, add params and segments keyed by string resource ids, and call recordEventByResId last.
 * Several methods read the current user from LoginPrefs. From that user they attach its default
 * company id as cid, and the result of IntentNavigator.resolveServiceId as sid.
 */
package app.analytics;

import com.jalverix.quarolor.R;
import com.quarolor.data.bean.UserInfo;

import app.chat.export.IntentNavigator;
import app.prefs.LoginPrefs;
import app.util2.AppContext;

public class AnalyticsEvents {

    /**
     * Returns the prepared builder without recording anything, so the caller adds its own params
     * and must call recordEventByResId itself.
     */
    public static CountlyBuilder getTracker() {
        CountlyBuilder b = CountlyBuilder.Companion.getInstance();
        b.withUserOnlyParams();
        return b;
    }

    public static void logAppSetting() {
        CountlyBuilder b = CountlyBuilder.Companion.getInstance();
        b.withUserOnlyParams();
        b.recordEventByResId(R.string.app_setting);
    }

    /**
     * quanxianNum is the param key's resource id, not a value; from becomes that key's value.
     */
    public static void logScan(int quanxianNum, String from) {
        CountlyBuilder b = CountlyBuilder.Companion.getInstance();
        b.withUserOnlyParams();
        b.putParamByResId(quanxianNum, from);
        b.recordEventByResId(R.string.scan);
    }

    public static void logNotice() {
        CountlyBuilder b = CountlyBuilder.Companion.getInstance();
        b.withUserOnlyParams();
        b.recordEventByResId(R.string.notice);
    }

    /**
     * Takes any string resource id as the event name, for events that need nothing beyond the user
     * params.
     */
    public static void logEventId(int id) {
        CountlyBuilder b = CountlyBuilder.Companion.getInstance();
        b.withUserOnlyParams();
        b.recordEventByResId(id);
    }

    /**
     * Maps type to the from segment: 0 gives "live", 1 "video", 2 "nuotax", and any other value
     * leaves it empty. For example, type 1 records from = "video".
     */
    public static void logHomeWatch(String id, int type) {
        String from = "";
        if (type == 0) {
            from = "live";
        } else if (type == 1) {
            from = "video";
        } else if (type == 2) {
            from = "nuotax";
        }
        // Expects a logged-in user, because the company id is read straight from this bean, which
        // also feeds resolveServiceId.
        UserInfo.UserBean userBean= LoginPrefs.getCurrentUser(AppContext.getContext());
        CountlyBuilder b = CountlyBuilder.Companion.getInstance();
        b.withUserOnlyParams();
        b.putParamByResId(R.string.cid,userBean.getDefCompanyId());
        b.putParamByResId(R.string.sid, IntentNavigator.resolveServiceId(AppContext.getContext(),userBean));
        b.putSegmentByResId(R.string.id, id);
        b.putSegmentByResId(R.string.from, from);
        b.recordEventByResId(R.string.event_home_class_watch);
    }

    /**
     * Uses the same 0/1/2 mapping as logHomeWatch, applied to page, but records only the from
     * segment and no id.
     */
    public static void logClassTab(int page) {
        String from = "";
        if (page == 0) {
            from = "live";
        } else if (page == 1) {
            from = "video";
        } else if (page == 2) {
            from = "nuotax";
        }
        UserInfo.UserBean userBean= LoginPrefs.getCurrentUser(AppContext.getContext());
        CountlyBuilder b = CountlyBuilder.Companion.getInstance();
        b.withUserOnlyParams();
        b.putParamByResId(R.string.cid,userBean.getDefCompanyId());
        b.putParamByResId(R.string.sid, IntentNavigator.resolveServiceId(AppContext.getContext(),userBean));
        b.putSegmentByResId(R.string.from, from);
        b.recordEventByResId(R.string.event_home_class_tab);
    }

    /**
     * row is the resource id of the key that cid is stored under.
     */
    public static void logAppOperation(int row, String cid, String id, String source) {
        CountlyBuilder b = CountlyBuilder.Companion.getInstance();
        b.withUserOnlyParams();
        b.putParamByResId(row, cid);
        b.putParamByResId(R.string.pid, id);
        b.putSegmentByResId(R.string.source, source);
        b.recordEventByResId(R.string.event_app_operation);
    }

    public static void logPublicity(int from, String id, String source) {
        // A null source becomes "" before it is stored as the id segment.
        if (source == null) source = "";
        CountlyBuilder b = CountlyBuilder.Companion.getInstance();
        b.withUserOnlyParams();
        b.putParamByResId(from, id);
        b.putSegmentByResId(R.string.id, source);
        b.recordEventByResId(R.string.publicity_bunner);
    }

    public static void logHomeClass(int from) {
        UserInfo.UserBean userBean= LoginPrefs.getCurrentUser(AppContext.getContext());
        CountlyBuilder b = CountlyBuilder.Companion.getInstance();
        b.withUserOnlyParams();
        b.putParamByResId(R.string.cid,userBean.getDefCompanyId());
        b.putParamByResId(R.string.sid, IntentNavigator.resolveServiceId(AppContext.getContext(),userBean));
        // Only from == 2 records the nuotax event; 0, 1 or any other value records the generic
        // class event.
        if(from== 2){
            b.recordEventByResId(R.string.event_home_nuotax);
        } else {
            b.recordEventByResId(R.string.event_home_class);
        }
    }

    /**
     * cid is a resource id used as the param key, with source as its value.
     */
    public static void logAppSwitchCompany(int cid, String source) {
        CountlyBuilder b = CountlyBuilder.Companion.getInstance();
        b.withUserOnlyParams();
        b.putParamByResId(cid, source);
        b.recordEventByResId(R.string.switching_companies);
    }

    public static void logBanner() {
        UserInfo.UserBean userBean= LoginPrefs.getCurrentUser(AppContext.getContext());
        CountlyBuilder b = CountlyBuilder.Companion.getInstance();
        b.withUserOnlyParams();
        b.putParamByResId(R.string.cid,userBean.getDefCompanyId());
        b.putParamByResId(R.string.sid, IntentNavigator.resolveServiceId(AppContext.getContext(),userBean));
        b.recordEventByResId(R.string.event_banner_nuotax);
    }

    /**
     * Takes cid as an argument instead of reading it from a logged-in user, so no current user is
     * looked up.
     */
    public static void logCidSign(String cid) {
        CountlyBuilder b = CountlyBuilder.Companion.getInstance();
        b.withUserOnlyParams();
        b.putParamByResId(R.string.cid, cid);
        b.recordEventByResId(R.string.sign);
    }
}
