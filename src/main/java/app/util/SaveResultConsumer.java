/*
 * Receives the save result on the main thread, passes it to the callback when one is set, and then
 * shows a custom success toast when the result is true. SaveImagesTask returns true whenever it
 * completes, so the toast follows each completed save.
 */
package app.util;

import android.content.Context;

import app.net.ApiCallback;
import com.jalverix.quarolor.R;
import io.reactivex.functions.Consumer;
import app.util2.AppUtils;

/***
 * 保存相册结果
 */
public final class SaveResultConsumer implements Consumer<Boolean> {
    public final ApiCallback callback;
    public final Context context;

    public SaveResultConsumer(ApiCallback callback, Context context) {
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void accept(Boolean ret) throws Exception {
        if(this.callback != null){
            this.callback.success(ret);
        }

        if(ret){
            AppUtils.showCustomToast(this.context, "已保存到相册", R.layout.view_image_save_success);
        }
    }
}
