/*
 * Click handler for one image cell. It reports the clicked view and its fixed position to the
 * image list's item listener.
 */
package app.ai.view.listener;

import android.view.View;

import com.jalverix.quarolor.ai.v.view.AiImageListView;

public class ImageItemClickListener implements View.OnClickListener {
    public final AiImageListView imageListView;
    /**
     * Captured when the listener is made, so it must be rebuilt if the cell is rebound to a
     * different index.
     */
    public final int position;

    public ImageItemClickListener(AiImageListView imageListView, int position) {
        this.imageListView = imageListView;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Without a registered listener the click is dropped.
        if (AiImageListView.getItemClickListener(imageListView) != null) {
            AiImageListView.getItemClickListener(imageListView).onItemClick(v, position);
        }
    }
}
