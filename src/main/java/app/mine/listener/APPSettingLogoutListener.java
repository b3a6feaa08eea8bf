/*
 * Clears the app's caches when the settings dialog is confirmed. The in-memory image cache and
 * several file caches are cleared synchronously on the calling thread. The image disk cache is
 * then cleared through ClearCacheCallable on the computation scheduler. The result is observed on
 * the main thread, where APPSettingEmptyConsumer or APPSettingErrorConsumer refreshes the
 * cache-size label. Both final subscribe consumers are empty, so an error is handled only by the
 * doOnError step and not passed on as unhandled.
 */
package app.mine.listener;

import android.content.DialogInterface;

import com.jalverix.quarolor.frame.activity.BaseActivity;
import com.jalverix.quarolor.mine.activity.APPSettingActivity;

import app.cache.CrmServiceManager;
import app.net.rx.MainThreadScheduler;
import app.util.CacheUtils;
import com.bumptech.glide.Glide;
import io.reactivex.Observable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;
import app.image.VideoCacheManager;

public class APPSettingLogoutListener implements DialogInterface.OnClickListener {
    public final APPSettingActivity activity;

    public APPSettingLogoutListener(APPSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Glide's memory cache must be cleared on the main thread, so it is done here and not in
        // the background callable.
        Glide.get(((BaseActivity)this.activity).mContext).clearMemory();
        CrmServiceManager.getInstance().clearCache();
        // The email cache directory and the cache subdirectory are cleared with the same helper.
        CacheUtils.clearCache(CacheUtils.emailCacheDir);
        //视频缓存清除
        VideoCacheManager.getInstance(activity).clearCache();
        // The "map" cache directory is removed through the activity's context rather than cleared
        // in place.
        CacheUtils.deleteCacheDir(this.activity, "map");
        CacheUtils.clearCache(CacheUtils.cacheSubDir);
        // 后台清除图片缓存，完成后刷新缓存大小显示
        Observable.fromCallable(new ClearCacheCallable(this)).subscribeOn(Schedulers.computation()).observeOn(MainThreadScheduler.get()).doOnNext(new APPSettingEmptyConsumer(this)).doOnError(new APPSettingErrorConsumer(this)).subscribe(Functions.emptyConsumer(), Functions.emptyConsumer());
    }
}
