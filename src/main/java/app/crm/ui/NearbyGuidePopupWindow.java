/*
 * A full-screen guide popup. Its button view is the only control wired here, and it closes the
 * popup through NearbyGuideClickListener, which also records the guide flag.
 */
package app.crm.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.jalverix.quarolor.R;

/**
 * 附近引导提示
 */
public class NearbyGuidePopupWindow extends PopupWindow
{
	public Context context;

	public View contentView;

	public NearbyGuidePopupWindow(Context context)
	{
		this.context = context;

		this.contentView = View.inflate(this.context, R.layout.popupwindow_crm_guide, null);
		setContentView(contentView);

		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		View btn = this.contentView.findViewById(R.id.iv_btn);
		btn.setOnClickListener(new NearbyGuideClickListener(this));
	}

	/**
	 * Static accessor that gives the click listener the context it needs for the session store.
	 */
	public static Context getContext(NearbyGuidePopupWindow owner)
	{
		return owner.context;
	}

	public void showAtCenter(View anchor)
	{
		// Centres the popup in the anchor's window with zero offsets.
		showAtLocation(anchor, Gravity.CENTER, 0, 0);
	}
}
