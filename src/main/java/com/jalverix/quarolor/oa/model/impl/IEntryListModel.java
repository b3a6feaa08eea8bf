/*
 * Keeps a list of EntryBean entries that can be read by count, as a whole or by index; setEntry
 * replaces the list and both pushEntry overloads append to it.
 */
package com.jalverix.quarolor.oa.model.impl;

import com.jalverix.quarolor.oa.bean.EntryBean;

import java.util.List;

public interface IEntryListModel {
    public int getCout();

    public List<EntryBean> getEntryList();

    public EntryBean getBean(int index);

    public void setEntry(List<EntryBean> beans);

    public void pushEntry(EntryBean bean);

    public void pushEntry(List<EntryBean> beans);

}
