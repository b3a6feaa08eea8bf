/*
 * Passes the image view's reduction event to the edit screen by setting the activity's reduction
 * state to true each time onReduction fires.
 */
package app.support.ui;

import com.jalverix.quarolor.activity.ImageEditActivity;
import com.jalverix.quarolor.view.imageEdit.IMGView;

public class ImageEditListener implements IMGView.ReductionListener {
    public final ImageEditActivity activity;

    public ImageEditListener(ImageEditActivity imageEditActivity) {
        this.activity = imageEditActivity;
    }

    @Override // com.jalverix.quarolor.view.imageEdit.IMGView.ReductionListener
    public void onReduction() {
        ImageEditActivity.setReductionState(activity, true);
    }
}
