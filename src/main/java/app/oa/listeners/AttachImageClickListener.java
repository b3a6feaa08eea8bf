/*
 * Opens the full-screen picture browser for a tapped attachment image, starting at the tapped
 * position over the adapter's whole image list, with drag on, source 1 and the grid view given for
 * the rectangles.
 */
package app.oa.listeners;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import ui.picbrowse.BigPicBuilder;

public class AttachImageClickListener implements View.OnClickListener {
    public final AttachImageAdapter adapter;
    public final ImageView imageView;
    public final int position;

    public AttachImageClickListener(AttachImageAdapter adapter, ImageView imageView, int position) {
        this.adapter = adapter;
        this.imageView = imageView;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The adapter's context is cast to Activity, so the adapter must have been built with an
        // Activity context or this tap throws ClassCastException.
        BigPicBuilder bigPicBuilder = BigPicBuilder.with((Activity) AttachImageAdapter.contextOf(this.adapter), this.imageView);
        bigPicBuilder.setPosition(this.position);
        bigPicBuilder.setPictures(this.adapter.imageList);
        bigPicBuilder.setDrag(true);
        bigPicBuilder.setSource(1);
        bigPicBuilder.setRects(this.adapter.gridView);
        bigPicBuilder.start();
        Log.e("titleLayout", "1111111");
    }
}
