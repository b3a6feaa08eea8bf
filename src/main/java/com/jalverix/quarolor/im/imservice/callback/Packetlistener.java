/*
 * Result callback that records its creation time and a time limit, so a caller can check whether
 * it has expired. All three hooks are made abstract here, so every subclass must implement them.
 */
package com.jalverix.quarolor.im.imservice.callback;

public abstract class Packetlistener extends IMListener {
    public long createTime;
    public long timeOut;

    public Packetlistener(long timeOut) {
        this.timeOut = timeOut;
        this.createTime = System.currentTimeMillis();
    }

    public Packetlistener() {
        // The default limit is 8000, on the same millisecond scale as createTime.
        this.timeOut = 1000*8;
        this.createTime = System.currentTimeMillis();
    }

    /**
     * 获取对象创建时间
     */
    public long getCreateTime() {
        return createTime;
    }

    /**
     * 获取超时时间
     */
    public long getTimeOut() {
        return timeOut;
    }

    @Override
    public abstract void onFaild();

    /**
     * IMListener is extended without a type argument, so the result arrives as a plain Object.
     */
    @Override
    public abstract void onSuccess(Object object);

    @Override
    public abstract void onTimeout();
}
