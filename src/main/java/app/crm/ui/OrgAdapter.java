/*
 * Binds organisation rows for a PullDownWindow. A row whose org id equals the window's stored
 * position value shows in the selected colour with its check icon visible. Every other row uses
 * the unselected colour, with the icon hidden but still taking space.
 */
package app.crm.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.bean.TGjOrg;

import app.ui.adapter.BaseListAdapter;

import java.util.List;

public class OrgAdapter extends BaseListAdapter<TGjOrg>
{
	public final PullDownWindow owner;

	public OrgAdapter(PullDownWindow owner, Context context, List<TGjOrg> data, int layoutResId)
	{
		super(context, data, layoutResId);
		this.owner = owner;
	}

	@Override
	public void bindItem(ItemViewHolder helper, TGjOrg item, int position)
	{
		TextView textView = (TextView)helper.findView(R.id.tv_name);
		ImageView imageView = (ImageView)helper.findView(R.id.iv_select);
		imageView.setImageResource(R.mipmap.crm_select);

		// The stored value is compared with the row's org id, not its list index.
		int color = PullDownWindow.getPosition(this.owner) == item.getORG_ID() ? R.color.crm_btnText : R.color.crm_tab_unbg;
		textView.setTextColor(context.getResources().getColor(color));
		textView.setText(item.getORG_NAME());
		imageView.setVisibility(PullDownWindow.getPosition(this.owner) == item.getORG_ID() ? View.VISIBLE : View.INVISIBLE);
	}
}
