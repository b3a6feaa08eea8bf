/*
 * Forwards a click on its view to the gallery screen's static performAction routine, passing the
 * stored activity as its only state.
 */
package app.image;

import android.view.View;

import com.zenratec.GalleryActivityV2;

public class GalleryActionListener implements View.OnClickListener {

    public final GalleryActivityV2 activity;

    public GalleryActionListener(GalleryActivityV2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        GalleryActivityV2.performAction(activity);
    }
}
