/*
 * Handles taps in the photo-source popup: the popup is dismissed first, then the take-photo button
 * calls takePhoto and the pick-photo button calls launchPicker; any other view id only closes the
 * popup.
 */
package app.ui.support;

import android.view.View;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.fragment.PicGridViewFragment;

public class PhotoSourceClickListener implements View.OnClickListener {

    public final PicGridViewFragment picGridViewFragment;

    public PhotoSourceClickListener(PicGridViewFragment fragment) {
        picGridViewFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        PicGridViewFragment.getPopupOf(picGridViewFragment).dismiss();
        int id = v.getId();
        if (id == R.id.btn_take_photo) {
            picGridViewFragment.takePhoto();
        } else if (id == R.id.btn_pick_photo) {
            PicGridViewFragment.launchPicker(picGridViewFragment);
        }
    }
}
