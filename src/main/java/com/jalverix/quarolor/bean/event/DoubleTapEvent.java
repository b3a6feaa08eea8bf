/*
 * Event object holding one Class reference, set once by its constructor.
 */
package com.jalverix.quarolor.bean.event;

/**
 * 双击屏幕之后发送的Event消息
 *
 */
public class DoubleTapEvent {

    /**
     * 所需要跳转到的界面的Class
     */
    public Class clz;

    public DoubleTapEvent(Class clz){
        this.clz = clz;
    }
}
