/*
 * Opens the fragment's action sheet on a long press when its project list has entries.
 */
package app.core.module.ui.picbrowse.fragment;

import android.view.View;

import com.jalverix.quarolor.view.bigpicbrows.fragment.PicBrowseFrangment;

public class LongClickSaveListener implements View.OnLongClickListener {
    public final PicBrowseFrangment fragment;

    public LongClickSaveListener(PicBrowseFrangment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onLongClick(View v) {
        // A null or empty project list means there is nothing to offer, so no sheet is shown.
        if (PicBrowseFrangment.getProjectList(this.fragment) == null || PicBrowseFrangment.getProjectList(this.fragment).isEmpty()) {
            return false;
        }

        PicBrowseFrangment.triggerShowActionSheet(this.fragment);
        // The long press is reported as not consumed in both branches.
        return false;
    }
}
