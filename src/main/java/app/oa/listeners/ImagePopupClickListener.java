/*
 * Opens the full-screen picture browser at the tapped thumbnail. The browser pages through the
 * adapter's whole path list, with drag enabled and source set to 1.
 */
package app.oa.listeners;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import ui.picbrowse.BigPicBuilder;

public class ImagePopupClickListener implements View.OnClickListener {
    public final OutFileAdapter adapter;
    public final ImageView imageView;
    public final int position;

    public ImagePopupClickListener(OutFileAdapter outFileAdapter, ImageView imageView,
                                   int position) {
        adapter = outFileAdapter;
        this.imageView = imageView;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The adapter's context is cast to Activity, so the adapter must be built with an Activity
        // context.
        BigPicBuilder builder = BigPicBuilder.with((Activity) OutFileAdapter.contextOf(adapter), imageView);
        // The position is the row index in the adapter, so it indexes pathList only while the two
        // stay in the same order.
        builder.setPosition(position);
        builder.setPictures(adapter.pathList);
        builder.setDrag(true);
        builder.setSource(1);
        builder.start();
    }

}
