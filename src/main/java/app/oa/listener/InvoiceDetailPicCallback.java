/*
 * Receives the image paths chosen in the single-picture fragment and passes them to the invoice
 * detail activity for upload.
 */
package app.oa.listener;

import com.jalverix.quarolor.oa.activity.InvoiceDetailActivity;
import com.jalverix.quarolor.oa.fragment.PicOneFragment;

import java.util.ArrayList;

public class InvoiceDetailPicCallback implements PicOneFragment.PhotoResultListener {
    public final InvoiceDetailActivity activity;

    public InvoiceDetailPicCallback(InvoiceDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(ArrayList<String> paths) {
        InvoiceDetailActivity.uploadImagesFor(activity, paths);
    }

}
