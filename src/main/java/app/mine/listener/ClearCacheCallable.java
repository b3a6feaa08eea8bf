/*
 * Clears Glide's disk cache off the main thread as the callable for the settings cache-clearing
 * stream.
 */
package app.mine.listener;

import com.jalverix.quarolor.frame.activity.BaseActivity;

import com.bumptech.glide.Glide;

import java.util.concurrent.Callable;

public class ClearCacheCallable implements Callable<Object> {
    public final APPSettingLogoutListener owner;

    public ClearCacheCallable(APPSettingLogoutListener owner) {
        this.owner = owner;
    }

    @Override
    public Object call() {
        // Glide requires clearDiskCache to run on a background thread, which is why this runs on
        // the computation scheduler.
        Glide.get(((BaseActivity)owner.activity).mContext).clearDiskCache();
        // RxJava 2 does not allow fromCallable to emit null, so a non-null value is returned to
        // signal completion.
        return Boolean.TRUE;
    }
}
