/*
 * Base for the IM managers: it captures the application context at construction, and
 * onStartIMManager calls setContext, which is empty here, before the subclass's doOnStart.
 */
package com.jalverix.quarolor.im.imservice.manager;

import android.content.Context;

import app.util2.AppContext;

public abstract class IMManager {

    public final Context ctx;

    public IMManager() {
        this.ctx = AppContext.getContext();
    }

    public void setContext(Context ctx) {
    }

    public void onStartIMManager(Context ctx) {
        setContext(ctx);
        doOnStart();
    }

    public abstract void doOnStart();

    /**
     * 清空缓存数据
     */
    public abstract void reset();
}
