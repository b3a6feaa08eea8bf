/*
 * Receives the robot list loaded for a chat. On a non-null list it adds a robot button to the
 * add-panel, builds a RobotSelectPopup from the list and stores it on the activity, then attaches
 * RobotClickListener to that popup.
 */
package app.ui.callbacks;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.im.bean.RobotEntity;
import com.jalverix.quarolor.im.bean.TPanelBean;
import com.jalverix.quarolor.im.ui.activity.ChatActivity;

import java.util.List;

import app.chat.adapter.ChatPanelAdapter;
import app.call.ui3.RobotSelectPopup;
import app.download.FinishCallback;

// ==================== ChatActivity 独立内部类 ====================

/** ChatActivity 获取机器人回调 */
public class ChatRobotLoadCallback implements FinishCallback<List<RobotEntity>> {
	@SuppressWarnings("FieldCanBeLocal")
	public final ChatActivity activity;

	public ChatRobotLoadCallback(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void finish(List<RobotEntity> entity) {
		// A null list leaves the panel unchanged, while an empty but non-null list still adds the
		// button and popup.
		if (entity != null) {
			// 显示机器人按钮
			((ChatPanelAdapter) ChatActivity.getAddPanelList(activity).getAdapter())
					.addPanel(new TPanelBean(R.drawable.im_xn_online_bg, activity.getString(R.string.im_xn_btn)));
			// 初始化机器人列表弹框
			ChatActivity.setOnlineStatusView(activity, new RobotSelectPopup(activity, entity));
			// 机器人列表点击回调
			ChatActivity.getOnlineStatusView(activity).setOnSelectItemListener(new RobotClickListener(this));
		}
	}
}
