/*
 * Contract for the work-detail model: setData parses a response string, and getData returns the
 * parsed detail.
 */
package com.jalverix.quarolor.crm.fenvorix.model.impl;

import com.jalverix.quarolor.crm.fenvorix.bean.TDcCollectionInfo;

/**
 *
 * Model Interface
 *
 */
public interface IDCWorkInfoModel {

	TDcCollectionInfo getData();

	void setData(String response);
}
