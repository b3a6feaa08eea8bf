/*
 * Opens the text dialog for a text message on a double click, but only when no text is selected in
 * its content view.
 */
package im.ui.message.listener;

import android.content.Context;
import android.view.View;

import com.jalverix.quarolor.im.ui.widget.message.TextRenderView;

public class TextClickListener implements View.OnClickListener {
    public final TextRenderView view;
    public final Context context;
    public TextClickListener(TextRenderView view,Context context){
        this.view=view;
        this.context=context;
    }
    @Override
    public void onClick(View v) {
        // Start and end both at -1 mean no selection, so a click while text is selected does not
        // open the dialog.
        if (TextRenderView.getMessageContentOf(view).getSelectionStart() == -1 && TextRenderView.getMessageContentOf(view)
                .getSelectionEnd() == -1) {
            if (TextRenderView.isDoubleClickOf(view)) {
                view.showTextDialog(context);
            }
        }
    }
}
