/*
 * Passes a successfully fetched map of string keys to files on to the activity's upload step.
 * Failures stay with the ApiCallback base class, since only success is overridden.
 */
package app.oa.listener;

import app.net.ApiCallback;

import com.jalverix.quarolor.oa.activity.InvoiceDetailActivity;

import java.io.File;
import java.util.Map;

public class InvoiceFileCallback extends ApiCallback<Map<String, File>>{
    public final InvoiceDetailActivity activity;

    public InvoiceFileCallback(InvoiceDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success(Map<String, File> map) {
        InvoiceDetailActivity.uploadFilesFor(activity, map);
    }
}
