/*
 * Binds filter rows for CrmFilterView, which uses one adapter for both its type list and its time
 * list. The view's expanded flag picks the current list: when expanded, each row is compared with
 * typeData at typeIndex, otherwise with timeData at timeIndex. The matching row gets the check
 * icon and the selected colour. Each row also gets a click listener that stores its position as
 * the new index.
 */
package app.crm.ui;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.bean.TFilter;
import com.jalverix.quarolor.crm.view.CrmFilterView;

import app.ui.adapter.BaseListAdapter;

import java.util.List;

public class CrmFilterAdapter extends BaseListAdapter<TFilter.DataBean>
{
	public final CrmFilterView view;

	public CrmFilterAdapter(CrmFilterView view, Context context, List<TFilter.DataBean> data, int layoutResId)
	{
		super(context, data, layoutResId);
		this.view = view;
	}

	@Override
	public void bindItem(ItemViewHolder holder, TFilter.DataBean item, int position)
	{
		holder.setText(R.id.tv_name, item.getTypeText());
		TextView tvNum = (TextView)holder.findView(R.id.tv_num);
		// A count of -1 means no count and shows as empty text. Counts are visible only while the
		// type list is expanded.
		tvNum.setText(item.getTypeNum() == -1 ? "" : item.getTypeNum() + "");
		tvNum.setVisibility(CrmFilterView.getExpanded(this.view) ? View.VISIBLE : View.GONE);
		if (!CrmFilterView.getExpanded(this.view))
		{
			// Rows are matched by type id, not by position. Rows that don't match keep their
			// layout space because the icon is set to INVISIBLE rather than GONE.
			if (this.view.timeData.get(this.view.timeIndex).getTypeId() != item.getTypeId())
			{
				holder.findView(R.id.iv_select).setVisibility(View.INVISIBLE);
				holder.setTextColor(R.id.tv_name, this.view.getResources().getColor(R.color.crm_unselect_bg));
				holder.setTextColor(R.id.tv_num, this.view.getResources().getColor(R.color.crm_unselect_bg));
			}
			else
			{
				holder.findView(R.id.iv_select).setVisibility(View.VISIBLE);
				holder.setTextColor(R.id.tv_name, this.view.getResources().getColor(R.color.crm_tab_selectbg));
				holder.setTextColor(R.id.tv_num, this.view.getResources().getColor(R.color.crm_tab_selectbg));
			}
		}
		else
		{
			if (this.view.typeData.get(this.view.typeIndex).getTypeId() != item.getTypeId())
			{
				holder.findView(R.id.iv_select).setVisibility(View.INVISIBLE);
				holder.setTextColor(R.id.tv_name, this.view.getResources().getColor(R.color.crm_unselect_bg));
				holder.setTextColor(R.id.tv_num, this.view.getResources().getColor(R.color.crm_unselect_bg));
			}
			else
			{
				holder.findView(R.id.iv_select).setVisibility(View.VISIBLE);
				holder.setTextColor(R.id.tv_name, this.view.getResources().getColor(R.color.crm_tab_selectbg));
				holder.setTextColor(R.id.tv_num, this.view.getResources().getColor(R.color.crm_tab_selectbg));
			}
		}

		// A new listener is attached on every bind so that it carries the row's current position.
		holder.getItemView().setOnClickListener(new CrmFilterItemClickListener(this, position));
	}
}
