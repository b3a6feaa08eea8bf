/*
 * Opens the group notice screen for one announcement when its message is clicked, passing the
 * context and announcement content captured when the listener was made to IntentNavigator.
 */
package im.ui.message.listener;

import android.content.Context;
import android.view.View;

import app.chat.export.IntentNavigator;

import com.jalverix.quarolor.im.imservice.entity.TAnnouncementContent;
import com.jalverix.quarolor.im.ui.widget.message.AnnouncementRenderView;

public class AnnouncementClickListener implements View.OnClickListener {
    public final AnnouncementRenderView view;
    public final Context context;
    public final TAnnouncementContent content;
    public AnnouncementClickListener(AnnouncementRenderView view, Context context, TAnnouncementContent content){
        this.view=view;
        this.context=context;
        this.content=content;
    }
    @Override
    public void onClick(View v) {
        // Navigation depends only on the stored context and content, not on the view that was
        // clicked.
        IntentNavigator.openGroupNotice(context, content);
    }
}
