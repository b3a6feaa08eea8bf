/*
 * Forwards ListView item clicks to TreeNodeAdapter2.onNodeClick, turning the list position into an
 * index into the adapter's visible nodes.
 */
package app.crm.widget;

import android.view.View;
import android.widget.AdapterView;

public class TreeItemClickListener implements AdapterView.OnItemClickListener  {

    private final TreeNodeAdapter2 owner;

    public TreeItemClickListener(TreeNodeAdapter2 owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 列表位置与可见节点下标相差 1
        owner.onNodeClick(position - 1);
    }
}
