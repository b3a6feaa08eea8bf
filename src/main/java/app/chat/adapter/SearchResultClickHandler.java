/*
 * Routes a tap on a search result to a destination, choosing the branch by the result's data type.
 * Types 3 and 4 carry messages and open a chat at a message; type 3 with several hits opens a
 * more-results list for that session instead. Type 6 carries a recent session whose session key
 * picks a fixed screen, or by default a chat or a web page. Any other type is treated as a user
 * and opens a profile or a chat. The context and keyword come from the adapter's static accessors.
 * The context is cast to Activity when the keyboard is hidden or the login flow runs, so it must
 * be one.
 */
package app.chat.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import app.auth.user.LoginFlow;
import app.chat.export.IntentNavigator;
import app.prefs.LoginPrefs;
import app.util.CommonUtil;
import app.util.HomeNavigator;
import app.util.text.StringUtils;

import com.jalverix.quarolor.activity.ServiceNotificationAct;
import com.jalverix.quarolor.h5.PushWebActivity;
import com.jalverix.quarolor.h5.YBSInvoiceActivity;
import com.jalverix.quarolor.im.bean.TSearchResult;
import com.jalverix.quarolor.im.imservice.entity.RecentInfo;
import com.jalverix.quarolor.im.imservice.entity.TextContent;
import com.jalverix.quarolor.im.imservice.manager.IMLoginManager;
import com.jalverix.quarolor.im.ui.activity.CommonPushActivity;
import com.jalverix.quarolor.im.ui.activity.MessageSearchMoreAct;
import com.jalverix.quarolor.oa.activity.OANotiAssistAct;
import com.jalverix.quarolor.oa.bean.EmployeeInfoBean;
import com.google.gson.Gson;
import com.quarolor.data.bean.UserInfo;
import com.quarolor.data.entity.MessageEntity;
import com.quarolor.data.entity.UserEntity;

import java.util.List;

public class SearchResultClickHandler implements View.OnClickListener {
    public final SearchResultAdapter host;
    public final TSearchResult searchResult;

    public SearchResultClickHandler(SearchResultAdapter host, TSearchResult searchResult) {
        this.host = host;
        this.searchResult = searchResult;
    }

    @Override
    public void onClick(View v) {
        // The data type decides what getSearchResultData holds: a list of results for 3, a single
        // message for 4, a RecentInfo for 6, and a UserEntity where the default branch casts it.
        switch (searchResult.getDataType()) {
            case 3:
                // For type 3 the payload is a list of per-message hits, and the list size decides
                // the action.
                List<TSearchResult> sessionInfos
                        = (List<TSearchResult>) searchResult.getSearchResultData();
                // With two or more hits, opens the more-results screen scoped to the first hit's
                // session key and chat name, so the user picks among the messages of that session.
                if (sessionInfos.size() > 1) {
                    ((MessageEntity) sessionInfos.get(0).getSearchResultData()).getContent();

                    SearchResultAdapter.getContext(host).startActivity(
                        MessageSearchMoreAct.newIntent(
                            SearchResultAdapter.getContext(host),
                            searchResult.getDataType(),
                            SearchResultAdapter.getKeyword(host),
                            sessionInfos.get(0).getSessionKey(),
                            sessionInfos.get(0).getChatName())
                    );
                } else if (sessionInfos.size() == 1
                        && !LoginPrefs.getCurrentUser(SearchResultAdapter.getContext(host)).isCompanyAccount()) {
                    // A single hit opens the chat at that message, but only for non-company
                    // accounts and only when the payload is a MessageEntity. A company account, or
                    // an empty list, leads to no action.
                    Object firstResult = sessionInfos.get(0).getSearchResultData();
                    if (firstResult instanceof MessageEntity) {
                        MessageEntity entity = (MessageEntity) firstResult;
                        // The keyboard is hidden before the chat opens. The cast needs the adapter
                        // context to be an Activity.
                        CommonUtil.hideKeyboard((Activity) SearchResultAdapter.getContext(host));
                        IntentNavigator.openChatSession(
                            SearchResultAdapter.getContext(host),
                            entity.getSessionKey(),
                            entity,
                            null
                        );
                    }
                }
                break;
            case 4://聊天记录
                // Type 4 opens the chat at the single message. Payloads that are not a
                // MessageEntity are ignored.
                Object object = searchResult.getSearchResultData();
                if (object instanceof MessageEntity) {
                    MessageEntity entity = (MessageEntity) searchResult.getSearchResultData();
                    CommonUtil.hideKeyboard((Activity) SearchResultAdapter.getContext(host));
                    IntentNavigator.openChatSession(
                        SearchResultAdapter.getContext(host),
                        entity.getSessionKey(),
                        entity,
                        null
                    );
                }
                break;
            case 6:
                // The session's latest message data is parsed from JSON into a TextContent. A null
                // result or any parse exception falls back to an empty TextContent, so later
                // content.getCompanyId() calls never run on a null object.
                RecentInfo info = (RecentInfo) searchResult.getSearchResultData();
                TextContent content;
                try {
                    Gson gson = new Gson();
                    content = gson.fromJson(info.getLatestMsgData(), TextContent.class);
                    if (content == null) {
                        content = new TextContent();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    content = new TextContent();
                }
                // Each listed session key opens its own fixed screen. Keys that are not listed go
                // to the default branch.
                switch (info.getSessionKey()) {
                    case "1_10":
                        // The employee bean is built from the current user. The company id comes
                        // from the message content, or from the user's default company when the
                        // content has none.
                        UserInfo.UserBean userBean = LoginPrefs.getCurrentUser(SearchResultAdapter.getContext(host));
                        EmployeeInfoBean infoBean = new EmployeeInfoBean(
                                userBean.getDefCompanyId(),
                            userBean.getEmployeeId(),
                            userBean.getEmpName(),
                            userBean.getCUserId(),
                            userBean.getCCompanyName()
                        );
                        String companyId = TextUtils.isEmpty(content.getCompanyId()) ? LoginPrefs.getCurrentUser(SearchResultAdapter.getContext(host)).getDefCompanyId() : content.getCompanyId();
                        SearchResultAdapter.getContext(host).startActivity(OANotiAssistAct.createIntent(SearchResultAdapter.getContext(host),
                                infoBean,
                                companyId));
                        break;
                    case "1_13":
                        SearchResultAdapter.getContext(host).startActivity(new Intent(SearchResultAdapter.getContext(host),
                            ServiceNotificationAct.class));
                        break;
                    case "1_16"://调度中心
                        HomeNavigator.openCrm(
                            SearchResultAdapter.getContext(host),
                            "dispatch",
                            null);
                        break;
                    case "1_18":
                    case "1_19":
                    case "1_20":
                        // These three keys open the web page at the session's app url when one is
                        // set. Otherwise they open the generic push screen for that session key.
                        if (!StringUtils.isEmpty(info.getappurl())) {
                            PushWebActivity.startActivity(
                                SearchResultAdapter.getContext(host),
                                info.getName(),
                                info.getappurl(),
                                info.getSessionKey(),
                                content);
                        } else {
                            SearchResultAdapter.getContext(host).startActivity(
                                CommonPushActivity.createIntent(
                                    SearchResultAdapter.getContext(host),
                                    info.getSessionKey())
                            );
                        }
                        break;
                    case "1_21":
                        // Uses the same company-id fallback as above: the content's id if it is
                        // not empty, otherwise the current user's default company.
                        HomeNavigator.openAnnouncement(
                            SearchResultAdapter.getContext(host),
                            TextUtils.isEmpty(content.getCompanyId()) ? LoginPrefs.getCurrentUser(SearchResultAdapter.getContext(host)).getDefCompanyId() : content.getCompanyId(),
                            1,
                            null);
                        break;
                    case "1_30":
                        HomeNavigator.openAllaVik(
                            SearchResultAdapter.getContext(host),
                            null);
                        break;
                    case "1_41":
                        SearchResultAdapter.getContext(host).startActivity(YBSInvoiceActivity.createIntent(
                            SearchResultAdapter.getContext(host),
                            2,
                            ""
                        ));
                        break;
                    case "1_33":
                        HomeNavigator.openPluginEntry(
                            SearchResultAdapter.getContext(host),
                            null);
                        break;
                    case "1_49":
                        HomeNavigator.openFenvoRix((Activity) SearchResultAdapter.getContext(host));
                        break;
                    case "1_52":
                        IntentNavigator.openMeetingHistory(SearchResultAdapter.getContext(host));
                        break;
                    case "1_54":
                        HomeNavigator.openDailyNotice(SearchResultAdapter.getContext(host));
                        break;
                    // Sessions with session type 2, or with an IM id of 1000 or more, open as
                    // ordinary chats. Any other session opens a web page only if it has an app
                    // url, and does nothing otherwise.
                    default:
                        //自定义扩展弹出网页数据
                        if (info.getSessionType() == 2
                                || info.getImId() >= 1000) {
                            IntentNavigator.openChat(
                                    SearchResultAdapter.getContext(host),
                                    info.getSessionKey()
                            );
                        } else {
                            if (!StringUtils.isEmpty(info.getappurl())) {
                                // The callback opens the page when the login flow answers. It uses
                                // the returned url on success and the stored app url on failure.
                                WebUrlCallback callback = new WebUrlCallback(
                                    SearchResultClickHandler.this,
                                    info,
                                    content
                                );

                                // Passes the session's SSO flag and app url to the login flow,
                                // along with the content's company id, or null when the content
                                // has none.
                                LoginFlow.verifyAndLogin(
                                        (Activity) SearchResultAdapter.getContext(host),
                                        info.getIsSsourl(),
                                        info.getappurl(),
                                        !TextUtils.isEmpty(content.getCompanyId()) ?
                                                content.getCompanyId() :
                                                null,
                                        callback
                                );
                            }
                        }
                        break;
                }
                break;
            default:
                // For all remaining types, a company account opens the person-info page for the
                // payload cast to UserEntity, passing 3. Other accounts open a chat.
                if (LoginPrefs.getCurrentUser(SearchResultAdapter.getContext(host)).isCompanyAccount()) {
                    IntentNavigator.openPersonInfoWithUser(
                        SearchResultAdapter.getContext(host),
                        (UserEntity) searchResult.getSearchResultData(),
                        3
                    );
                } else {
                    //跳转到个人聊天页面
                    if (searchResult.getDataType() == 0
                            || searchResult.getDataType() == 1) {
                        // For types 0 and 1, the payload's IM id is compared with the logged-in IM
                        // id. On a match, a toast is shown and the method returns, so no chat with
                        // oneself is opened.
                        if (IMLoginManager.instance().getIMId() ==
                                ((UserEntity) searchResult.getSearchResultData()).getImId()) {
                            CommonUtil.showToast(SearchResultAdapter.getContext(host), "不能和自己聊天哦！");
                            return;
                        }
                    }
                    //跳转到聊天界面
                    CommonUtil.hideKeyboard((Activity) SearchResultAdapter.getContext(host));
                    // The chat is opened by the result's own session key, not by fields of the
                    // user entity.
                    IntentNavigator.openChat(
                        SearchResultAdapter.getContext(host),
                        searchResult.getSessionKey()
                    );
                }
                break;
        }
    }
}
