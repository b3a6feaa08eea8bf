/*
 * Parses a work-order detail response string into one TDcCollectionInfo with Gson; each setData
 * call replaces the stored object, and getData returns null before the first call.
 */
package com.jalverix.quarolor.crm.fenvorix.model;

import com.jalverix.quarolor.crm.fenvorix.bean.TDcCollectionInfo;
import com.jalverix.quarolor.crm.fenvorix.model.impl.IDCWorkInfoModel;
import com.google.gson.Gson;

public class DCWorkInfoModel implements IDCWorkInfoModel {

	public TDcCollectionInfo data;

	@Override
	public TDcCollectionInfo getData() {
		return data;
	}

	@Override
	public void setData(String response) {
		Gson gson = new Gson();
		data = gson.fromJson(response, TDcCollectionInfo.class);
	}

}
