/*
 * Wraps a TSelectPersonnel in a tree node with parent and child links plus checked and expanded
 * flags. Depth, root status and the parent's expanded state are worked out from the parent link
 * each time they are asked for, and collapsing a node cascades down through all its descendants.
 */
package com.jalverix.quarolor.crm.bean;

import java.util.ArrayList;
import java.util.List;

public class TSNode {

    //父节点
    public TSNode parent;
    //儿子节点
    public List<TSNode> children = new ArrayList<>();
    //真实节点类
    public TSelectPersonnel bean;
    //是否被选中
    public boolean isChecked;
    //是否展开
    public boolean isExpand = false;


    /**
     * 当前节点的深度 root为0
     */
    public int getLevel() {
        // Recurses up the chain: a root gives 0, its child 1, a grandchild 2, and each call walks
        // the whole path to the root.
        return parent == null ? 0 : parent.getLevel() + 1;
    }

    /**
     * 判断是否是叶子节点
     */
    public boolean isLeaf() {
        // Any ILEAF value other than 0 counts as a leaf, and bean must be set before this is
        // called.
        if (bean.getILEAF() == 0) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 获取父节点是否展开
     */
    public boolean isParentExpand() {
        // A root has no parent, so it reports false.
        if (parent == null) {
            return false;
        }
        return parent.isExpand();
    }

    /**
     * 是否是根节点
     */
    public boolean isRoot() {
        return parent == null;
    }


    public TSNode getParent() {
        return parent;
    }

    public void setParent(TSNode parent) {
        this.parent = parent;
    }

    public List<TSNode> getChildren() {
        return children;
    }

    public void setChildren(List<TSNode> children) {
        this.children = children;
    }

    public TSelectPersonnel getBean() {
        return bean;
    }

    public void setBean(TSelectPersonnel bean) {
        this.bean = bean;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public boolean isExpand() {
        return isExpand;
    }

    //收起时依次关闭子节点的展开
    public void setExpand(boolean expand) {
        isExpand = expand;
        // Only collapsing cascades; expanding a node leaves its children's flags as they were.
        if (!isExpand) {
            for (TSNode node : children) {
                node.setExpand(isExpand);
            }
        }
    }

}
