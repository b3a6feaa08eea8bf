/*
 * Finishes the gallery screen on click without putting a result intent, so no selected paths go
 * back.
 */
package app.image;

import android.view.View;

import com.zenratec.GalleryActivityV2;

public class GalleryCloseListener implements View.OnClickListener {

    public final GalleryActivityV2 activity;

    public GalleryCloseListener(GalleryActivityV2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
