/*
 * Refreshes the cache-size label when the background disk-cache clear fails, just as the success
 * path does.
 */
package app.mine.listener;

import com.jalverix.quarolor.mine.activity.APPSettingActivity;

import io.reactivex.functions.Consumer;

public class APPSettingErrorConsumer implements Consumer<Throwable> {
    public final APPSettingLogoutListener owner;

    public APPSettingErrorConsumer(APPSettingLogoutListener owner) {
        this.owner = owner;
    }

    @Override
    public void accept(Throwable throwable) {
        // The throwable is ignored, so the label still shows the current size after a failed
        // clear.
        APPSettingActivity.cacheSizeTextOf(owner.activity).setText(APPSettingActivity.cacheSizeOf(owner.activity));
    }
}
