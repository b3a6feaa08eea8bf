/*
 * Callback for an operation with no result; both hooks are empty by default.
 */
package com.jalverix.quarolor.im.imservice.callback;

public abstract class MyCallBack {
	public void onSuccess(){}
	public void  onFaild(){}
}
