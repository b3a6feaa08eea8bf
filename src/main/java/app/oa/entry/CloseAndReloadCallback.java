/*
 * On a response whose result is the string true, closes the holder's screen and posts an
 * entry-reload event on the default EventBus; any other result shows the server message as a
 * toast.
 */
package app.oa.entry;

import android.app.Activity;
import android.text.TextUtils;

import com.jalverix.quarolor.http.entity.BaseRespone;

import org.greenrobot.eventbus.EventBus;

import app.net.ApiCallback;
import app.util2.AppUtils;
import app.oa.event.EntryResult;

public class CloseAndReloadCallback extends ApiCallback<BaseRespone> {

    public final DeleteEntryListener holder;

    public CloseAndReloadCallback(DeleteEntryListener holder) {
        this.holder = holder;
    }

    @Override
    public void success(BaseRespone response) throws Exception {
        if (TextUtils.equals(response.getResult(), "true")) {
            ((Activity) this.holder.context).finish();
            EventBus.getDefault().post(new EntryResult("quarolor.oa.entry_reload.broadcast", null));
        } else {
            AppUtils.showToast(this.holder.context, response.getMessage());
        }
    }
}
