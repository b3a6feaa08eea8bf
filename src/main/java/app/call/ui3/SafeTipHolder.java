/*
 * Holds a safety-tip bar built on a ViewSwitcher found under the root by the given id, with the
 * close button, next button and tip text looked up inside the switcher. One listener serves all
 * three views, so it must tell them apart by id.
 */
package app.call.ui3;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.jalverix.quarolor.email.R;

public class SafeTipHolder {
    public final View root;
    public ViewSwitcher switcher;
    public ImageView closeButton;
    public ImageView nextButton;
    public TextView safeTipText;

    public SafeTipHolder(View root, int viewSwitcher) {
        this.root = root;
        switcher = root.findViewById(viewSwitcher);
        closeButton = switcher.findViewById(R.id.iv_close);
        nextButton = switcher.findViewById(com.jalverix.quarolor.R.id.iv_next);
        safeTipText = switcher.findViewById(com.jalverix.quarolor.R.id.tv_safe);
    }

    public void setButtonListener(View.OnClickListener l) {
        closeButton.setOnClickListener(l);
        nextButton.setOnClickListener(l);
        safeTipText.setOnClickListener(l);
    }

    public void hide() {
        switcher.setVisibility(View.GONE);
    }

    public View getRoot() {
        return root;
    }

    public void setSafeText(String text) {
        safeTipText.setText(text);
    }

    public void showChild(int child) {
        // Posting to the root defers the switch to the UI thread's queue, where
        // SwitcherDisplayTask shows the switcher and picks the child.
        root.post(new SwitcherDisplayTask(this, child));
    }
}
