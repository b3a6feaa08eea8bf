/*
 * Holds a list of apply items with a count, result and message strings, and the current page,
 * which starts at 1 and changePage simply overwrites.
 */
package com.jalverix.quarolor.mine.model;

import com.jalverix.quarolor.mine.struct.TApplyItem;

import app.zenleren.view.PageChangeListener;

import java.util.ArrayList;
import java.util.List;

public class CheckApplyModel implements PageChangeListener {
	public int page = 1;
	public List<TApplyItem> list = new ArrayList<TApplyItem>();
	public int aCount;
	public String result;
	public String message;


	@Override
	public void changePage(int page) {
		this.page = page;

	}

	public int getPage() {
		return page;
	}
}
