/*
 * Opens the full-screen picture browser for one tapped photo of a PhotoAdapter grid. It starts at
 * that photo's position in the adapter's attachment list, with dragging enabled and the grid view
 * supplied for the item rects.
 */
package app.oa.listeners;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import ui.picbrowse.BigPicBuilder;

public class ImagePreviewClickListener implements View.OnClickListener {

    public final PhotoAdapter adapter;
    public final ImageView image;
    public final int position;

    public ImagePreviewClickListener(PhotoAdapter adapter, ImageView image, int position) {
        this.adapter = adapter;
        this.image = image;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The adapter's context is cast to Activity, so the adapter must have been built with an
        // Activity context.
        BigPicBuilder builder = BigPicBuilder.with(((Activity) PhotoAdapter.contextOf(adapter)), image);
        builder.setPosition(position);
        builder.setPictures(adapter.attachList);
        builder.setDrag(true);
        builder.setRects(adapter.gridView);
        builder.setSource(1);
        builder.start();
    }
}
