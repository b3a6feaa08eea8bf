/*
 * Keeps a name span whole inside editable text. Once an edit changes the text it covers, the span
 * and this watcher are both removed.
 */
package app.chat.message.ui;

import android.text.Selection;
import android.text.SpanWatcher;
import android.text.Spannable;
import android.text.TextUtils;

import com.jalverix.quarolor.im.ui.helper.MessageHelper;

public final class NameSpanWatcher implements SpanWatcher {
    public final MessageHelper.NameColorSpan span;

    public NameSpanWatcher(MessageHelper.NameColorSpan span) {
        this.span = span;
    }

    @Override
    public void onSpanAdded(Spannable text, Object what, int start, int end) {

    }

    @Override
    public void onSpanRemoved(Spannable text, Object what, int start, int end) {

    }

    @Override
    public void onSpanChanged(Spannable text, Object what, int ostart, int oend, int nstart,
                              int nend) {
        // Changes to other spans are ignored. If a span over "@Tom" loses one character, its new
        // range is shorter than the old one, so it is dropped. A range of the same length survives
        // only if its text still equals span.name. After removal the new range is selected.
        if (span.equals(what))
            if ((nend - nstart != oend - ostart) || !TextUtils.equals(text.subSequence(nstart,
                    nend), span.name)) {
                text.removeSpan(span);
                text.removeSpan(this);
                Selection.setSelection(text, nstart, nend);
            }
    }
}
