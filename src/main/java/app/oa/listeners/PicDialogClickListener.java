/*
 * Handles the photo popup's buttons: it dismisses the popup, then takes a photo or opens the image
 * picker depending on the pressed view's id.
 */
package app.oa.listeners;

import android.view.View;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.oa.fragment.PicOneFragment;

public class PicDialogClickListener implements View.OnClickListener {
    public final PicOneFragment fragment;

    public PicDialogClickListener(PicOneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The popup is dismissed first, so a click on any other id only closes it.
        PicOneFragment.getPopupWindow(fragment).dismiss();
        switch (view.getId()) {
            case R.id.btn_take_photo:
                fragment.takePhoto();
                break;
            case R.id.btn_pick_photo:
                PicOneFragment.showImagePicker(fragment);
                break;
        }
    }
}
