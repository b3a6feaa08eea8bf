/*
 * Shows a received text in a TextView. The view is made visible and set only when the text is
 * non-empty. An empty or null value leaves the view's visibility and text as they were.
 */
package app.chat.api;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.net.ApiCallback;

/**
 * Fills a TextView when the request returns a non-empty text.
 */
public class TextViewCallback extends ApiCallback<String> {

    public final ImActionController owner;

    public final TextView view;

    public TextViewCallback(ImActionController owner, TextView notifyTextView) {
        this.owner = owner;
        this.view = notifyTextView;
    }

    @Override
    public void success(String s) {
        if (!TextUtils.isEmpty(s)) {
            view.setVisibility(View.VISIBLE);
            view.setText(s);
        }
    }
}
