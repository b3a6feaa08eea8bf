/*
 * Handles message menu actions that arrive as push callbacks, switching on the action label.
 * Forwarding turns a video or image message into a forward copy stamped with the current login
 * info, then opens the choose-send screen. Adding an emoji passes the message's URL and path to
 * ImActionController.
 */
package app.chat.export;

import android.app.Activity;
import android.content.Context;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.im.imservice.entity.ImageMessage;
import com.jalverix.quarolor.im.imservice.entity.VideoMessage;
import com.jalverix.quarolor.im.imservice.manager.IMLoginManager;
import com.quarolor.data.entity.MessageEntity;

import app.chat.api.ImActionController;
import app.prefs.LoginPrefs;
import app.push.message.PushListener;
import app.push.message.PushMessage2;

/**
 * 处理消息menu点击事件
 */
public final class MessageMenuHandler implements PushListener {
    public final Context context;
    public final Activity activity;
    
    public MessageMenuHandler(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
    }
    
    @Override
    public void onMessage(String action, PushMessage2 data) {
        switch (action){
        case "转发":
            // Forwarding is skipped entirely when the current user's employee id is "-1".
            if("-1".equals(LoginPrefs.getCurrentUser(activity).getEmployeeId())){
                return;
            }
            MessageEntity msg;
            if(data instanceof VideoMessage){
                msg =((VideoMessage) data).copyForForward(IMLoginManager.instance().getLoginInfo());
            }else if(data instanceof ImageMessage){
                msg =((ImageMessage) data).copyForForward(IMLoginManager.instance().getLoginInfo());
            }else{
                // A message that is neither a video nor an image leaves the switch without opening
                // any screen.
                break;
            }
            IntentNavigator.openChooseSend(activity, msg, activity.getString(R.string.title_change_chat));
            break;
        case "添加表情":
            ImActionController.getInstance().addEmoji(context, data.getUrl(true), data.getPath());
            break;
        }
    }
}
