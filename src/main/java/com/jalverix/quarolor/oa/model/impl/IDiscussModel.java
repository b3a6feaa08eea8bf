/*
 * Keeps a DiscussBean list that is read whole and grows one item at a time through pushDiscuss.
 */
package com.jalverix.quarolor.oa.model.impl;

import com.jalverix.quarolor.oa.bean.DiscussBean;

import java.util.List;

public interface IDiscussModel {
    public List<DiscussBean> getDiscussList();
    public void pushDiscuss(DiscussBean discuss);
}
