/*
 * On click, sets the URL captured when the listener was made on the render view's image view.
 */
package im.ui.message.listener;

import android.view.View;

import com.jalverix.quarolor.im.ui.widget.message.ImageRenderView;

public class ImageUrlClickListener implements View.OnClickListener {
   public final ImageRenderView view;
   public final String url;
   public ImageUrlClickListener(ImageRenderView view,String url){
       this.view=view;
       this.url=url;
   }
    @Override
    public void onClick(View v) {
        ImageRenderView.getImageViewOf(view).setImageUrl(url);
    }
}
