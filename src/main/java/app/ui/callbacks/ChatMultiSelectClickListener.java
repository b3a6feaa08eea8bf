/*
 * Handles the multi-select message toolbar, and each button uses the currently selected messages
 * in sorted order. Nothing happens when no message is selected. Forward opens a two-item menu (one
 * by one, or all together); the menu is built once and stored on the activity. The iv_share_weixin
 * and favorite buttons leave multi-select mode before they act. Any other button also leaves the
 * mode and shows a toast with the selected count.
 */
package app.ui.callbacks;

import android.view.View;

import app.chat.export.ChatHtmlExport;
import app.home.popup.ActionMenu;
import app.util.DialogHelper;
import com.jalverix.quarolor.R;
import com.jalverix.quarolor.im.ui.activity.ChatActivity;
import com.quarolor.data.entity.MessageEntity;

public class ChatMultiSelectClickListener implements View.OnClickListener {

    public final ChatActivity activity;
    public ChatMultiSelectClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        final MessageEntity[] selectedMsgs = ChatActivity.getMessageAdapter(activity).getSortedSelectedMessages();
        if(selectedMsgs.length == 0)
            return;
        switch (v.getId()){
            case R.id.iv_multi_forward: {
                final ChatActivity activity = this.activity;
                // The menu is created and stored only on the first forward. Later clicks reuse it
                // but attach a new ForwardToContactListener, so it acts on the current selection
                // rather than the first one.
                if(ChatActivity.getCustomPopup(activity) == null) {
                    ChatActivity.setCustomPopup(activity,new ActionMenu(activity, activity.getWindow().getDecorView(),null));
                    ChatActivity.getCustomPopup(activity).addItem(activity.getString(R.string.forward_onebyone),activity.getResources().getColor(R.color.color_03)).setTextSize(18)
                            .addSecondItem(activity.getString(R.string.forward_together),activity.getResources().getColor(R.color.color_03)).setSecondTextSize(18)
                            .setOnItemClickListener(new ForwardToContactListener(this,selectedMsgs)).show();
                } else {
                    ChatActivity.getCustomPopup(activity).setOnItemClickListener(new ForwardToContactListener(this,selectedMsgs)).show();
                }
                break;
            }
            case R.id.iv_share_weixin:
                // If the selection holds messages other than text or images, a confirmation dialog
                // takes over and the mode is left unchanged; MessageDeleteListener handles both
                // buttons.
                if(ChatHtmlExport.hasOtherMessageTypes(selectedMsgs)){
                    MessageDeleteListener deleteListener = new MessageDeleteListener(this,selectedMsgs);
                    DialogHelper.showTwoButtonDialog(activity,"选择消息中，仅支持文字/图片转发至微信，是否继续？","继续","取消",deleteListener,deleteListener);
                    break;
                }
                activity.onModeStateChange(false,0);
                ChatActivity.getMessageAdapter(activity).setMultiSelectMode(false);
                activity.shareMessages(selectedMsgs);
                break;
            case R.id.iv_multi_favorite:
                activity.onModeStateChange(false,0);
                ChatActivity.getMessageAdapter(activity).setMultiSelectMode(false);
                activity.collectMessages(selectedMsgs);
                break;
            default:
                activity.onModeStateChange(false,0);
                ChatActivity.getMessageAdapter(activity).setMultiSelectMode(false);
                activity.showToast("正在修改，选择了 ：" + ChatActivity.getMessageAdapter(activity).getSelectedCount() + "条消息");
                break;

        }
    }

}
