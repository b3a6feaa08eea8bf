/*
 * Listener for the animation started by StartAnimationTask in LargeTalkActivity. When the
 * animation ends it hides the small layout, so that layout stays visible while the animation
 * plays. Start and repeat events are ignored.
 */
package app.ui.callbacks;

import android.view.View;
import android.view.animation.Animation;

import com.jalverix.quarolor.im.ui.activity.LargeTalkActivity;

// ==================== LargeTalkActivity 独立类 ====================

/** 动画监听 */
public class LargeTalkAnimationListener implements Animation.AnimationListener {
	@SuppressWarnings("FieldCanBeLocal")
	public final StartAnimationTask holder;

	public LargeTalkAnimationListener(StartAnimationTask holder) {
		this.holder = holder;
	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	@Override
	public void onAnimationEnd(Animation animation) {
		LargeTalkActivity.getSmallLayout(holder.activity).setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}
}
