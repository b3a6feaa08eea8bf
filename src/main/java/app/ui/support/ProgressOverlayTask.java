/*
 * Runnable that shows or hides a dimmed progress overlay on the grid cell at a given position; it
 * touches views, so it belongs on the main thread. The overlay view is cached in the fragment's
 * emptyView between a show and the matching hide.
 */
package app.ui.support;

import android.view.View;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.fragment.PicGridViewFragment;

public class ProgressOverlayTask implements Runnable {
    public final PicGridViewFragment fragment;
    public final int position;
    public final boolean show;

    public ProgressOverlayTask(PicGridViewFragment picGridViewFragment, int position, boolean show) {
        this.position = position;
        fragment = picGridViewFragment;
        this.show = show;
    }

    @Override
    public void run() {
        // getChildAt returns null for an index outside the current children, and the task then
        // does nothing.
        View view = fragment.gridView.getChildAt(position);
        if (view != null) {
            // Setup runs only when nothing is cached; while emptyView is set, a show for another
            // position reuses the first cell's overlay.
            if (fragment.emptyView == null) {
                fragment.emptyView = view.findViewById(R.id.ll_progress);
                fragment.emptyView.setBackgroundColor(fragment.getActivity().getResources().getColor(R.color.black));
                fragment.emptyView.setAlpha(0.4f);
                view.findViewById(R.id.tv_progress).setVisibility(View.VISIBLE);
            }
            if (show) {
                fragment.emptyView.setVisibility(View.VISIBLE);
            }
            else {
                fragment.emptyView.setVisibility(View.GONE);
                // Clearing the cache lets the next show look up its cell afresh.
                fragment.emptyView = null;
            }
        }
    }
}
