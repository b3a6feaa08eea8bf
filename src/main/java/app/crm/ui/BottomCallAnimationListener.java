/*
 * Finishes a BottomCallListView hide animation. When it ends, the root view is set to GONE and the
 * view's off flag is cleared, so that state changes only after the animation completes.
 */
package app.crm.ui;

import android.view.View;
import android.view.animation.Animation;

import com.jalverix.quarolor.crm.view.BottomCallListView;

public class BottomCallAnimationListener implements Animation.AnimationListener
{
	public final BottomCallListView view;

	public BottomCallAnimationListener(BottomCallListView view)
	{
		this.view = view;
	}

	@Override
	public void onAnimationStart(Animation animation)
	{}

	@Override
	public void onAnimationEnd(Animation animation)
	{
		this.view.rootView.setVisibility(View.GONE);
		BottomCallListView.setIsOff(this.view, false);
	}

	@Override
	public void onAnimationRepeat(Animation animation)
	{}
}
