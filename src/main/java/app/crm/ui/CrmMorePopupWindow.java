/*
 * A drop-down menu with three entries, inflated in the constructor: customer search, nearby
 * enterprises and new entry. Each click starts the matching screen and then dismisses the popup.
 * showAlignedRight measures the content before showing it so the popup's right edge can line up
 * near the anchor's right edge.
 */
package app.crm.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.activity.NewUsersEnteringAct;

import app.crm.util.CrmNavigator;
import app.util.DensityUtil;

public class CrmMorePopupWindow extends PopupWindow implements View.OnClickListener
{
	public Context context;

	public View contentView;

	public CrmMorePopupWindow(Context context)
	{
		this.context = context;

		contentView = LayoutInflater.from(this.context).inflate(R.layout.popwindow_crm_cust_more, null);
		setContentView(contentView);

		setWidth(WindowManager.LayoutParams.WRAP_CONTENT);

		// The height is fixed at 140 dp, converted to pixels for this display.
		setHeight(DensityUtil.dpToPx(this.context, 140.0F));

		initViews(contentView);
	}

	public final void initViews(View v)
	{
		View llSearch = v.findViewById(R.id.ll_search_cust);
		View llNearbyQy = v.findViewById(R.id.ll_nearby_qy);
		View llNewEntry = v.findViewById(R.id.ll_new_entry);

		llSearch.setOnClickListener(this);
		llNearbyQy.setOnClickListener(this);
		llNewEntry.setOnClickListener(this);

		// Focusable and outside-touchable let taps outside the popup close it. The transparent
		// background keeps the layout's own look.
		setFocusable(true);
		setOutsideTouchable(true);

		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	public void showAlignedRight(View anchor)
	{
		int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(
				0, View.MeasureSpec.UNSPECIFIED
		);
		int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(
				0, View.MeasureSpec.UNSPECIFIED
		);

		// UNSPECIFIED specs give the content's natural size, which is needed because the popup has
		// not been laid out yet.
		contentView.measure(widthMeasureSpec, heightMeasureSpec);

		int measuredWidth = contentView.getMeasuredWidth();

		// Places the popup's right edge 10 px inside the anchor's right edge. For example, an
		// anchor 300 wide and content 200 wide give an x offset of 90.
		int xOffset = anchor.getMeasuredWidth() - measuredWidth - 10;

		showAsDropDown(anchor, xOffset, 0);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.ll_search_cust:
				CrmNavigator.startCrmSearch(context, "cust");
				break;

			case R.id.ll_new_entry:
				context.startActivity(NewUsersEnteringAct.newIntent(context, "", ""));
				break;

			case R.id.ll_nearby_qy:
				CrmNavigator.startNearbyEnterpriseList(context);
				break;
		}
		// Dismisses after any click, including ids not handled above.
		dismiss();
	}
}
