/*
 * Shows a lazily loaded personnel tree in a ListView, with subclasses building each row view.
 * allNodes holds every loaded node in display order, and visibleNodes holds the roots plus the
 * nodes whose parent is expanded. A row tap goes through TreeItemClickListener to onNodeClick.
 * onNodeClick keeps a single checked node and either toggles loaded children or asks CrmController
 * for them. TreeLoadCallback then inserts the result after its parent and refreshes.
 * checkedPosition is an index into visibleNodes, not a node reference.
 */
package app.crm.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import app.crm.CrmController;

import com.jalverix.quarolor.crm.bean.TSNode;
import com.jalverix.quarolor.crm.bean.TSelectPersonnel;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：树形列表适配器
 */
public abstract class TreeNodeAdapter2 extends BaseAdapter {

    /**
     * 记录树结构的深度（没有使用到）
     */
    protected int depth = 0;
    /**
     * 此参数表示：所有的节点集合（包含已经展开的，未展开的，可能因为父节点未展开看不到但实际已经加载到内存中的节点）
     */
    protected List<TSNode> allNodes;
    /**
     * 此参数表示：树中当前可视的节点集合
     */
    protected List<TSNode> visibleNodes;
    /**
     * -1 means no node is checked; otherwise the value is an index into visibleNodes.
     */
    private int checkedPosition = -1;
    protected Context context;

    public TreeNodeAdapter2(ListView listView, Context context, List<TSNode> allNodes, int depth) {
        this.context = context;
        // The given list is kept as allNodes, and its nodes' children are cleared so every node
        // starts unloaded and is filled only by attachChildNodes.
        for (TSNode treeNode : allNodes){
            treeNode.getChildren().clear();
        }
        //初始化深度
        this.depth = depth;
        this.allNodes = allNodes;
        //初始化树
        this.visibleNodes = filterVisibleNodes(this.allNodes);

        // Registering here replaces any item click listener the ListView had, so clicks reach
        // onNodeClick of the latest adapter.
        listView.setOnItemClickListener(new TreeItemClickListener(this));
    }

    public static void addChildNodes(TreeNodeAdapter2 adapter, List<TSelectPersonnel> data, TSNode pid) {
        adapter.attachChildNodes(data, pid);
    }

    /**
     * Copies into the existing visibleNodes list instead of replacing it, so nodes must be a
     * different list; passing visibleNodes itself would empty it at clear. An empty result clears
     * the list without calling notifyDataSetChanged.
     */
    public void updateVisibleNodes(List<TSNode> nodes) {
        this.visibleNodes.clear();
        this.visibleNodes.addAll(nodes);
        if (!this.visibleNodes.isEmpty()) {
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        //返回可视节点的数目
        return visibleNodes.size();
    }

    @Override
    public Object getItem(int position) {
        return visibleNodes.get(position);
    }

    @Override public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final TSNode node = visibleNodes.get(position);
        View layout = createItemView(node, position, convertView, parent);

        //按节点层级设置左侧缩进
        layout.setPadding(node.getLevel() * 30, 3, 3, 3);
        return layout;

    }

    public void onNodeClick(int clickPosition) {
        final TSNode treeNode = visibleNodes.get(clickPosition);
        if (treeNode != null) {
            // Unchecks the previously checked node first, so at most one node stays checked.
            if (checkedPosition != -1){
                TSNode node = visibleNodes.get(checkedPosition);
                if (node != null){
                   node.setChecked(false);
                }
            }

            // A different node is toggled and is remembered only if it ends up checked. Tapping
            // the checked node again leaves it unchecked from the step above. For example, with
            // checkedPosition 2, tapping 5 unchecks 2 and checks 5, while tapping 2 unchecks it
            // and leaves -1.
            if (checkedPosition != clickPosition){
                treeNode.setChecked(!treeNode.isChecked());
                if (treeNode.isChecked()){
                    checkedPosition = clickPosition;
                }
            }else {
                checkedPosition = -1;
            }

            if (treeNode.isLeaf()) {
                List<TSNode> children = treeNode.getChildren();

                if (children != null && !children.isEmpty()) { //如果已经加载过了，那么可能是展开或者收缩操作
                    boolean expand = !treeNode.isExpand();
                    treeNode.setExpand(expand);
                    updateVisibleNodes(filterVisibleNodes(allNodes));//过滤掉不可视的节点
                } else {
                    updateVisibleNodes(filterVisibleNodes(allNodes));
                    CrmController.getInstance().queryPersonnel(context, String.valueOf(treeNode.getBean().getCODE()), 4, new TreeLoadCallback(this, treeNode));
                }
            } else {
                updateVisibleNodes(filterVisibleNodes(allNodes));
            }
        }
    }

    public void clearSelection() {
        // Returns early when nothing is checked, so expand states are kept in that case too.
        if (checkedPosition == -1) {
            return;
        }

        TSNode node = visibleNodes.get(checkedPosition);
        if (node != null){
            node.setChecked(false);
        }
        checkedPosition = -1;


        // Collapses every visible expanded node, then refreshes so their descendants drop out of
        // view.
        for (TSNode treeNode : visibleNodes) {
            if (treeNode.isExpand()){
                treeNode.setExpand(!treeNode.isExpand());
            }
        }
        updateVisibleNodes(filterVisibleNodes(allNodes));
    }

    /**
     * 将查找到数据节点放到树中
     *
     * @param data 加载到的子节点数据
     * @param pid  父节点
     */
    private void attachChildNodes(List<TSelectPersonnel> data, TSNode pid) {
        // Returns on an empty result, and when the parent already has children, so a repeated or
        // late answer cannot insert the same nodes twice.
        if (data.isEmpty() || (pid.getChildren() != null && !pid.getChildren().isEmpty())) {
            return;
        }

        List<TSNode> nodes = new ArrayList<>();
        for (TSelectPersonnel item : data) {
            TSNode node = new TSNode();
            node.setBean(item);
            node.setParent(pid);
            nodes.add(node);
        }

        pid.setChildren(nodes);

        if(!nodes.isEmpty()){
            // The parent's expand flag is flipped, which opens it when it was collapsed.
            pid.setExpand(!pid.isExpand());
        }

        int k = -1;
        // Finds the parent in allNodes by equals and inserts its children right after it, keeping
        // allNodes in display order. For example, [A, B] with children a1 and a2 loaded for A
        // becomes [A, a1, a2, B].
        for (int i = 0; i < allNodes.size(); i++) {
            if (allNodes.get(i).equals(pid) && !allNodes.get(i).getChildren().isEmpty()) {
                k = i;
                break;
            }
        }
        if (k != -1) {
            allNodes.addAll(k + 1, allNodes.get(k).getChildren());
        }
    }

    /**
     * 获取可见节点
     *
     * @param treeNodes 所有的树节点
     * @return 可见的树节点
     */
    public static List<TSNode> filterVisibleNodes(List<TSNode> treeNodes) {
        List<TSNode> visibleNodes = new ArrayList<>();
        for (TSNode node : treeNodes) {
            // Keeps roots and nodes whose parent is expanded, in the order of treeNodes, and
            // returns a new list on each call.
            if (node.isRoot() || node.isParentExpand()) {
                visibleNodes.add(node);
            }
        }

        return visibleNodes;
    }

    public abstract View createItemView(TSNode treeNode, int position, View vireConvert, ViewGroup parent);

    public TSNode getCheckedNode() {
        if (checkedPosition == -1){
            return null;
        }else {
            // Returns whichever node now sits at that index in visibleNodes.
            return visibleNodes.get(checkedPosition);
        }
    }


}
