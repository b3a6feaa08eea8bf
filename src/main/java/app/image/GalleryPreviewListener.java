/*
 * Opens the preview of the selected media on click, starting at position 0.
 */
package app.image;

import android.view.View;

import com.zenratec.GalleryActivityV2;

public class GalleryPreviewListener implements View.OnClickListener {

    public final GalleryActivityV2 activity;

    public GalleryPreviewListener(GalleryActivityV2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Nothing happens when no index is selected or while the select panel is shown.
        if (GalleryActivityV2.getSelectedIndexes(activity).size() <= 0) {
            return;
        }

        if (GalleryActivityV2.getSelectPanel(activity).isShown()) {
            return;
        }
        activity.goToPreview(GalleryActivityV2.getMediaItems(activity), 0, true);
    }
}
