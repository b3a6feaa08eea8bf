/*
 * Keeps a list of AdvInvoiceBean entries that can be read by count, as a whole or by index;
 * setEntry replaces the list and both pushEntry overloads append to it.
 */
package com.jalverix.quarolor.oa.model.impl;

import com.jalverix.quarolor.oa.bean.AdvInvoiceBean;

import java.util.List;

public interface IAdvInvoiceListModel {
    public int getCout();
    public List<AdvInvoiceBean> getEntryList();
    public AdvInvoiceBean getBean(int index);
    public void setEntry(List<AdvInvoiceBean> beans);
    public void pushEntry(AdvInvoiceBean bean);
    public void pushEntry(List<AdvInvoiceBean> beans);
}
