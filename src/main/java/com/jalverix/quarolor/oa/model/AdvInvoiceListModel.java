/*
 * Keeps the advance invoice entries of a list in one ArrayList made at construction. setEntry
 * replaces the contents and both pushEntry overloads append. getEntryList hands out that same
 * list, so changes made through it show in getBean and getCout.
 */
package com.jalverix.quarolor.oa.model;

import com.jalverix.quarolor.oa.bean.AdvInvoiceBean;
import com.jalverix.quarolor.oa.model.impl.IAdvInvoiceListModel;

import java.util.ArrayList;
import java.util.List;

public class AdvInvoiceListModel implements IAdvInvoiceListModel {

    public List<AdvInvoiceBean> mAdvInvoiceList;

    public AdvInvoiceListModel() {
        mAdvInvoiceList = new ArrayList<AdvInvoiceBean>();
    }

    @Override
    public AdvInvoiceBean getBean(int position) {
        // Valid positions run from 0 to getCout() - 1; any other position throws
        // IndexOutOfBoundsException.
        return mAdvInvoiceList.get(position);
    }

    @Override
    public int getCout() {
        return mAdvInvoiceList.size();
    }

    @Override
    public List<AdvInvoiceBean> getEntryList() {
        return mAdvInvoiceList;
    }

    @Override
    public void setEntry(List<AdvInvoiceBean> entry) {
        // Clearing and refilling keeps the same list object, so references taken from getEntryList
        // still see the new entries.
        mAdvInvoiceList.clear();
        mAdvInvoiceList.addAll(entry);
    }

    @Override
    public void pushEntry(List<AdvInvoiceBean> entry) {
        mAdvInvoiceList.addAll(entry);
    }

    @Override
    public void pushEntry(AdvInvoiceBean entry) {
        mAdvInvoiceList.add(entry);
    }
}
