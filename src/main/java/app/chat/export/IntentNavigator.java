/*
 * Static helpers that build an Intent for one app screen, fill it with string-keyed extras and
 * start it, so callers never repeat the key names the target screens read. Most helpers return
 * quietly on a null Activity or Context, then call either startActivity or startActivityForResult,
 * with a fixed request code (1, 1001 or 1003) or one the caller supplies. The results of the fixed
 * codes arrive in the caller's onActivityResult, so callers must match those numbers. A few flows
 * pass state outside the Intent: the contact pickers read their selection from IMBuildManager, and
 * openChatSession and openChatHistory read session data from IMSessionManager and ConfigurationSp.
 * After login, openWithAuthCheck either starts a label query or goes straight to openMain.
 */
package app.chat.export;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;

import app.call.ConferenceManager;
import app.chat.api.ImActionController;
import app.prefs.LoginPrefs;
import app.push.message.PushMessage2;
import app.util2.AppContext;

import com.jalverix.config.lab.activity.LabBackgroundActivity;
import com.jalverix.config.lab.activity.LabColorActivity;
import com.jalverix.config.lab.activity.LabCrashActivity;
import com.jalverix.config.lab.activity.LabModifyUrlActivity;
import com.jalverix.config.lab.activity.LabPatchActivity;
import com.jalverix.config.lab.activity.LaboratoryActivity;
import com.jalverix.quarolor.R;
import com.jalverix.quarolor.activity.TextWebActivity;
import com.jalverix.quarolor.ai.v.activity.NuoAIActivity;
import com.jalverix.quarolor.bean.LabelItem;
import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.h5.CsWebActivity;
import com.jalverix.quarolor.home.activity.GuideActivity;
import com.jalverix.quarolor.home.activity.LabelSelectActivity;
import com.jalverix.quarolor.home.activity.MainActivity;
import com.jalverix.quarolor.im.DB.sp.ConfigurationSp;
import com.jalverix.quarolor.im.bean.InCompanyInfo;
import com.jalverix.quarolor.im.bean.RelatedCompanyInfo;
import com.jalverix.quarolor.im.bean.VideoBean;
import com.jalverix.quarolor.im.imservice.entity.FileMessage;
import com.jalverix.quarolor.im.imservice.entity.PositionMessage;
import com.jalverix.quarolor.im.imservice.entity.SystemMessage;
import com.jalverix.quarolor.im.imservice.entity.TAnnouncementContent;
import com.jalverix.quarolor.im.imservice.entity.TFileContent;
import com.jalverix.quarolor.im.imservice.manager.IMBuildManager;
import com.jalverix.quarolor.im.imservice.manager.IMGroupManager;
import com.jalverix.quarolor.im.imservice.manager.IMLoginManager;
import com.jalverix.quarolor.im.imservice.manager.IMSessionManager;
import com.jalverix.quarolor.im.ui.activity.AudioVideoTalkActivity;
import com.jalverix.quarolor.im.ui.activity.ChatActivity;
import com.jalverix.quarolor.im.ui.activity.ChatCameraActivity;
import com.jalverix.quarolor.im.ui.activity.ChatMemberActivity;
import com.jalverix.quarolor.im.ui.activity.ChatPictureRecordAct;
import com.jalverix.quarolor.im.ui.activity.CheckGroupDelActivity;
import com.jalverix.quarolor.im.ui.activity.ChooseInRelatedCompanyActivity;
import com.jalverix.quarolor.im.ui.activity.ChooseSendActivity;
import com.jalverix.quarolor.im.ui.activity.CompanyContactActivity;
import com.jalverix.quarolor.im.ui.activity.CompanyInfoActivity;
import com.jalverix.quarolor.im.ui.activity.ComplainActivity;
import com.jalverix.quarolor.im.ui.activity.ConferenceNameActivity;
import com.jalverix.quarolor.im.ui.activity.ContactSendActivity;
import com.jalverix.quarolor.im.ui.activity.CsChatActivity;
import com.jalverix.quarolor.im.ui.activity.EpSearchActivity;
import com.jalverix.quarolor.im.ui.activity.FileDownLoadActivity;
import com.jalverix.quarolor.im.ui.activity.FileInfoActivity;
import com.jalverix.quarolor.im.ui.activity.FriendAddActivity;
import com.jalverix.quarolor.im.ui.activity.FriendCheckActivity;
import com.jalverix.quarolor.im.ui.activity.GroupAllMemberActivity;
import com.jalverix.quarolor.im.ui.activity.GroupBuildCompanyActivity;
import com.jalverix.quarolor.im.ui.activity.GroupBuildContactActivity;
import com.jalverix.quarolor.im.ui.activity.GroupCheckActivity;
import com.jalverix.quarolor.im.ui.activity.GroupDesActivity;
import com.jalverix.quarolor.im.ui.activity.GroupFilesActivity;
import com.jalverix.quarolor.im.ui.activity.GroupManagerMemberActivity;
import com.jalverix.quarolor.im.ui.activity.GroupMemberSelectActivity;
import com.jalverix.quarolor.im.ui.activity.GroupNoticeActivity;
import com.jalverix.quarolor.im.ui.activity.GroupNoticeListActivity;
import com.jalverix.quarolor.im.ui.activity.GroupRobotActivity;
import com.jalverix.quarolor.im.ui.activity.LargeTalkActivity;
import com.jalverix.quarolor.im.ui.activity.LatelyContactActivity;
import com.jalverix.quarolor.im.ui.activity.MeetingCallActivity;
import com.jalverix.quarolor.im.ui.activity.MeetingHistoryActivity;
import com.jalverix.quarolor.im.ui.activity.MessageSearchAct;
import com.jalverix.quarolor.im.ui.activity.MessageSessionDateAct;
import com.jalverix.quarolor.im.ui.activity.MessageSessionSearchAct;
import com.jalverix.quarolor.im.ui.activity.MobileDirectoryActivity;
import com.jalverix.quarolor.im.ui.activity.ModifyGroupNameActivity;
import com.jalverix.quarolor.im.ui.activity.ModifyGroupNicknameActivity;
import com.jalverix.quarolor.im.ui.activity.ModifyRemarkNameActivity;
import com.jalverix.quarolor.im.ui.activity.PersonInfoActivity;
import com.jalverix.quarolor.im.ui.activity.PhoneSearchActivity;
import com.jalverix.quarolor.im.ui.activity.SearchSendActivity;
import com.jalverix.quarolor.im.ui.activity.SelectChatHistoryActivity;
import com.jalverix.quarolor.im.ui.activity.SelectFromGroupActivity;
import com.jalverix.quarolor.im.ui.activity.SendPositionMapActivity;
import com.jalverix.quarolor.im.ui.activity.SendPositionShowActivity;
import com.jalverix.quarolor.im.ui.activity.ShowFavoriteActivity;
import com.jalverix.quarolor.im.ui.activity.ShowMultiMessageActivity;
import com.jalverix.quarolor.im.ui.activity.SuggestActivity;
import com.jalverix.quarolor.im.ui.activity.VideoConferenceEnterActivity;
import com.jalverix.quarolor.im.ui.activity.VideoConferencingActivity;
import com.jalverix.quarolor.im.ui.activity.VideoListActivity;
import com.jalverix.quarolor.im.ui.activity.VideoPlayActivity;
import com.jalverix.quarolor.im.ui.activity.VideoSearchActivity;
import com.jalverix.quarolor.im.ui.helper.MessageHelper;
import com.jalverix.quarolor.mine.activity.ContactsActivity;
import com.jalverix.quarolor.mine.activity.MyQRCodeActivity;
import com.jalverix.quarolor.mine.activity.ThrowingScreenActivity;
import com.jalverix.quarolor.myzxing.ScanImpl.IScanImpl;
import com.jalverix.quarolor.myzxing.activity.CaptureActivity;
import com.jalverix.quarolor.myzxing.activity.PayCaptureActivity;
import com.jalverix.quarolor.allavik.activity.ChooseByActivity;
import com.jalverix.quarolor.allavik.activity.ChooseDelActivity;
import com.jalverix.quarolor.allavik.activity.ChooseOrganizeActivity;
import com.jalverix.quarolor.allavik.activity.ChooseSearchActivity;
import com.jalverix.quarolor.allavik.activity.NLChooseActivity;
import com.google.gson.Gson;
import com.quarolor.data.bean.ServiceListItem;
import com.quarolor.data.bean.UserInfo;
import com.quarolor.data.entity.MessageEntity;
import com.quarolor.data.entity.SessionEntity;
import com.quarolor.data.entity.UserEntity;

import ui.picbrowse.BigPicBuilder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

public class IntentNavigator {

    /**
     * Same as openMain: the home screen is the main screen started with a cleared task.
     */
    public static void openHome(Context ctx) {
        openMain(ctx);
    }

    /**
     * Post-login entry point. The per-user flag from LoginPrefs decides the path. When it is
     * false, control passes to ImActionController with a LabelListCallback built from the same
     * context and user, and nothing is started here. When it is true, the main screen opens at
     * once. A current user must be stored, because getCUserId is called on the result of
     * getCurrentUser without a null check.
     */
    public static void openWithAuthCheck(Context context) {
        UserInfo.UserBean user = LoginPrefs.getCurrentUser(context);
        String uid = user.getCUserId();
        // Labels not fetched yet for this user: query them before entering the main page
        if (!LoginPrefs.getLabelApiGet(context, uid)) {
            // The service id sent with the label query comes from resolveServiceId, so its rules
            // about user type and the stored service list apply here.
            ImActionController.getInstance().queryLabelItems(context,
                    resolveServiceId(context, user),
                    new LabelListCallback(context, user));
        } else {
            openMain(context);
        }
    }

    /**
     * Gets the service id for the label query from the user type. Any type other than 2 yields the
     * fixed "1". Type 2 takes the id of the first entry in the user's service list, and falls back
     * to the JSON list saved in LoginPrefs when the bean holds none. Example: a type 2 user whose
     * bean list is null and whose saved JSON has two items gets the first item's serviceid. If no
     * list is found, or the list is empty, the empty initial value is returned.
     */
    public static String resolveServiceId(Context context, UserInfo.UserBean user) {
        String serviceId = "";
        if (user.getCUserType() != 2) {
            serviceId = "1";
        } else {
            List<ServiceListItem> list = user.getServiceListItems();
            if (null == list) {
                // Gson needs the generic element type to rebuild a List of ServiceListItem rather
                // than raw maps, which is why the type comes from a ServiceListTypeToken. If
                // nothing is saved, fromJson can yield null, and the size check below covers that
                // case.
                list = new Gson().fromJson(LoginPrefs.getServiceList(context, user.getCUserId()),
                        new ServiceListTypeToken().getType());
            }

            if (list != null && list.size() > 0) {
                serviceId = list.get(0).getServiceid();
            }
        }
        return serviceId;
    }

    public static void openMain(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        // NEW_TASK together with CLEAR_TASK empties the existing task before MainActivity starts.
        // The main screen is left as the only activity, so Back does not return to login or label
        // screens. NEW_TASK also allows a non-Activity Context here.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * Delegates unchanged to openLabelSelect2. Both names open the label picker with the same
     * cleared-task flags.
     */
    public static void openLabelSelect(Context context, ArrayList<LabelItem> list) {
        openLabelSelect2(context, list);
    }

    public static void openLabelSelect2(Context context, ArrayList<LabelItem> list) {
        Intent intent = new Intent(context, LabelSelectActivity.class);
        // Uses the same task-clearing flags as openMain, so the label picker replaces the whole
        // back stack. The labels travel as a parcelable list under "labels".
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putParcelableArrayListExtra("labels", list);
        context.startActivity(intent);
    }

    public static void openGuide(Context context, boolean isFirst) {
        Intent intent = new Intent(context, GuideActivity.class);
        intent.putExtra("isFirst", isFirst);
        context.startActivity(intent);
    }

    /**
     * Opens the contact picker for choosing conference attendees, with result code requestCode.
     * The chosen ids, the mode type and the size limit are not put in the Intent. They are stored
     * in the IMBuildManager built here, which the picker reads. disableSet must be non-null,
     * because isEmpty is called on it directly. It is only applied when it has entries.
     */
    public static void openConferenceBuild(Activity activity, int type, Set<Integer> selectSet, Set<Integer> disableSet, int maxSize, String title, int requestCode) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, GroupBuildContactActivity.class);
        IMBuildManager imBuildManager = IMBuildManager.build(selectSet, type, maxSize);
        if (!disableSet.isEmpty()) {
            imBuildManager.setNewSet(disableSet);
        }
        // The conference title goes through IMBuildManager.getInstance() after build has run. Only
        // the screen title travels as an extra, and it is a fixed Chinese string.
        IMBuildManager.getInstance().setConferenceName(title);
        intent.putExtra("titleName", "选择参会人");
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Same picker as openConferenceBuild but with no disabled ids and no title. The result always
     * comes back under request code 1001.
     */
    public static void openGroupBuildContactForResult(Activity activity, Set<Integer> imIds, int type, int maxSize) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, GroupBuildContactActivity.class);
        IMBuildManager.build(imIds, type, maxSize);
        activity.startActivityForResult(intent, 1001);
    }

    /**
     * Like openGroupBuildContactForResult, but also stores a title through IMBuildManager after
     * build. The result code is fixed at 1001.
     */
    public static void openGroupBuildContactWithName(Activity activity, int type, Set<Integer> selectSet, int maxSize, String title) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, GroupBuildContactActivity.class);
        IMBuildManager.build(selectSet, type, maxSize);
        IMBuildManager.getInstance().setConferenceName(title);
        activity.startActivityForResult(intent, 1001);
    }

    /**
     * The pre-selected ids go under "selected" and the locked ones under "immutable". The chooser
     * screens below reuse both keys, so they must stay aligned with what those screens read.
     */
    public static void openNlChoose(Activity activity, ArrayList<String> selected, ArrayList<String> disabled) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, NLChooseActivity.class);
        intent.putExtra("selected", selected);
        intent.putExtra("immutable", disabled);
        activity.startActivityForResult(intent, 1001);
    }

    public static void openConferenceName(Activity activity, int groupId) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, ConferenceNameActivity.class);
        intent.putExtra("groupId", groupId);
        activity.startActivity(intent);
    }

    public static void openCheckGroupDel(Activity activity) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, CheckGroupDelActivity.class);
        activity.startActivityForResult(intent, 1001);
    }

    /**
     * Chooser in mode type 1, which has no company scope. openChooseByCompany is the same screen
     * with type 2 plus the company id and name.
     */
    public static void openChooseBy(Activity activity, ArrayList<String> selected, ArrayList<String> disabled) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, ChooseByActivity.class);
        intent.putExtra("selected", selected);
        intent.putExtra("immutable", disabled);
        intent.putExtra("type", 1);
        activity.startActivityForResult(intent, 1001);
    }

    public static void openChooseByCompany(Activity activity, ArrayList<String> selected, ArrayList<String> disabled, String epId, String epName) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, ChooseByActivity.class);
        intent.putExtra("selected", selected);
        intent.putExtra("immutable", disabled);
        intent.putExtra("type", 2);
        intent.putExtra("companyId", epId);
        intent.putExtra("companyName", epName);
        activity.startActivityForResult(intent, 1001);
    }

    public static void openChooseDel(Activity activity, ArrayList<String> selected) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, ChooseDelActivity.class);
        intent.putExtra("selected", selected);
        activity.startActivityForResult(intent, 1001);
    }

    public static void openLaboratory(Activity activity) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, LaboratoryActivity.class);
        activity.startActivity(intent);
    }

    public static void openLabModifyUrl(Activity activity) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, LabModifyUrlActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Company-agnostic form of openChooseSearchForCompany, which passes an empty company id.
     */
    public static void openChooseSearch(Activity activity, ArrayList<String> selected, ArrayList<String> disabled, int type, View view) {
        openChooseSearchForCompany(activity, selected, disabled, type, view, "");
    }

    /**
     * Starts the search chooser for result code 1001. On API 21 and above it runs a shared-element
     * transition from view. view must therefore be non-null on those versions, because its
     * transition name is set before the call.
     */
    public static void openChooseSearchForCompany(Activity activity, ArrayList<String> selected, ArrayList<String> disabled, int type,
                                                  View view, String epId) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, ChooseSearchActivity.class);
        intent.putExtra("selected", selected);
        intent.putExtra("immutable", disabled);
        intent.putExtra("type", type);
        intent.putExtra("companyId", epId);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The transition name is taken from a string resource. The search screen can only pick
            // up the shared element if it declares the same name.
            view.setTransitionName(activity.getString(R.string.menu_search));
            activity.startActivityForResult(intent, 1001,
                    ActivityOptions.makeSceneTransitionAnimation(activity,
                            view, view.getTransitionName()).toBundle());
        } else {
            activity.startActivityForResult(intent, 1001);
        }
    }

    public static void openChooseOrganize(Activity activity, ArrayList<String> selected, ArrayList<String> disabled, String epId) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, ChooseOrganizeActivity.class);
        intent.putExtra("selected", selected);
        intent.putExtra("immutable", disabled);
        intent.putExtra("companyId", epId);
        activity.startActivityForResult(intent, 1001);
    }

    public static void openLabPatch(Activity activity) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, LabPatchActivity.class);
        activity.startActivity(intent);
    }

    public static void openLabColor(Activity activity) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, LabColorActivity.class);
        activity.startActivity(intent);
    }

    public static void openLabCrash(Activity activity) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, LabCrashActivity.class);
        activity.startActivity(intent);
    }

    public static void openLabBackground(Activity activity) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, LabBackgroundActivity.class);
        activity.startActivity(intent);
    }

    public static void openNuoAi(Activity activity) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, NuoAIActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Result code 1003 is used only by this screen. The enter animation override must follow
     * startActivityForResult to affect this transition.
     */
    public static void openSuggest(Activity activity) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, SuggestActivity.class);
        activity.startActivityForResult(intent, 1003);
        activity.overridePendingTransition(R.anim.activity_enter, 0);
    }

    public static void openThrowingScreen(Activity activity) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, ThrowingScreenActivity.class);
        activity.startActivity(intent);
    }

    public static void openVideoConferenceEnter(Activity activity) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, VideoConferenceEnterActivity.class);
        activity.startActivity(intent);
    }

    public static void openMeetingHistory(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, MeetingHistoryActivity.class);
        context.startActivity(intent);
    }

    /**
     * Opens the meeting call screen. The meeting host id goes under "hostImid" and the participant
     * ids go as a string list. userIds must really be an ArrayList, since it is cast to one. The
     * NEW_TASK flag lets this start from a non-Activity Context such as a service.
     */
    public static void openMeetingCall(Context context, int capt, String conferenceName, String conferenceNumber, List<String> userIds) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, MeetingCallActivity.class);
        intent.putExtra("hostImid", capt);
        intent.putExtra("meetingName", conferenceName);
        intent.putExtra("meetingId", conferenceNumber);
        intent.putStringArrayListExtra("meetingUsers", (ArrayList<String>) userIds);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * context must be an Activity, because it is cast without a check to start the contacts screen
     * for result. The screen's mode value 4 and the tab index are passed to
     * ContactsActivity.createIntent.
     */
    public static void openContacts(Context context, int tabIndex, int requestCode) {
        Activity activity = (Activity) context;
        Intent intent = ContactsActivity.createIntent(context, 4, tabIndex);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void openFriendAdd(Context context) {
        Intent intent = new Intent(context, FriendAddActivity.class);
        context.startActivity(intent);
    }

    public static void openComplain(Context context, String sessionKey) {
        Intent intent = new Intent(context, ComplainActivity.class);
        intent.putExtra("chat_session_key", sessionKey);
        context.startActivity(intent);
    }

    /**
     * The group screens below take the group id under "group_imid". This key must match across all
     * of them.
     */
    public static void openGroupCheck(Context context, int groupId) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, GroupCheckActivity.class);
        intent.putExtra("group_imid", groupId);
        context.startActivity(intent);
    }

    public static void openGroupManager(Context context, int groupId) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, GroupManagerMemberActivity.class);
        intent.putExtra("group_imid", groupId);
        context.startActivity(intent);
    }

    public static void openCsWeb(Context context, String url, String title) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, CsWebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    public static void openGroupDes(Context context, int groupId) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, GroupDesActivity.class);
        intent.putExtra("group_imid", groupId);
        context.startActivity(intent);
    }

    /**
     * The current name is passed as "modify_old_name" so the edit screen can prefill it. The
     * nickname variant below uses the same key.
     */
    public static void openModifyGroupName(Context context, String name, int groupId) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, ModifyGroupNameActivity.class);
        intent.putExtra("modify_old_name", name);
        intent.putExtra("group_imid", groupId);
        context.startActivity(intent);
    }

    public static void openModifyGroupNickname(Context context, String name, int groupId) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, ModifyGroupNicknameActivity.class);
        intent.putExtra("modify_old_name", name);
        intent.putExtra("group_imid", groupId);
        context.startActivity(intent);
    }

    /**
     * Returns without doing anything when either argument is null. This keeps a null user from
     * being put into the remark editor's "remark_user" extra.
     */
    public static void openModifyRemarkName(Activity activity, UserEntity user) {
        if (activity == null || user == null) {
            return;
        }
        Intent intent = new Intent(activity, ModifyRemarkNameActivity.class);
        intent.putExtra("remark_user", user);
        activity.startActivity(intent);
    }

    public static void openChatMember(Activity activity, String sessionKey, int requestCode) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, ChatMemberActivity.class);
        intent.putExtra("chat_session_key", sessionKey);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Chooses how the profile screen identifies the person. If personId is null or empty, the
     * phone number and name are sent with type 1. Otherwise only the user id is sent with type 0.
     * Example: ("138…", "A", "", 2) sends the phone, the name, type 1 and userState 2. pagerId
     * always goes as "userState".
     */
    public static void openPersonInfoByPhone(Activity activity, String phoneNum, String name, String personId, int pagerId) {
        Intent intent = new Intent(activity, PersonInfoActivity.class);
        if (TextUtils.isEmpty(personId)) {
            intent.putExtra("phoneNum", phoneNum);
            intent.putExtra("name", name);
            intent.putExtra("type", 1);
        } else {
            intent.putExtra("userId", personId);
            intent.putExtra("type", 0);
        }
        intent.putExtra("userState", pagerId);
        activity.startActivity(intent);
    }

    /**
     * Convenience overload that sends userState 0.
     */
    public static void openPersonInfoByPhone(Activity activity, String phoneNum, String name, String personId) {
        openPersonInfoByPhone(activity, phoneNum, name, personId, 0);
    }

    /**
     * An action of "1" opens the file info screen. Any other value, null included, opens the
     * person screen. Both receive the im id with type 2. Only the path with a transition, on API
     * 21 and above with a non-null view, uses startActivityForResult with code 1. The plain path
     * calls startActivity, so no result comes back.
     */
    public static void openPersonInfo(Activity activity, int imId, View view, String action) {
        Intent intent;
        if ("1".equals(action)) {
            intent = new Intent(activity, FileInfoActivity.class);
        } else {
            intent = new Intent(activity, PersonInfoActivity.class);
        }
        intent.putExtra("imid", imId);
        intent.putExtra("type", 2);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && null != view) {
            view.setTransitionName(activity.getString(R.string.desc_avatar));

            activity.startActivityForResult(intent, 1,
                    ActivityOptions.makeSceneTransitionAnimation(activity,
                            view, view.getTransitionName()).toBundle());
        } else {
            activity.startActivity(intent);
        }
    }

    /**
     * Here pagerId is sent under "type", unlike openPersonInfoByPhone, which uses "userState". The
     * whole UserEntity goes under "user".
     */
    public static void openPersonInfoWithUser(Context context, UserEntity user, int pagerId) {
        Intent intent = new Intent(context, PersonInfoActivity.class);
        intent.putExtra("user", user);
        intent.putExtra("type", pagerId);
        context.startActivity(intent);
    }

    public static void openCompanyInfo(Context context, String token, ArrayList<InCompanyInfo> list, RelatedCompanyInfo info) {
        context.startActivity(CompanyInfoActivity.createIntent(context, token, list, info));
    }

    public static void openCompanyContact(Context context, String companyId, String companyName) {
        Intent intent = new Intent(context, CompanyContactActivity.class);
        intent.putExtra("companyId", companyId);
        intent.putExtra("companyName", companyName);
        context.startActivity(intent);
    }

    /**
     * Starts the company contact screen for result with the fixed code 1. It carries the message
     * under "message_entity" and a mode type, unlike openCompanyContact, which only sends the
     * company.
     */
    public static void openCompanyContactForResult(Activity activity, String companyId, String companyName, int type, MessageEntity messageEntity) {
        Intent intent = new Intent(activity, CompanyContactActivity.class);
        intent.putExtra("companyId", companyId);
        intent.putExtra("companyName", companyName);
        intent.putExtra("type", type);
        intent.putExtra("message_entity", messageEntity);
        activity.startActivityForResult(intent, 1);
    }

    public static void openFriendCheck(Activity activity, UserEntity stranger, String memberId) {
        Intent intent = new Intent(activity, FriendCheckActivity.class);
        intent.putExtra("stranger", stranger);
        intent.putExtra("contactName", memberId);
        activity.startActivity(intent);
    }

    /**
     * On API 21 and above view must be non-null and the result comes back under code 1. On older
     * versions the screen starts with no result.
     */
    public static void openPhoneSearch(Activity activity, View view) {
        Intent intent = new Intent(activity, PhoneSearchActivity.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            view.setTransitionName(activity.getString(R.string.search_by_phone));
            activity.startActivityForResult(intent, 1,
                    ActivityOptions.makeSceneTransitionAnimation(activity,
                            view, view.getTransitionName()).toBundle());
        } else {
            activity.startActivity(intent);
        }
    }

    /**
     * Opens a chat for sessionKey. A group flagged as blocked by MessageHelper gets a fixed
     * message through BaseActivity.show instead, and nothing is started. The extras are collected
     * in one Bundle. The order matters: caller data is merged after "to_message", so it can
     * replace that key, and "chat_session_key" is written last, so sessionKey always wins over a
     * same-named key in data.
     */
    public static void openChatSession(Context context, String sessionKey, MessageEntity messageEntity, Bundle data) {
        if (context == null) {
            return;
        }
        if (MessageHelper.isGroupBlocked(sessionKey)) {
            BaseActivity.show(context, "本群被用户举报，经核实后已被查封");
            return;
        }

        Intent intent = new Intent(context, ChatActivity.class);
        // Per-user settings are keyed by the logged-in IM id, so the clear time read below belongs
        // to the current account.
        ConfigurationSp configurationSp = ConfigurationSp
                .instance(IMLoginManager.instance().getIMId());
        SessionEntity entity = IMSessionManager.instance().findSession(
                sessionKey);
        Bundle bundle = new Bundle();
        // History only needs a network fetch when the session changed since it was last cleared
        if (entity == null) {
            bundle.putBoolean("isNeedFromNet", false);
        } else if (configurationSp.getClearTime(sessionKey) == entity
                .getUpdated()) {
            bundle.putBoolean("isNeedFromNet", false);
        } else {
            bundle.putBoolean("isNeedFromNet", true);
        }

        if (messageEntity != null) {
            bundle.putSerializable("to_message", messageEntity);
        }

        if (data != null) {
            bundle.putAll(data);
        }

        bundle.putString("chat_session_key", sessionKey);

        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Overloads without a target message (and without extra data, for the two-argument one). They
     * all go through openChatSession and so share its blocked-group check.
     */
    public static void openChat(Context context, String sessionKey, Bundle data) {
        openChatSession(context, sessionKey, null, data);
    }

    public static void openChat(Context context, String sessionKey) {
        openChatSession(context, sessionKey, (MessageEntity) null, (Bundle) null);
    }

    /**
     * Uses the same isNeedFromNet rule as openChatSession, but sets it directly on the Intent.
     * There is no blocked-group check and no null check on activity. The result comes back under
     * the caller's requestCode.
     */
    public static void openChatHistory(Activity activity, int requestCode, String sessionKey) {
        Intent intent = new Intent(activity, SelectChatHistoryActivity.class);
        ConfigurationSp configurationSp = ConfigurationSp
                .instance(IMLoginManager.instance().getIMId());
        SessionEntity entity = IMSessionManager.instance().findSession(
                sessionKey);

        if (entity == null) {
            intent.putExtra("isNeedFromNet", false);
        } else if (configurationSp.getClearTime(sessionKey) == entity
                .getUpdated()) {
            intent.putExtra("isNeedFromNet", false);
        } else {
            intent.putExtra("isNeedFromNet", true);
        }

        intent.putExtra("chat_session_key", sessionKey);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * A flag of 0 adds nothing, so the intent carries only the flags the caller asks for.
     */
    public static Intent createAudioVideoTalkIntent(Context context, int flag) {
        Intent intent = new Intent(context, AudioVideoTalkActivity.class);
        intent.addFlags(flag);
        return intent;
    }

    /**
     * Returns at once whenever ConferenceManager.getInstance() yields a non-null object, so the
     * talk screen opens only when that call returns null. A null context is replaced with the
     * application context, and NEW_TASK is added, because a non-Activity Context cannot start an
     * activity in an existing task.
     */
    public static void openAudioVideoTalk(Context context) {
        ConferenceManager conferenceManager = ConferenceManager.getInstance();
        if (conferenceManager != null) {
            return;
        }
        int flag = 0;
        if (context == null) {
            flag = Intent.FLAG_ACTIVITY_NEW_TASK;
            context = AppContext.getContext();
        }
        try {
            Intent intent = createAudioVideoTalkIntent(context, flag);
            context.startActivity(intent);
        } catch (Exception e) {
            // Retry as a new task, e.g. when started from a non-activity context
            Intent intent = createAudioVideoTalkIntent(context, flag | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * With no view, the scene transition still runs but shares no element. With a view, the view
     * is paired with the R.string.search_by_phone name. ActivityCompat handles API levels where
     * transition options are not supported.
     */
    public static void openEpSearch(Activity activity, View view, String mobile, int requestCode, int accType) {
        ActivityOptionsCompat options;
        if (null == view) {
            options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity);
        } else {
            options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, view, activity.getString(R.string.search_by_phone));
        }
        ActivityCompat.startActivityForResult(activity, EpSearchActivity.newCreateIntent(activity, mobile, accType), requestCode, options.toBundle());
    }

    /**
     * The related-company collection and the single-choice flag are packed by
     * ChooseInRelatedCompanyActivity.createIntent, so their extra keys live there.
     */
    public static void openChooseInRelatedCompany(Activity activity, String epId, String epName, Collection<RelatedCompanyInfo> relatedCompanies, boolean single, int requestCode) {
        Intent intent = ChooseInRelatedCompanyActivity.createIntent(activity, epId, epName, relatedCompanies, single);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void openMobileDirectory(Context context) {
        context.startActivity(new Intent(context, MobileDirectoryActivity.class));
    }

    public static void openGroupMemberSelect(Context context, int groupId, int type) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, GroupMemberSelectActivity.class);
        intent.putExtra("group_imid", groupId);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * context must be an Activity for this variant, since it is cast to start for result. Unlike
     * openGroupMemberSelect, this one returns a result under requestCode.
     */
    public static void openGroupMemberSelectForResult(Context context, int groupId, int type, int requestCode) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, GroupMemberSelectActivity.class);
        intent.putExtra("group_imid", groupId);
        intent.putExtra("type", type);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    /**
     * The mode type is fixed at 1. The user list is copied into a new ArrayList, because Bundle
     * only accepts ArrayList for parcelable lists. userEntities must be non-null, since the
     * ArrayList copy constructor rejects null. context must also be an Activity.
     */
    public static void openGroupMemberSelectWithUsers(Context context, int groupId, List<UserEntity> userEntities, int requestCode) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, GroupMemberSelectActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("group_imid", groupId);
        bundle.putInt("type", 1);
        bundle.putParcelableArrayList("userEntities", new ArrayList<>(userEntities));
        intent.putExtras(bundle);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    /**
     * When sPetException is true, the screen starts with a scene transition, shared from petView
     * under the name "MessageSearchAct" when petView is present. Otherwise it is a plain start
     * with no animation options.
     */
    public static void openMessageSearch(Activity activity, View petView, boolean sPetException) {
        if (sPetException) {
            ActivityOptionsCompat options;
            if (null == petView) {
                options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity);
            } else {
                options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, petView, "MessageSearchAct");
            }
            ContextCompat.startActivity(activity, new Intent(activity, MessageSearchAct.class), options.toBundle());
        } else {
            activity.startActivity(new Intent(activity, MessageSearchAct.class));
        }
    }

    public static void openChatCamera(Activity activity, int requestCode) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, ChatCameraActivity.class);
        intent.putExtra("exAllowRotation", true);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void openChatPictureRecord(Activity activity, String sessionKey) {
        if (activity == null) {
            return;
        }
        activity.startActivity(ChatPictureRecordAct.newIntent(activity, sessionKey));
    }

    /**
     * The scan handler is passed as an extra, and the result returns under the fixed code 1.
     * openPayCapture adds the amount under "money" and uses the same code.
     */
    public static void openCapture(Activity activity, IScanImpl iScan) {
        Intent intent = new Intent(activity, CaptureActivity.class);
        intent.putExtra("iScan", iScan);
        activity.startActivityForResult(intent, 1);
    }

    public static void openPayCapture(Activity activity, String money, IScanImpl iScan) {
        Intent intent = new Intent(activity, PayCaptureActivity.class);
        intent.putExtra("iScan", iScan);
        intent.putExtra("money", money);
        activity.startActivityForResult(intent, 1);
    }

    /**
     * Same screen as openMobileDirectory, but started for result with code 1. It carries the
     * message to forward and a mode type.
     */
    public static void openMobileDirectoryForResult(Activity activity, int mobileType, MessageEntity messageEntity) {
        Intent intent = new Intent(activity, MobileDirectoryActivity.class);
        intent.putExtra("message_entity", messageEntity);
        intent.putExtra("type", mobileType);
        activity.startActivityForResult(intent, 1);
    }

    /**
     * Default overload chain: the three-argument form passes isHistory true, and this one passes
     * exAllowMore true. The isHistory value is sent under the key "updateStatus".
     */
    public static void openFileDownLoad(Context context, TFileContent content, FileMessage message, boolean isHistory) {
        openFileDownLoadEx(context, content, message, isHistory, true);
    }

    public static void openFileDownLoadEx(Context context, TFileContent content, FileMessage message, boolean isHistory, boolean exAllowMore) {
        Intent intent = new Intent(context, FileDownLoadActivity.class);
        intent.putExtra("tFileContent", content);
        intent.putExtra("fileMessage", message);
        intent.putExtra("updateStatus", isHistory);
        intent.putExtra("exAllowMore", exAllowMore);
        context.startActivity(intent);
    }

    public static void openFileDownLoad(Context context, TFileContent content, FileMessage message) {
        openFileDownLoad(context, content, message, true);
    }

    /**
     * Opens the full-screen picture browser from a tapped thumbnail. view must be an ImageView and
     * context an Activity, because both are cast. Nothing opens when the image has no drawable
     * yet. startPosition picks the picture shown first, and builder.start() runs only after every
     * option is set.
     */
    public static <T extends PushMessage2> void showMessagePopup(Context context, View view, List<T> data, int startPosition) {
        ImageView imageView = (ImageView) view;
        Drawable drawable = imageView.getDrawable();
        if (null == drawable) {
            return;
        }
        int drawableHeight = drawable.getMinimumHeight();
        int drawableWidth = drawable.getMinimumWidth();
        boolean hasSize = true;
        // The zoom animation needs a real source size. Example: a drawable reporting 0 x 120 gives
        // hasSize false, so the browser opens without the animation, while 80 x 120 keeps it.
        if (drawableHeight <= 0 || drawableWidth <= 0) {
            hasSize = false;
        }
        Activity activity = (Activity) context;
        BigPicBuilder builder = BigPicBuilder.with(activity, view);
        builder.setPosition(startPosition);
        builder.setAnimation(hasSize);
        builder.setDrag(true);
        builder.setAutoRotation(true);
        builder.setPictures(data);
        UserInfo.UserBean userBean = LoginPrefs.getCurrentUser(context);
        // The long-press menu is only set up for personal accounts. Its two fixed Chinese item
        // labels are handled by MessageMenuHandler, which gets the same context and activity.
        if (!userBean.isCompanyAccount()) {
            ArrayList<String> menuItems = new ArrayList<>();
            menuItems.add("添加表情");
            menuItems.add("转发");
            builder.setLongPressListener(menuItems, new MessageMenuHandler(context, activity));
        }
        builder.start();
    }

    /**
     * Overload chain for the forward-target picker: request code 1, then permission check off,
     * then no extra args, all ending in openChooseSendFull.
     */
    public static void openChooseSend(Activity activity, MessageEntity messageEntity, String title) {
        openChooseSend(activity, messageEntity, title, 1);
    }

    public static void openChooseSend(Activity activity, MessageEntity messageEntity, String title, int requestCode) {
        openChooseSend(activity, messageEntity, title, requestCode, false);
    }

    public static void openChooseSend(Activity activity, MessageEntity messageEntity, String title, int requestCode, boolean isCheckPermission) {
        openChooseSendFull(activity, messageEntity, title, requestCode, null, isCheckPermission);
    }

    public static void openChooseSendFull(Activity activity, MessageEntity messageEntity, String title, int requestCode, Bundle args, boolean isCheckPermission) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, ChooseSendActivity.class);
        intent.putExtra("message_entity", messageEntity);
        intent.putExtra("title", title);
        intent.putExtra("isCheckPermission", isCheckPermission);
        // args are merged after the three fixed extras, so a caller can replace "message_entity",
        // "title" or "isCheckPermission" by using the same key.
        if (args != null) {
            intent.putExtras(args);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * pageId is sent under "type", and the result returns under the fixed code 1. openSearchSend
     * adds the searchState value under "searchState".
     */
    public static void openContactSend(Activity activity, MessageEntity messageEntity, int pageId) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, ContactSendActivity.class);
        intent.putExtra("message_entity", messageEntity);
        intent.putExtra("type", pageId);
        activity.startActivityForResult(intent, 1);
    }

    public static void openSearchSend(Activity activity, int pageId, MessageEntity messageEntity, int searchState) {
        Intent intent = new Intent(activity, SearchSendActivity.class);
        intent.putExtra("message_entity", messageEntity);
        intent.putExtra("type", pageId);
        intent.putExtra("searchState", searchState);
        activity.startActivityForResult(intent, 1);
    }

    /**
     * Opens the large meeting screen. Four values use the key constants from ConferenceManager,
     * and the rest use literal keys. Note that groupCapt is stored under "roomId". A null context
     * returns without starting anything.
     */
    public static void openLargeTalk(Context activity, int imid, int appId, String meetingId, int groupId, int groupCapt, String conferenceName, ArrayList<Integer> conferenceUser, String userSig, int heartBeat) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, LargeTalkActivity.class);
        // Started from the application context (a conference whose room was made in the background).
        if (!(activity instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(ConferenceManager.uimidKey, imid);
        intent.putExtra(ConferenceManager.appIdKey, appId);
        intent.putExtra(ConferenceManager.meetingIdKey, meetingId);
        intent.putExtra("groupId", groupId);
        intent.putExtra("roomId", groupCapt);
        intent.putExtra("meetingName", conferenceName);
        intent.putIntegerArrayListExtra("conferenceUsers", conferenceUser);
        intent.putExtra(ConferenceManager.userSigKey, userSig);
        intent.putExtra("heartbeat", heartBeat);
        activity.startActivity(intent);
    }

    /**
     * Every value goes under a literal key that the conferencing screen reads. Some keys differ
     * from the parameter names: master goes under "speakerId", top9 under "maxgGuest" and attendee
     * under "maxgother". Callers must keep this argument order, because many arguments share the
     * int type.
     */
    public static void openVideoConferencing(Activity activity, int imId, int appId, String meetingId, int roomId, int role, int master, String conferenceName, String userSig, int heartBeat, ArrayList<Integer> otherId, ArrayList<Integer> guestsId, String url, int top9, int attendee) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, VideoConferencingActivity.class);
        intent.putExtra("uimid", imId);
        intent.putExtra("appid", appId);
        intent.putExtra("meetingId", meetingId);
        intent.putExtra("role", role);
        intent.putExtra("roomId", roomId);
        intent.putExtra("speakerId", master);
        intent.putExtra("meetingName", conferenceName);
        intent.putExtra("userSig", userSig);
        intent.putExtra("heartbeat", heartBeat);
        intent.putIntegerArrayListExtra("otherids", otherId);
        intent.putIntegerArrayListExtra("guests", guestsId);
        intent.putExtra("playUrl", url);
        intent.putExtra("maxgGuest", top9);
        intent.putExtra("maxgother", attendee);
        activity.startActivity(intent);
    }

    public static void openVideoList(Activity activity, int imienId) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, VideoListActivity.class);
        intent.putExtra("group_imid", imienId);
        activity.startActivity(intent);
    }

    /**
     * Same pattern as openPhoneSearch. A result with code 1 comes back only on API 21 and above
     * with a non-null contentView, which shares the fixed transition name "SEARCH". Otherwise the
     * screen starts with no result. The video list travels as a parcelable list.
     */
    public static void openVideoSearch(Activity activity, View contentView, int imId, ArrayList<VideoBean> list) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, VideoSearchActivity.class);
        intent.putExtra("group_imid", imId);
        intent.putParcelableArrayListExtra("list", list);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && null != contentView) {
            contentView.setTransitionName("SEARCH");
            activity.startActivityForResult(intent, 1,
                    ActivityOptions.makeSceneTransitionAnimation(activity,
                            contentView, contentView.getTransitionName()).toBundle());
        } else {
            activity.startActivity(intent);
        }
    }

    public static void openVideoPlay(Activity activity, VideoBean videoBean) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, VideoPlayActivity.class);
        intent.putExtra("video", videoBean);
        activity.startActivity(intent);
    }

    /**
     * The group id extra is built by GroupFilesActivity.from, so the key used there is not visible
     * here.
     */
    public static void openGroupFiles(Context context, int groupImId) {
        if (context == null) {
            return;
        }
        Intent intent = GroupFilesActivity.from(context, groupImId);
        context.startActivity(intent);
    }

    public static void openTextWeb(Context context, String title, int id) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, TextWebActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    public static void openSendPositionMap(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, SendPositionMapActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Two factory methods on SendPositionShowActivity build these intents. The WithFlag variant
     * also tells the screen whether the message was sent by the current user.
     */
    public static void openPositionShow(Activity activity, PositionMessage positionMessage) {
        Intent intent = SendPositionShowActivity.newCreateIntent(activity, positionMessage);
        activity.startActivity(intent);
    }

    public static void openPositionShowWithFlag(Activity activity, PositionMessage positionMessage, boolean isSelfMsg) {
        Intent intent = SendPositionShowActivity.newIntent(activity, positionMessage, isSelfMsg);
        activity.startActivity(intent);
    }

    public static void openGroupNotice(Context context, TAnnouncementContent content) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, GroupNoticeActivity.class);
        intent.putExtra("content", content);
        context.startActivity(intent);
    }

    /**
     * The group id is passed here as a String under "groupId", unlike the int "group_imid" used by
     * the other group screens.
     */
    public static void openGroupNoticeList(Activity activity, String groupId) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, GroupNoticeListActivity.class);
        intent.putExtra("groupId", groupId);
        activity.startActivity(intent);
    }

    public static void openGroupRobot(Context context, int groupId) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, GroupRobotActivity.class);
        intent.putExtra("group_imid", groupId);
        context.startActivity(intent);
    }

    public static void openLatelyContact(Activity activity, int requestCode) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, LatelyContactActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void openSelectFromGroup(Activity activity, int requestCode) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, SelectFromGroupActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Returns without doing anything unless epId has text, so the company group builder never
     * starts without a company. The result comes back under code 1001.
     */
    public static void openGroupBuildCompany(Activity activity, String epId, String epName) {
        if (activity == null || TextUtils.isEmpty(epId)) {
            return;
        }
        Intent intent = new Intent(activity, GroupBuildCompanyActivity.class);
        intent.putExtra("companyId", epId);
        intent.putExtra("companyName", epName);
        activity.startActivityForResult(intent, 1001);
    }

    /**
     * The result is delivered to the fragment, not to its activity, because the fragment starts
     * the screen. The selection is stored in IMBuildManager with mode type 0, capped at
     * IMGroupManager.DEFAULT_GROUP_SIZE members.
     */
    public static void openGroupBuildContact(Context context, Fragment fragment, Set<Integer> selectSet) {
        if (context == null || fragment == null) {
            return;
        }
        Intent intent = new Intent(context, GroupBuildContactActivity.class);
        int MAX_MEMBER_COUNT = IMGroupManager.DEFAULT_GROUP_SIZE;
        IMBuildManager.build(selectSet, 0, MAX_MEMBER_COUNT);
        fragment.startActivityForResult(intent, 1001);
    }

    /**
     * The group name and id are sent under "groupName" and "groupId". The screen shows the QR code
     * from these two values.
     */
    public static void openMyQrCode(Activity activity, String gNameCard, int imid) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, MyQRCodeActivity.class);
        intent.putExtra("groupName", gNameCard);
        intent.putExtra("groupId", imid);
        activity.startActivity(intent);
    }

    public static void openGroupAllMember(Context context, int groupId) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, GroupAllMemberActivity.class);
        intent.putExtra("group_imid", groupId);
        context.startActivity(intent);
    }

    /**
     * The message value is sent under "imid", companyId under "serviceid" and companyName under
     * "productid", to match the keys that CsChatActivity reads. The calling activity is finished
     * right after the start, so the support chat replaces it.
     */
    public static void openCsChat(Activity activity, String message, ArrayList<String> imIds, String timestamp, ArrayList<String> msgList, String companyId, String companyName) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, CsChatActivity.class);
        intent.putExtra("imid", message);
        intent.putStringArrayListExtra("imids", imIds);
        intent.putExtra("timestamp", timestamp);
        intent.putStringArrayListExtra("msgList", msgList);
        intent.putExtra("serviceid", companyId);
        intent.putExtra("productid", companyName);
        activity.startActivity(intent);
        activity.finish();
    }

    public static void openCsChatFromSystem(Activity activity, SystemMessage systemMessage, ArrayList<String> msgList, String companyId, String companyName) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, CsChatActivity.class);
        intent.putExtra("systemMessage", systemMessage);
        intent.putStringArrayListExtra("msgList", msgList);
        intent.putExtra("serviceid", companyId);
        intent.putExtra("productid", companyName);
        // The caller is finished first and the support chat is started after it. This is the
        // reverse of openCsChat, but it gives the same end result: the caller is removed and the
        // chat remains.
        activity.finish();
        activity.startActivity(intent);
    }

    public static void openShowMultiMessage(Activity activity, MessageEntity messageEntity) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, ShowMultiMessageActivity.class);
        intent.putExtra("message_entity", messageEntity);
        activity.startActivityForResult(intent, 1);
    }

    /**
     * A requestCode greater than 0 starts the favorite screen for result. Zero or a negative value
     * starts it with no result. ShowFavoriteActivity.createIntent builds the Intent in both cases.
     */
    public static void openShowFavorite(Activity activity, String token, CharSequence content, int requestCode) {
        if (requestCode > 0) {
            activity.startActivityForResult(ShowFavoriteActivity.createIntent(activity, token, content), requestCode);
        } else {
            activity.startActivity(ShowFavoriteActivity.createIntent(activity, token, content));
        }
    }

    public static void openMessageSessionSearch(Activity activity, String port) {
        if (activity == null) {
            return;
        }
        Intent intent = MessageSessionSearchAct.newIntent(activity, port);
        activity.startActivity(intent);
    }

    /**
     * Unlike openMessageSessionSearch, this helper also requires a non-empty port. A null or empty
     * port returns without starting the date screen.
     */
    public static void openMessageSessionDate(Activity activity, String port) {
        if (activity == null || TextUtils.isEmpty(port)) {
            return;
        }
        Intent intent = MessageSessionDateAct.newIntent(activity, port);
        activity.startActivity(intent);
    }
}
