/*
 * Holds an in-memory list of entry beans for reads by position, with two ways to append and one
 * way to replace the contents; getEntryList returns the live list itself.
 */
package com.jalverix.quarolor.oa.model;

import com.jalverix.quarolor.oa.bean.EntryBean;
import com.jalverix.quarolor.oa.model.impl.IEntryListModel;

import java.util.ArrayList;
import java.util.List;

public class EntryListModel implements IEntryListModel {

    public List<EntryBean> mEntryBeanList;

    public EntryListModel() {
        this.mEntryBeanList = new ArrayList<>();
    }


    @Override
    public EntryBean getBean(int position) {
        // Throws IndexOutOfBoundsException when position is negative or not below getCout().
        return mEntryBeanList.get(position);
    }

    @Override
    public int getCout() {
        return mEntryBeanList.size();
    }

    @Override
    public List<EntryBean> getEntryList() {
        return mEntryBeanList;
    }

    @Override
    public void pushEntry(List<EntryBean> entryBeanList) {
        this.mEntryBeanList.addAll(entryBeanList);
    }

    @Override
    public void setEntry(List<EntryBean> list) {
        // Clears and refills the same list object instead of assigning a new one, so lists
        // obtained earlier from getEntryList show the new contents.
        this.mEntryBeanList.clear();
        this.mEntryBeanList.addAll(list);
    }

    @Override
    public void pushEntry(EntryBean entryBean) {
        this.mEntryBeanList.add(entryBean);
    }
}
