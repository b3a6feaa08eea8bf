/*
 * Flips the gallery's original flag on click and swaps the toggle image to the checked or
 * unchecked icon stored on the activity.
 */
package app.image;

import android.view.View;

import com.zenratec.GalleryActivityV2;

public class GalleryOriginalToggleListener implements View.OnClickListener {

    public final GalleryActivityV2 activity;

    public GalleryOriginalToggleListener(GalleryActivityV2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        GalleryActivityV2.setShowOriginal(activity, !GalleryActivityV2.isShowOriginal(activity));
        // The flag is read after the flip, so the icon shows the new state.
        GalleryActivityV2.getOriginalToggle(activity).setImageResource(GalleryActivityV2.isShowOriginal(activity) ?
                GalleryActivityV2.getCheckedIcon(activity) : GalleryActivityV2.getUncheckedIcon(activity));
    }
}
