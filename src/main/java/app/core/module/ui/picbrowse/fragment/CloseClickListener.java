/*
 * Turns a click on whatever view it is attached to into the fragment's exit animation, so closing
 * by click takes the same path as the other exit triggers.
 */
package app.core.module.ui.picbrowse.fragment;

import android.view.View;

import com.jalverix.quarolor.view.bigpicbrows.fragment.PicBrowseFrangment;

public class CloseClickListener implements View.OnClickListener {
    public final PicBrowseFrangment fragment;

    public CloseClickListener(PicBrowseFrangment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.postExitAnimation();
    }
}
