/*
 * Refreshes the settings screen's cache-size label after the background disk-cache clear emits a
 * value.
 */
package app.mine.listener;

import com.jalverix.quarolor.mine.activity.APPSettingActivity;

import io.reactivex.functions.Consumer;

public class APPSettingEmptyConsumer implements Consumer<Object> {
    public final APPSettingLogoutListener owner;

    public APPSettingEmptyConsumer(APPSettingLogoutListener owner) {
        this.owner = owner;
    }

    @Override
    public void accept(Object empty) {
        // Re-reads the current cache size from the activity and writes it into its label.
        APPSettingActivity.cacheSizeTextOf(owner.activity).setText(APPSettingActivity.cacheSizeOf(owner.activity));
    }
}
