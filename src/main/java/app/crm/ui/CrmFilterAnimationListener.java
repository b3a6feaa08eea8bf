/*
 * Ends a CrmFilterView collapse animation. It hides the list and the mask with GONE, then resets
 * the arrow for the tab position given at construction; it does nothing at start or on repeat.
 */
package app.crm.ui;

import android.view.View;
import android.view.animation.Animation;

import com.jalverix.quarolor.crm.view.CrmFilterView;

public class CrmFilterAnimationListener implements Animation.AnimationListener
{
	public final int position;
	public final CrmFilterView view;

	public CrmFilterAnimationListener(CrmFilterView view, int pos)
	{
		this.view = view;
		this.position = pos;
	}

	@Override
	public void onAnimationStart(Animation animation)
	{
	}

	@Override
	public void onAnimationEnd(Animation animation)
	{
		CrmFilterView.getListView(this.view).setVisibility(View.GONE);
		CrmFilterView.getMaskView(this.view).setVisibility(View.GONE);

		this.view.setArrowState(false, this.position);
	}

	@Override
	public void onAnimationRepeat(Animation animation)
	{
	}
}
