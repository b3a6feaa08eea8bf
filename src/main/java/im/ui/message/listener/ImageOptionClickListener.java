/*
 * Forwards a click to the render view's image click callback as an option click, doing nothing
 * when no callback is set.
 */
package im.ui.message.listener;

import android.view.View;

import com.jalverix.quarolor.im.ui.widget.message.ImageRenderView;

public class ImageOptionClickListener implements View.OnClickListener {
    public final ImageRenderView view;
    public ImageOptionClickListener(ImageRenderView view){
        this.view=view;
    }
    @Override
    public void onClick(View v) {
        if (ImageRenderView.getImageClickCallbackOf(view) != null) {
            ImageRenderView.getImageClickCallbackOf(view).onOptionClick();
        }
    }
}
