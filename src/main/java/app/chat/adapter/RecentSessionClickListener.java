/*
 * Opens the destination screen for a tapped recent-session row, chosen by the session key string.
 * First it parses the session's latest message data into TextContent. Fixed keys open specific
 * screens. Any other key opens a chat when the session type is 2 or the IM id is 1000 or more;
 * otherwise it opens a web page through a login check. Every branch except the chat one then
 * clears the session's unread count and notifies the adapter's callback.
 */
package app.chat.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.jalverix.quarolor.activity.ServiceNotificationAct;
import com.jalverix.quarolor.h5.PushWebActivity;
import com.jalverix.quarolor.h5.YBSInvoiceActivity;
import com.jalverix.quarolor.im.imservice.entity.RecentInfo;
import com.jalverix.quarolor.im.imservice.entity.TextContent;
import com.jalverix.quarolor.im.imservice.manager.IMUnreadMsgManager;
import com.jalverix.quarolor.im.ui.activity.CommonPushActivity;
import com.jalverix.quarolor.oa.activity.OANotiAssistAct;
import com.jalverix.quarolor.oa.bean.EmployeeInfoBean;
import com.google.gson.Gson;
import com.quarolor.data.bean.UserInfo;
import app.auth.user.LoginFlow;
import app.chat.export.IntentNavigator;
import app.prefs.LoginPrefs;
import app.util.HomeNavigator;
import app.util.text.StringUtils;

public class RecentSessionClickListener implements View.OnClickListener {

    public final RecentListAdapter owner;

    public final RecentInfo info;

    public RecentSessionClickListener(RecentListAdapter owner, RecentInfo info) {
        this.owner = owner;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        TextContent latestMsgData = null;
        try {
            latestMsgData = new Gson().fromJson(this.info.getLatestMsgData(), TextContent.class);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (latestMsgData == null) {
                latestMsgData = new TextContent();
            }
        }
        // Only the "1_58" branch sets this flag.
        boolean isShowCompanySelect = false;
        switch (this.info.getSessionKey()) {
            case "1_16":
                HomeNavigator.openCrm(RecentListAdapter.getContext(this.owner), "dispatch", null);
                break;
            case "1_18":
            case "1_19":
            case "1_20":
                // An app URL opens the web page directly, without a login check; without one, a
                // CommonPushActivity keyed by the session key opens instead.
                if (!StringUtils.isEmpty(this.info.getappurl())) {
                    PushWebActivity.startActivity(RecentListAdapter.getContext(this.owner), this.info.getName(), this.info.getappurl(), this.info.getSessionKey(), latestMsgData);
                    break;
                } else {
                    RecentListAdapter.getContext(this.owner).startActivity(CommonPushActivity.createIntent(RecentListAdapter.getContext(this.owner), this.info.getSessionKey()));
                    break;
                }
            case "1_30":
                HomeNavigator.openAllaVik(RecentListAdapter.getContext(this.owner), null);
                break;
            case "1_41":
                RecentListAdapter.getContext(this.owner).startActivity(YBSInvoiceActivity.createIntent(RecentListAdapter.getContext(this.owner), 2, ""));
                break;
            case "1_33":
                HomeNavigator.openPluginEntry(RecentListAdapter.getContext(this.owner), null);
                break;
            case "1_49":
                HomeNavigator.openFenvoRix((Activity) RecentListAdapter.getContext(this.owner));
                break;
            case "1_52":
                IntentNavigator.openMeetingHistory(RecentListAdapter.getContext(this.owner));
                break;
            case "1_54":
                HomeNavigator.openDailyNotice(RecentListAdapter.getContext(this.owner));
                break;
            case "1_58":
                if (!StringUtils.isEmpty(this.info.getappurl())) {
                    Activity activity = (Activity) RecentListAdapter.getContext(this.owner);
                    int isSsourl = this.info.getIsSsourl();
                    String appurl = this.info.getappurl();
                    // Company selection is flagged when getShowCompanyList is 1 and no company id
                    // is present. A null company id is then passed to the login step.
                    if (latestMsgData.getShowCompanyList() == 1 && TextUtils.isEmpty(latestMsgData.getCompanyId())) {
                        isShowCompanySelect = true;
                    }
                    // CrmDmgCallback opens the page with the resolved URL, or with the stored URL
                    // on failure. Without an app URL this key opens nothing.
                    LoginFlow.verifyAndLogin(activity, isSsourl, appurl, isShowCompanySelect ? null : latestMsgData.getCompanyId(), new CrmDmgCallback(this, latestMsgData));
                    break;
                }
                break;
            case "1_10":
                UserInfo.UserBean currentUser = LoginPrefs.getCurrentUser(RecentListAdapter.getContext(this.owner));
                // The employee comes from the current user. The message's company id is used when
                // present; otherwise the user's default company is used.
                RecentListAdapter.getContext(this.owner).startActivity(OANotiAssistAct.createIntent(RecentListAdapter.getContext(this.owner), new EmployeeInfoBean(currentUser.getDefCompanyId(), currentUser.getEmployeeId(), currentUser.getEmpName(), currentUser.getCUserId(), currentUser.getCCompanyName()), TextUtils.isEmpty(latestMsgData.getCompanyId()) ? LoginPrefs.getCurrentUser(RecentListAdapter.getContext(this.owner)).getDefCompanyId() : latestMsgData.getCompanyId()));
                break;
            case "1_21":
                // Uses the same company fallback as "1_10": the message's company id, else the
                // current user's default company.
                HomeNavigator.openAnnouncement(RecentListAdapter.getContext(this.owner), TextUtils.isEmpty(latestMsgData.getCompanyId()) ? LoginPrefs.getCurrentUser(RecentListAdapter.getContext(this.owner)).getDefCompanyId() : latestMsgData.getCompanyId(), 1, null);
                break;
            case "1_13":
                RecentListAdapter.getContext(this.owner).startActivity(new Intent(RecentListAdapter.getContext(this.owner), ServiceNotificationAct.class));
                break;
            default:
                // For example, IM id 1000 opens a chat. IM id 999 with a session type other than 2
                // and an app URL goes to the login-checked web page. With neither, nothing opens.
                if (this.info.getSessionType() == 2 || this.info.getImId() >= 1000) {
                    IntentNavigator.openChat(RecentListAdapter.getContext(this.owner), this.info.getSessionKey());
                    // Returning here skips the unread clearing and the change callback below.
                    return;
                } else if (!StringUtils.isEmpty(this.info.getappurl())) {
                    LoginFlow.verifyAndLogin((Activity) RecentListAdapter.getContext(this.owner), this.info.getIsSsourl(), this.info.getappurl(), null, new PushWebCallback(this, latestMsgData));
                    break;
                }
                break;
        }
        // Also runs for branches that opened nothing, such as a missing app URL.
        IMUnreadMsgManager.instance().readUnreadSession(this.info.getSessionKey());
        this.owner.callback.onRecentChanged(this.info);
    }
}
