/*
 * Relays OCR progress for an upload to the picture fragment held by the owning
 * ReimburseImageCallback. The start and end of OCR toggle the grid state, a finished upload adds
 * the pending image list, and a form switch empties both the fragment's paths and that list. OCR
 * data results are ignored.
 */
package app.oa.listeners;

import com.jalverix.quarolor.oa.bean.ReimburseFileBean;
import com.jalverix.quarolor.oa.model.impl.IOcrResultCallBack;

import java.util.List;

public class OcrResultCallback implements IOcrResultCallBack {

    public final ReimburseImageCallback owner;
    public final List images;

    public OcrResultCallback(ReimburseImageCallback owner, List images) {
        this.owner = owner;
        this.images = images;
    }

    @Override
    public void onEndOCR() {
        owner.picFragment.postGridChange(false, 0);
    }

    @Override
    public void onImageUploadComplete(ReimburseFileBean beans) {
        owner.picFragment.addPaths(images);
    }

    @Override
    public void onOCRDataResult(Object beans) {

    }

    @Override
    public void onStartOCR() {
        owner.picFragment.postGridChange(true, 0);
    }

    @Override
    public void onSwitchForm(String flag) {
        // Because images is cleared before addPaths, a form switch adds nothing back.
        owner.picFragment.getImagePaths().clear();
        images.clear();
        owner.picFragment.addPaths(images);
    }
}
