/*
 * Forwards a click to the image click callback held by the render view; the callback is not
 * checked for null, so it must be set.
 */
package im.ui.message.listener;

import android.view.View;

import com.jalverix.quarolor.im.ui.widget.message.ImageRenderView;

public class ImageClickListener implements View.OnClickListener {
    public final ImageRenderView view;

    public ImageClickListener(ImageRenderView view) {
        this.view=view;
    }

    @Override
    public void onClick(View v) {
        ImageRenderView.getImageClickCallbackOf(view).onImageClick();
    }
}
