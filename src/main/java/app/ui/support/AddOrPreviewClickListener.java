/*
 * Click handler for one cell of the post-images grid, bound to its adapter and position. A tap
 * either opens a preview through the adapter listener's onItemAction, passing the adapter mode and
 * the clicked view, or asks to add images through onDelete with the adapter's maximum item count.
 */
package app.ui.support;

import android.view.View;

import com.jalverix.quarolor.frame.fragment.PicGridViewFragment;

public class AddOrPreviewClickListener implements View.OnClickListener {
    public final PicGridViewFragment.PostImagesGridAdapter adapter;
    public final int position;

    public AddOrPreviewClickListener(PicGridViewFragment.PostImagesGridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // only the trailing slot of a not yet full list (outside mode 1) adds a new image
        if ((position != PicGridViewFragment.PostImagesGridAdapter.getItems(adapter).size() - 1 || PicGridViewFragment.PostImagesGridAdapter.getUploadCount(adapter) >= PicGridViewFragment.PostImagesGridAdapter.getMaxItems(adapter) ||
                PicGridViewFragment.PostImagesGridAdapter.getMode(adapter) == 1)) {
            PicGridViewFragment.PostImagesGridAdapter.getListener(adapter).onItemAction(position, PicGridViewFragment.PostImagesGridAdapter.getMode(adapter),v);
        } else {
            // Example: four items, position 3, upload count 3, limit 9, mode 0; this is the last
            // slot and below the limit, so onDelete(9) runs.
            PicGridViewFragment.PostImagesGridAdapter.getListener(adapter).onDelete(PicGridViewFragment.PostImagesGridAdapter.getMaxItems(adapter));
        }
    }
}
