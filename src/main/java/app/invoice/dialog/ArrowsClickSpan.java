/*
 * Makes a span of clickable text that, on each tap, calls ArrowsTextView.toggle on the one
 * ArrowsTextView it was built with and stored.
 */
package app.invoice.dialog;

import android.text.style.ClickableSpan;
import android.view.View;

import com.jalverix.quarolor.oa.view.ArrowsTextView;

/**
 * 点击时切换 ArrowsTextView 的状态
 */
public class ArrowsClickSpan extends ClickableSpan {

    public final ArrowsTextView textView;

    public ArrowsClickSpan(ArrowsTextView textView) {
        this.textView = textView;
    }

    @Override
    public void onClick(View view) {
        ArrowsTextView.toggle(textView);
    }


}
