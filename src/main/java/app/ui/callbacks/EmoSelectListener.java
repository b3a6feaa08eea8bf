/*
 * Handles taps in the chat's default emoticon panel. Position 0 opens the emoticon settings screen
 * with every emoticon bean. Any other position looks up that emoticon and, if it has a URL and the
 * group check passes, sends it as an image message built for forwarding. The message is added to
 * the chat list before it is handed to the message manager.
 */
package app.ui.callbacks;

import android.text.TextUtils;

import com.jalverix.quarolor.im.bean.TEmoBean;
import com.jalverix.quarolor.im.imservice.entity.ImageMessage;
import com.jalverix.quarolor.im.imservice.manager.IMMessageManager;
import com.jalverix.quarolor.im.ui.activity.ChatActivity;
import com.jalverix.quarolor.im.ui.activity.DefEmoSetActivity;
import com.jalverix.quarolor.im.ui.widget.DefEmoLayout;

public class EmoSelectListener implements DefEmoLayout.DefEmoItemClickListener {
    public final ChatActivity activity;

    public EmoSelectListener(ChatActivity chatActivity) {
        this.activity = chatActivity;
    }

    @Override
    public void onItemClick(int location, int adapterPosition) {
        if (location == 0) {
            DefEmoSetActivity.start(this.activity, ChatActivity.getDefEmoView(activity).getAllTEmoBeans());
        } else {
            TEmoBean bean = ChatActivity.getDefEmoView(activity).getEmo(location);
            if (bean != null && !TextUtils.isEmpty(bean.url)) {
                // When checkGroupBanned returns true nothing is built or sent.
                if (ChatActivity.checkGroupBanned(activity, false)) {
                    return;
                }
                ImageMessage imageMessage = ImageMessage.buildForForward(bean.url, ChatActivity.getLoginUser(activity), ChatActivity.getSessionEntity(activity));
                // Pushing into the visible list before sending lets the message appear at once.
                this.activity.pushList(imageMessage);
                IMMessageManager.instance().sendSingleMedia(imageMessage);
            }
        }
    }
}
