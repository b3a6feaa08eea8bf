/*
 * Runs the delete request for a saved invoice title once the confirm button of the delete dialog
 * is pressed.
 */
package app.mine.listener;

import android.content.DialogInterface;

import com.jalverix.quarolor.http.entity.BaseObserver;
import com.jalverix.quarolor.mine.activity.InvoiceTitleListActivity;

import app.update.RequestSignature;
import app.net.HttpClientFactory;
import app.net.rx.MainThreadScheduler;
import io.reactivex.schedulers.Schedulers;

/**
 * 删除常用发票
 *
 */
public class DeleteInvoiceDialogListener implements DialogInterface.OnClickListener {
    public final InvoiceLongClickListener holder;

    public DeleteInvoiceDialogListener(InvoiceLongClickListener holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The request is sent with the invoice id and the shared timestamp and signature, runs on
        // the io scheduler and reports on the main thread. InvoiceTitleDeleteCallback receives
        // this listener, so it can reach the holder's bean and adapter.
        HttpClientFactory.getInstance().createJcxxService(true).deleteInvoiceTitle(holder.bean.getInvoiceId(), RequestSignature.timestamp, RequestSignature.signature)
            .subscribeOn(Schedulers.io()).observeOn(MainThreadScheduler.get()).subscribe(new BaseObserver(InvoiceTitleListActivity.getActivityContext(holder.adapter.activity), holder.adapter.activity.loddingProgress, new InvoiceTitleDeleteCallback(this)));
    }
}
