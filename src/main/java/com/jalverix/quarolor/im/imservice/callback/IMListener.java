/*
 * Base result callback whose three hooks do nothing unless a subclass overrides them.
 */
package com.jalverix.quarolor.im.imservice.callback;

public abstract class IMListener<T> {
    /**
     * 操作失败/异常
     */
    public void onFaild(){}

    /**
     * 操作超时
     */
    public void onTimeout(){}

    /**
     * 操作成功
     */
    public void onSuccess(T object){}

}
