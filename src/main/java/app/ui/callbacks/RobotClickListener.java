/*
 * Called when a robot is picked in the chat's robot popup. It opens a WebViewActivity on the
 * robot's app URL, with the robot's show name as the title; the two trailing flags are passed as
 * true and false.
 */
package app.ui.callbacks;

import android.app.Activity;

import com.jalverix.quarolor.h5.WebViewActivity;
import com.jalverix.quarolor.im.bean.RobotEntity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

// ==================== ChatActivity 独立类 ====================

/** 机器人点击回调 */
public class RobotClickListener implements Function1<RobotEntity, Unit> {
	@SuppressWarnings("FieldCanBeLocal")
	public final ChatRobotLoadCallback holder;

	public RobotClickListener(ChatRobotLoadCallback holder) {
		this.holder = holder;
	}

	@Override
	public Unit invoke(RobotEntity detail) {
		Activity activity = holder.activity.mContext;
		activity.startActivity(WebViewActivity.createIntent(activity, detail.getAppUrl(), detail.getShowName(), true,
				false));
		return null;
	}
}
