/*
 * Opens the full-screen image browser for a row photo when tapped. The row's ImageView is the
 * source view, dragging is enabled, and no_pic is shown if loading fails. An empty URL makes the
 * click do nothing.
 */
package app.crm.customer;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import ui.picbrowse.BigPicBuilder;
import app.util2.AppUtils;

import com.jalverix.quarolor.R;

public class PhotoClickListener implements View.OnClickListener {
    public final NearbyEpPresenter.NearbyEpAdapter adapter;
    public final String imageUrl;
    public final ImageView imageView;

    public PhotoClickListener(NearbyEpPresenter.NearbyEpAdapter adapter, String bpic, ImageView imageView) {
        this.adapter = adapter;
        this.imageUrl = bpic;
        this.imageView = imageView;
    }

    @Override
    public void onClick(View v) {
        if (!AppUtils.isEmpty(imageUrl)) {
            // The presenter's context is cast to Activity, so a presenter built with a
            // non-Activity context makes this click throw ClassCastException.
            final BigPicBuilder builder = BigPicBuilder.with((Activity) NearbyEpPresenter.getContext(adapter.presenter), imageView);
            builder.setDrag(true);
            builder.addUrl(imageUrl);
            builder.setDefFailImage(R.mipmap.no_pic);
            builder.start();
        }
    }
}
