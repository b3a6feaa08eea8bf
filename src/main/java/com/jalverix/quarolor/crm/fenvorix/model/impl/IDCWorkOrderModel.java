/*
 * Contract for the paged work-order model: setData takes a response and a page number, and getData
 * returns the accumulated list.
 */
package com.jalverix.quarolor.crm.fenvorix.model.impl;

import com.jalverix.quarolor.crm.fenvorix.bean.TDcWorkList;

import java.util.List;

/**
 *
 * Model Interface
 *
 */
public interface IDCWorkOrderModel {

	List<TDcWorkList> getData();

    void setData(String response, int page);
}
