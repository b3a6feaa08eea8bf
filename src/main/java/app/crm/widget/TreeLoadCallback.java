/*
 * Receives personnel loaded for one tree node, grafts them into the tree as that node's children,
 * then recomputes and shows the visible nodes. Children must be attached first, since
 * filterVisibleNodes reads allNodes, where they are inserted.
 */
package app.crm.widget;

import app.net.ApiCallback;

import com.jalverix.quarolor.crm.bean.TSNode;
import com.jalverix.quarolor.crm.bean.TSelectPersonnel;

import java.util.List;

public class TreeLoadCallback extends ApiCallback<List< TSelectPersonnel>> {

    private final TreeNodeAdapter2 owner;
    private final TSNode node;

    public TreeLoadCallback(TreeNodeAdapter2 owner, TSNode node) {
        this.owner = owner;
        this.node = node;
    }

    @Override
    public void success(List<TSelectPersonnel> data) throws Exception {
        TreeNodeAdapter2.addChildNodes(owner, data, node);// 将获取到的子节点数据加入到Tree
        owner.updateVisibleNodes(TreeNodeAdapter2.filterVisibleNodes(owner.allNodes));// 过滤出可见的节点
    }

}
