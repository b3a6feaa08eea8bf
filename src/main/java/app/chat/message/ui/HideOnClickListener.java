/*
 * Click handler that hides a stored target view, not necessarily the clicked one, by setting it
 * GONE and clearing its tag.
 */
package app.chat.message.ui;

import android.view.View;

public final class HideOnClickListener implements View.OnClickListener {
    public final View view;

    public HideOnClickListener(View view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.setVisibility(View.GONE);
        view.setTag(null);
    }
}
