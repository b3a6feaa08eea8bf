/*
 * Handles pictures picked in the reimbursement grid. A null selection stores an empty file bean on
 * the anchor view. Otherwise a ReimburseInvoiceHelper is set up with the fragment's other items,
 * the reimbursement names and the request code as OCR mode, and it recognises the pictures.
 * Results go to OcrResultCallback together with the picked paths.
 */
package app.oa.listeners;

import android.view.View;

import com.jalverix.quarolor.frame.fragment.PicGridViewFragment;
import com.jalverix.quarolor.oa.bean.ReimburseFileBean;
import com.jalverix.quarolor.oa.fragment.ReimburseFragment;

import java.util.List;

import app.cache2.ReimburseInvoiceHelper;

public class ReimburseImageCallback implements PicGridViewFragment.PicSelectListener {
    public final ReimburseFragment fragment;
    public final View anchorView;
    public final int requestCode;
    public final PicGridViewFragment picFragment;

    public ReimburseImageCallback(ReimburseFragment fragment, View anchorView, int requestCode,
                                  PicGridViewFragment picFragment) {
        this.fragment = fragment;
        this.anchorView = anchorView;
        this.requestCode = requestCode;
        this.picFragment = picFragment;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onSelected(List<String> paths) {
        if (paths == null) {
            anchorView.setTag(new ReimburseFileBean());
        } else {
            ReimburseInvoiceHelper invoiceHelper = ReimburseInvoiceHelper.create(fragment,
                    ReimburseFragment.employeeInfoOf(fragment), requestCode == 3 ? 1 : 0);
            invoiceHelper.setOtherBeans(fragment.getOtherRbItems());
            invoiceHelper.setRootView(anchorView);
            invoiceHelper.setReimburseNames(ReimburseFragment.reimburseNamesOf(fragment));
            invoiceHelper.setOcrMode(requestCode);
            invoiceHelper.recognize(paths, new OcrResultCallback(this, paths));
        }
    }
}
