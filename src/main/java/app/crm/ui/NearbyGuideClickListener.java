/*
 * Closes the nearby guide popup and saves the value false under the nearby guide key in the
 * session store, using the popup's context.
 */
package app.crm.ui;

import android.view.View;

import app.crm.util.CrmSessionStore;

public class NearbyGuideClickListener implements View.OnClickListener
{
	public final NearbyGuidePopupWindow owner;

	public NearbyGuideClickListener(NearbyGuidePopupWindow owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(View v)
	{
		owner.dismiss();
		CrmSessionStore.saveLoginValue(NearbyGuidePopupWindow.getContext(owner), "inFormState_nearby_ep_guide", "false");  //设置第一次提示
	}
}
