/*
 * Builds and shows an action-sheet menu for a video meeting member. Its entries depend on the
 * local user's role, the target's role, whether the target has a conference id, and who the
 * speaker is. showMenu stores the target in targetUser. The role, state and removal actions later
 * read that field and send requests through ImActionController, whose callbacks hold this menu and
 * read the target again on success. getInstance hands out one shared instance, and dismissMenu
 * clears it together with the dialog.
 */
package app.chat.export;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;

import com.jalverix.quarolor.im.bean.TVideoConferencingUser;
import com.jalverix.quarolor.im.imservice.event.VideoMeetingRefreshEvent;

import app.chat.api.ImActionController;
import app.call.VideoConferenceManager;
import app.home.popup.ActionSheetDialog;
import app.util2.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MeetingMemberMenu {
    public MeetingMemberMenu() {
        this.menuItems = new ArrayList<>();
    }

    /**
     * Created on the first showMenu call and set back to null by dismissMenu.
     */
    public ActionSheetDialog menu;
    public List<String> menuItems;
    /**
     * Set by every showMenu call, possibly to null; removeUser and setUserRole dereference it
     * without a check.
     */
    public TVideoConferencingUser targetUser;

    // Accessors used by the menu callbacks
    public static ActionSheetDialog getMenu(MeetingMemberMenu owner) {
        return owner.menu;
    }

    public static List<String> getMenuItems(MeetingMemberMenu owner) {
        return owner.menuItems;
    }

    public static TVideoConferencingUser getTargetUser(MeetingMemberMenu owner) {
        return owner.targetUser;
    }

    public static void removeUser(MeetingMemberMenu owner, Activity activity) {
        owner.removeUser(activity);
    }

    public static void setUserRole(MeetingMemberMenu owner, Activity activity, int targetRole) {
        owner.setUserRole(activity, targetRole);
    }

    public static void updateUserState(MeetingMemberMenu owner, Activity activity, int state) {
        owner.updateUserState(activity, state);
    }

    public void showMenu(Activity activity, View parent, TVideoConferencingUser target) {
        String tip = "";
        final VideoConferenceManager manager = VideoConferenceManager.getInstance();
        targetUser = target;
        // The dialog is built once with this list and listener; the list is then cleared and
        // refilled below on each call.
        if (menu == null) {
            menu = new ActionSheetDialog(activity, parent, "", menuItems, new MeetingMenuItemListener(this, activity));
        }
        menuItems.clear();
        // Without a target the menu offers leaving or ending the meeting
        if (targetUser == null) {
            // The title and the single item both depend on whether the local user is the host.
            if (VideoConferenceManager.getInstance().isLocalHost()) {
                tip = "您是主持人，离开后会议将结束";
            } else {
                tip = "是否要退出本次会议";
            }
            menuItems.add(VideoConferenceManager.getInstance().isLocalHost() ? "结束会议" : "退出会议");
        } else {
            tip = target.getUser().getShowName();
            // Only local roles 1 and 2 add entries; any other local role leaves the list empty.
            // Role 1 can only offer the speaker entry, and only while it is itself the speaker,
            // the target is someone else, the target has a conference id and is not role 0.
            switch (manager.getSelfVideoUser().getRole()) {
                case 1:
                    long speaker = manager.getSpeakerId();
                    long meId = manager.getSelfVideoUser().getImid();
                    if (speaker == meId && manager.getSelfVideoUser().getImid() != targetUser.getImid() && !TextUtils.isEmpty(targetUser.getUserVcId())
                            && targetUser.getRole() != 0) {
                        menuItems.add("设为主讲人");
                    }
                    break;
                // A role-2 target gets the speaker entry unless already speaker. A role-1 or
                // role-0 target with a conference id gets control and removal entries. One without
                // a conference id gets only the cancel-invitation entry.
                case 2:
                    if (targetUser.getRole() ==2) {
                        if (manager.getSpeakerId() !=targetUser.getImid()) {
                            menuItems.add("设为主讲人");
                        }
                    } else if (targetUser.getRole() ==1) {
                        if (!TextUtils.isEmpty(targetUser.getUserVcId())) {
                            menuItems.add("关闭声音");
                            menuItems.add("关闭摄像头");
                            if (manager.getSpeakerId() !=targetUser.getImid()) {
                                menuItems.add("设为主讲人");
                            }
                            menuItems.add("移出会议室");
                        } else {
                            menuItems.add("取消会议邀请");
                        }
                    } else if (targetUser.getRole() ==0) {
                        if (!TextUtils.isEmpty(targetUser.getUserVcId())) {
                            menuItems.add("设置成嘉宾");
                            menuItems.add("移出会议室");
                        } else {
                            menuItems.add("取消会议邀请");
                        }
                    }
                    break;
            }
        }


        // Nothing is shown when no entry applies, though the dialog and targetUser stay set.
        if (menuItems.isEmpty()) {
            return;
        }


        menu.setTitle(tip);
        menu.show();
    }

    /**
     * Uses looser rules than showMenu. Local role 0 is treated like role 1, and a local role 2 can
     * manage any role-1 or role-0 target whether or not it has a conference id. Unknown roles
     * return false.
     */
    public boolean canManageUser(TVideoConferencingUser target) {
        final VideoConferenceManager manager = VideoConferenceManager.getInstance();
        switch (manager.getSelfVideoUser().getRole()) {
            case 0:
            case 1:
                long speaker = manager.getSpeakerId();
                long meId = manager.getSelfVideoUser().getImid();
                if (speaker == meId && manager.getSelfVideoUser().getImid() != target.getImid() && !TextUtils.isEmpty(target.getUserVcId())
                        && target.getRole() != 0) {
                    return true;
                }
                break;
            case 2:
                if (target.getRole() ==2) {
                    if (manager.getSpeakerId() != target.getImid()) {
                        return true;
                    }
                } else if (target.getRole() ==1) {
                    return true;
                } else if (target.getRole() ==0) {
                    return true;
                }
                break;
        }
        return false;
    }

    public static MeetingMemberMenu instance;

    public final void removeUser(Activity activity) {
        ImActionController.getInstance().queryMeetingOnline(activity, targetUser.getImid(), new MeetingRefreshCallback(this));
    }

    public final void setUserRole(Activity activity, int targetRole) {
        // More than 15 users, so 16 or more, stops the request with a toast.
        if (VideoConferenceManager.getInstance().getUserCount() > 15) {
            AppUtils.showToast(activity, "嘉宾人数已达上限");
            return;
        }
        ImActionController.getInstance().setMeetingQState(activity, targetUser.getImid(), targetRole, new RoleSetCallback(this, targetRole));
    }

    public final void updateUserState(Activity activity, int state) {
        if (targetUser == null) {
            return;
        }
        // Falls back to the IM id as text when no conference id is set, so an empty conference id
        // with IM id 42 sends "42".
        String micId = TextUtils.isEmpty(targetUser.getUserVcId()) ? String.valueOf(targetUser.getImid()) : targetUser.getUserVcId();
        ImActionController.getInstance().setMeetingQState(activity, micId, state, new BottomPopCallback(this));
    }

    /**
     * Clearing the shared instance too means the next getInstance builds a fresh menu with an
     * empty list.
     */
    public void dismissMenu() {
        PopupWindow menu = this.menu;
        if (menu != null) {
            menu.dismiss();
            menuItems.clear();
            this.menu = null;
        }
        if (instance != null) {
            instance = null;
        }
    }
    public void endMeeting() {
        EventBus.getDefault().post(VideoMeetingRefreshEvent.VC_MEETING_END);
    }

    public static MeetingMemberMenu getInstance() {
        if (instance == null) {
            instance = new MeetingMemberMenu();
        }
        return instance;
    }
}
