/*
 * Relays drag feedback from the drag layout to the browsing screen: each alpha change sets the
 * activity's background alpha, and an alpha reset starts the fragment's exit animation.
 */
package app.core.module.ui.picbrowse.fragment;

import com.jalverix.quarolor.view.bigpicbrows.activity.BigPicBrowseAct;
import com.jalverix.quarolor.view.bigpicbrows.fragment.PicBrowseFrangment;
import com.zenratec.widget.DragRelativeLayout;

public class DragListener implements DragRelativeLayout.AlphaChangeListener {
    public final PicBrowseFrangment fragment;

    public DragListener(PicBrowseFrangment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAlphaChanged(int alpha) {
        // getActivity is null while the fragment is detached, so the alpha update is skipped then
        // rather than failing on the cast.
        if (this.fragment.getActivity() != null) {
            ((BigPicBrowseAct) this.fragment.getActivity()).setBgAlpha(alpha);
        }
    }

    @Override
    public void onAlphaReset() {
        this.fragment.postExitAnimation();
    }
}
