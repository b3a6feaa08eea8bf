/*
 * Builds the rows of a personnel selection tree for a ListView by filling the createItemView hook
 * of TreeNodeAdapter2. Each node gets its name, an expand icon and a check mark from its state.
 * Recycled rows keep their child views in a ViewHolder stored in the view tag.
 */
package app.crm.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.crm.bean.TSNode;
import com.jalverix.quarolor.crm.bean.TSelectPersonnel;

import java.util.List;

/**
 * 人员选择树的适配器
 */
public class TreeNodeAdapter extends TreeNodeAdapter2 {

	public TreeNodeAdapter(ListView listView, Context context,
			List<TSNode> nodes, int expandLevel) {
		super(listView, context, nodes, expandLevel);
	}

	@Override
	public View createItemView(TSNode node, int position, View convertView,
			ViewGroup parent) {
		ViewHolder holder;
		// A new row is inflated and its child views are looked up once and cached in the tag; a
		// reused row reads them back, so findViewById runs only when a row is created.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_crm_tree_view,
					null);
			holder = new ViewHolder();
			holder.icon = (ImageView) convertView
					.findViewById(com.jalverix.quarolor.R.id.iv);
			holder.label = (TextView) convertView.findViewById(R.id.tv);
			holder.selectIcon = (ImageView) convertView
					.findViewById(R.id.iv_select);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		TSelectPersonnel bean = node.getBean();
		holder.label.setText(bean.getNAME());
		TSelectPersonnel personnel = node.getBean();
		if (personnel != null) {
			// When getILEAF() returns 0, the icon is INVISIBLE, which keeps its layout space; any
			// other value shows it, and without a bean, the visibility is left as the reused row
			// had it.
			holder.icon.setVisibility(personnel.getILEAF() == 0 ? View.INVISIBLE
					: View.VISIBLE);
		}
		// 展开/收起图标
		holder.icon.setImageResource(node.isExpand() ? R.mipmap.crm_tree_ex_icon
				: R.mipmap.crm_tree_ec_icon);
		// The check mark is GONE for unchecked nodes, so it takes no space, unlike the expand
		// icon.
		holder.selectIcon.setVisibility(node.isChecked() ? View.VISIBLE
				: View.GONE);
		return convertView;
	}

	private final class ViewHolder {
		public ImageView icon;
		public TextView label;
		public ImageView selectIcon;

		public ViewHolder() {
		}
	}
}
