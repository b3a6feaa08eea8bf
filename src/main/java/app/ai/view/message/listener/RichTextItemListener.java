/*
 * Image-list item callback inside a rich-text message. It asks that view to show its action menu
 * for the tapped view and index.
 */
package app.ai.view.message.listener;

import android.view.View;

import com.jalverix.quarolor.ai.v.view.AiImageListView;
import com.jalverix.quarolor.ai.v.view.message.AiMessageRichTextView;

public class RichTextItemListener implements AiImageListView.ImageItemClickListener {
    public final AiMessageRichTextView richTextView;

    public RichTextItemListener(AiMessageRichTextView richTextView) {
        this.richTextView = richTextView;
    }

    @Override
    public void onItemClick(View view, int idx) {
        AiMessageRichTextView.accessShowActionMenu(richTextView, view, idx);
    }
}
