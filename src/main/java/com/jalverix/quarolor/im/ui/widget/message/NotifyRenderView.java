/*
 * Renders a group notification as one sentence in a text view and returns the ids of users it
 * could not find in the local user cache. create inflates the view, and onFinishInflate binds
 * notifyText and scales its font. renderNotify must run after inflation because it writes into
 * notifyText. It parses the trimmed content with TGroupNotify and picks a string resource by
 * notification type. It fills that string with names from getMemberShowName. Two parallel switches
 * differ on whether the sender is the logged-in user, who is written as 你.
 */
package com.jalverix.quarolor.im.ui.widget.message;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.im.DB.entity.GroupEntity;
import com.jalverix.quarolor.im.bean.FinanceGroup;
import com.jalverix.quarolor.im.imservice.entity.NotifyMessage;
import com.jalverix.quarolor.im.imservice.entity.TGroupNotify;
import com.jalverix.quarolor.im.imservice.manager.IMGroupManager;
import com.jalverix.quarolor.im.imservice.manager.IMLoginManager;
import com.quarolor.data.entity.UserEntity;

import app.contact.db.UserCache;
import app.util.text.StringUtils;
import app.util2.AppContext;

import java.util.ArrayList;
import java.util.List;

public class NotifyRenderView extends LinearLayout {
    /**
     * Assigned in onFinishInflate and null until then, so getNotify and renderNotify need an
     * inflated view.
     */
    public TextView notifyText;

    public NotifyRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Inflated with attachToRoot false, so the caller adds it to a parent itself; the cast holds
     * only while the layout's root element is this class.
     */
    public static NotifyRenderView create(Context context, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        NotifyRenderView view = (NotifyRenderView) inflater.inflate(R.layout.im_message_group_notify, parent, false);

        return view;
    }

    /**
     * Returns whatever renderNotify last displayed; after a null or empty message this is an empty
     * string, because setText(null) leaves the TextView holding empty text.
     */
    public String getNotify(){
        return notifyText.getText().toString();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        notifyText = (TextView) findViewById(R.id.group_notify);
        // The already-pixel size is scaled directly;
        // adding 0.5 before the int cast rounds to nearest, e.g. 30px at scale 1.15 gives 34.5 +
        // 0.5, which is 35.
        notifyText.setTextSize(TypedValue.COMPLEX_UNIT_PX,  (int) (notifyText.getTextSize() * AppContext.getFontScale() + 0.5f));
    }

    /**
     * Every person named in the rendered sentence goes through here, so the name is the one
     * IMGroupManager resolves for that user within this group.
     */
    public final String getMemberShowName(int groupImId, UserEntity userEntity){
        return IMGroupManager.instance().getShowName(groupImId, userEntity);
    }

    /**
     * Renders the group notification and returns the ids of users that could not be found locally.
     */
    public ArrayList<Integer> renderNotify(NotifyMessage notifyMessage){
        // Cleared first so a reused view never keeps the previous notice when an early return
        // below leaves the text unset.
        notifyText.setText(null);
        // A null message yields a new empty list rather than null, so callers can iterate the
        // result without a check.
        if(notifyMessage == null) return new ArrayList<>();
        ArrayList<Integer> needIds = new ArrayList();
        String notify = notifyMessage.getContent();
        int groupImId = notifyMessage.getToId();
        // financeGroup is non-null only when IMGroupManager finds a finance group for this id; in
        // both branches it switches the member-added wording to join_group_notify, which names no
        // actor.
        FinanceGroup financeGroup = IMGroupManager.instance().findFinanceGroup(groupImId);
        GroupEntity group =IMGroupManager.instance().findGroup(groupImId);
        if(group == null){
            GroupEntity tempGroup = new GroupEntity("");
            tempGroup.setImId(groupImId);
            tempGroup.setCreatorId(notifyMessage.getFromId());
        }

        // Empty content returns before the sender is looked up, so an unknown sender is not
        // reported for such a message.
        if (StringUtils.isEmpty(notify)) {
            return new ArrayList<>();
        }

        notify = notify.trim();
        // TGroupNotify.check supplies the type, the group name, the affected user list and a raw
        // content string used by the default case.
        TGroupNotify content = TGroupNotify.check(notify);
        if (content.getType() == 99) {
            notifyText.setText("[系统错误]"  );
        }

        // Ids of the users the notice is about; for type 5 the first entry is read as the inviter.
        List<Integer> entityIds = UserCache.toIntegerIds(content.getUsers());

        int type = content.getType();
        String groupName = content.getName();
        String showMessage = "";
        //操作者是自己是
        if (notifyMessage.getFromId() == IMLoginManager.instance().getIMId()) {
            UserEntity fromEntity = UserCache.getInstance().findUserByIdText(String.valueOf(notifyMessage.getFromId()));
            if(fromEntity == null)
            {
                // A placeholder with imId Integer.MAX_VALUE lets the comparisons below run without
                // null checks, while the real sender id is queued in needIds.
                fromEntity = new UserEntity(Integer.MAX_VALUE, "", "", "");
                needIds.add(notifyMessage.getFromId());
            }
            switch (type) {
                case 0: // members removed
                    int userId = 0;
                    // Unknown ids are added to needIds and left out of the text, and known names
                    // are joined with 、. For example, ids 7, 8 and 9 with 8 missing render as
                    // "A、C" and add 8 to needIds.
                    for (Integer imId : entityIds) {
                        userId = imId;
                        UserEntity userEntity_arr = UserCache.getInstance().findUserAnywhere(userId);
                        if (userEntity_arr == null){
                            needIds.add(userId);
                        }
                        if (showMessage.isEmpty() && userEntity_arr != null) {
                            showMessage = getMemberShowName(groupImId, userEntity_arr);
                        } else if(userEntity_arr != null){
                            showMessage = showMessage.concat(
                                    "、" + getMemberShowName(groupImId, userEntity_arr));
                        }
                    }
                    notifyText.setText(String.format(getResources().getString(R.string.delete_group_member_notify), "你",showMessage));
                    break;
                case 1: // members added
                    for (Integer imId : entityIds) {
                        int userId_arr = imId;
                        UserEntity userEntity_arr = UserCache.getInstance().findUserAnywhere(userId_arr);
                        // The sender is skipped so only the other members are listed; unknown ids
                        // are recorded but not shown.
                        if(userEntity_arr == null || userEntity_arr.getImId() == fromEntity.getImId()){
                            if(userEntity_arr == null){
                                needIds.add(imId);
                            }
                            continue;
                        }
                        if (showMessage.isEmpty()) {
                            showMessage = getMemberShowName(groupImId, userEntity_arr);

                        } else {
                            showMessage = showMessage.concat(  "、" + getMemberShowName(groupImId, userEntity_arr));
                        }
                    }
                    // Finance groups get a sentence with only the member list, and other groups
                    // also name the actor.
                    if(financeGroup != null){
                        notifyText.setText(String.format(getResources().getString(R.string.join_group_notify), showMessage));
                    }
                    else{
                        notifyText.setText(String.format(getResources().getString(R.string.add_group_member_notify), "你", showMessage));
                    }

                    break;
                case 4: // quit group
                    notifyText.setText(String.format(getResources().getString(R.string.quit_group_notify), "你"));
                    break;
                case 2: // group renamed
                    notifyText.setText(String.format(getResources().getString(R.string.modify_group_name_notify), "你", groupName));
                    break;

                case 5: // joined by scan
                    // The first listed id is the inviter. It reads 你 when it is the logged-in user
                    // and otherwise its group name. When the inviter is unknown it stays empty and
                    // its id goes to needIds.
                    int fromId = entityIds.get(0);
                    String invite = "";
                    if (IMLoginManager.instance().getIMId() == fromId) {
                        invite = "你";
                    } else {
                        UserEntity userEntity_arr = UserCache.getInstance().findUserAnywhere(fromId);
                        if(userEntity_arr == null){
                            needIds.add(fromId);
                        }
                        else{
                            invite = getMemberShowName(groupImId, userEntity_arr);
                        }
                    }
                    String inviteWord = getResources().getString(R.string.scan_join_group_notify);
                    // Both placeholders read 你 when the logged-in user is both sender and inviter.
                    notifyText.setText(String.format(inviteWord, "你", invite));
                    break;
                case 3: // group disbanded
                    notifyText.setText(String.format(getResources().getString(R.string.disband_group_notify), "你"));
                    break;
                // Any other type shows the content string from the notice as is.
                default:
                    notifyText.setText(content.getContent());
                    break;
            }
        } else {
            //其他用户操作
            UserEntity fromEntity = UserCache.getInstance().findUserByIdText(String.valueOf(notifyMessage.getFromId()));
            // Another member acted, so the actor placeholder is the sender's group name. An
            // unknown sender is named from the blank placeholder entity, and its real id is
            // queued.
            if(fromEntity == null)
            {
                fromEntity = new UserEntity(Integer.MAX_VALUE, "", "", "");
                needIds.add(notifyMessage.getFromId());
            }
            switch (type) {
                case 0: // members removed
                    int userId = 0;
                    for (Integer imId : entityIds) {
                        userId = imId;
                        UserEntity userEntity = UserCache.getInstance().findUserAnywhere(userId);
                        // Here the sender is skipped and the logged-in user, when listed, is
                        // written as 你. For example, sender A removing B and the viewer renders
                        // "B、你".
                        if(userEntity == null || userEntity.getImId() == fromEntity.getImId()){
                            if(userEntity == null){
                                needIds.add(imId);
                            }
                            continue;
                        }
                        if (showMessage.isEmpty()) {
                            showMessage = userEntity.getImId() == IMLoginManager.instance().getIMId() ? "你" : getMemberShowName(groupImId, userEntity);
                        } else {
                            showMessage = showMessage.concat(
                                    userEntity.getImId() == IMLoginManager.instance().getIMId() ? "、你" : "、" + getMemberShowName(groupImId, userEntity));
                        }
                    }
                    // The sender's group name takes the actor slot that the other branch fills
                    // with 你.
                    notifyText.setText(String.format(getResources().getString(R.string.delete_group_member_notify),getMemberShowName(groupImId, fromEntity), showMessage));
                    break;
                case 1: // members added
                    for (Integer imId : entityIds) {
                        int userId_arr = imId;
                        UserEntity userEntity = UserCache.getInstance().findUserAnywhere(userId_arr);
                        if(userEntity == null || userEntity.getImId() == fromEntity.getImId()){
                            if(userEntity == null){
                                needIds.add(imId);
                            }
                            continue;
                        }
                        if (showMessage.isEmpty()) {
                            showMessage = userEntity.getImId() == IMLoginManager.instance().getIMId() ? "你" : getMemberShowName(groupImId, userEntity);

                        } else {
                            showMessage = showMessage.concat(
                                    userEntity.getImId() == IMLoginManager.instance().getIMId() ? "、你" : "、" + getMemberShowName(groupImId, userEntity));
                        }
                    }
                    if(financeGroup != null){
                        notifyText.setText(String.format(getResources().getString(R.string.join_group_notify), showMessage));
                    }
                    else{
                        notifyText.setText(String.format(getResources().getString(R.string.add_group_member_notify), getMemberShowName(groupImId, fromEntity), showMessage));
                    }

                    break;
                case 4: // quit group
                    notifyText.setText(String.format(getResources().getString(R.string.quit_group_notify), getMemberShowName(groupImId, fromEntity)));

                    break;
                case 2: // group renamed
                    notifyText.setText(String.format(getResources().getString(R.string.modify_group_name_notify), getMemberShowName(groupImId, fromEntity), groupName));
                    break;
                case 5: // joined by scan
                    // Same inviter resolution as the self branch, but the joiner slot is filled
                    // with the sender's group name.
                    int fromId = entityIds.get(0);
                    String invite = "";
                    if (IMLoginManager.instance().getIMId() == fromId) {
                        invite = "你";
                    } else {
                        UserEntity userEntity = UserCache.getInstance().findUserAnywhere(fromId);
                        if(userEntity == null){
                            needIds.add(fromId);
                        }
                        else{
                            invite = getMemberShowName(groupImId, userEntity);
                        }
                    }
                    String inviteWord = getResources().getString(R.string.scan_join_group_notify);
                    notifyText.setText(String.format(inviteWord, getMemberShowName(groupImId, fromEntity), invite));
                    break;
                case 3: // group disbanded
                    notifyText.setText(String.format(getResources().getString(R.string.disband_group_notify), getMemberShowName(groupImId, fromEntity)));
                    break;
                default:
                    notifyText.setText(content.getContent());
                    break;
            }
        }
        // Holds every id whose name was left out or blanked; an id can appear twice, since the
        // sender and the listed users are checked separately.
        return needIds;
    }


}
