/*
 * Keeps an in-memory list of discussion entries: pushDiscuss appends to the end, and
 * getDiscussList hands back that same live list, so callers see every later push.
 */
package com.jalverix.quarolor.oa.model;

import com.jalverix.quarolor.oa.bean.DiscussBean;
import com.jalverix.quarolor.oa.model.impl.IDiscussModel;

import java.util.ArrayList;
import java.util.List;

public class DiscussModel implements IDiscussModel {

    public List<DiscussBean> mDiscussList;

    public DiscussModel() {
        mDiscussList = new ArrayList<>();
    }

    @Override
    public List<DiscussBean> getDiscussList() {
        return mDiscussList;
    }

    @Override
    public void pushDiscuss(DiscussBean bean) {
        mDiscussList.add(bean);
    }
}
