/*
 * Click handler for a cell's remove button: it restores the add placeholder when the grid was
 * full, lets the listener drop the matching path, then removes the cell and recounts uploads.
 */
package app.ui.support;

import android.view.View;

import com.jalverix.quarolor.frame.fragment.PicGridViewFragment;

public class RemovePhotoClickListener implements View.OnClickListener {
    public final PicGridViewFragment.PostImagesGridAdapter adapter;
    public final int position;

    public RemovePhotoClickListener(PicGridViewFragment.PostImagesGridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (PicGridViewFragment.PostImagesGridAdapter.getUploadCount(adapter) == PicGridViewFragment.PostImagesGridAdapter.getMaxItems(adapter)) {
            // The placeholder goes in before the removal so the recount below still has a trailing
            // slot to exclude.
            PicGridViewFragment.PostImagesGridAdapter.addPlaceholderTo(adapter, PicGridViewFragment.mode);
        }
        PicGridViewFragment.PostImagesGridAdapter.getListener(adapter).onItemClick(position);
        PicGridViewFragment.PostImagesGridAdapter.getItems(adapter).remove(position);
        // The count is the item count minus one, treating the last item as the add placeholder;
        // for example, 5 items left gives 4 uploads.
        PicGridViewFragment.PostImagesGridAdapter.setUploadCount(adapter, PicGridViewFragment.PostImagesGridAdapter.getItems(adapter).size() - 1);
        adapter.notifyDataSetChanged();
    }
}
