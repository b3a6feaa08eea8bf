package app.oa.listeners;

import com.jalverix.quarolor.oa.fragment.ChooseMakeCopyFrag;
import com.jalverix.quarolor.view.SideLatterBar;

/**
 * Jumps the colleague list to the first entry under the touched index letter.
 */
public class ChooseMakeCopySideBarListener implements SideLatterBar.OnTouchingLetterChangedListener {
    public final ChooseMakeCopyFrag fragment;

    public ChooseMakeCopySideBarListener(ChooseMakeCopyFrag fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTouchingLetterChanged(char s) {
        int position = ChooseMakeCopyFrag.getAdapter(fragment).getPositionForSection(s);
        // -1 means no entry has that letter.
        if (position != -1) {
            ChooseMakeCopyFrag.getListView(fragment).setSelection(position);
        }
    }
}
