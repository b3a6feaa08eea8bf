/*
 * Spaces out the work report list. The item at adapter position 0 gets no top offset, and any
 * other position except one equal to the item count gets 11 dp, converted to pixels for the
 * activity.
 */
package app.oa.listeners;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.util.DensityUtil;

import com.jalverix.quarolor.oa.fragment.WorkReportListFragment;

public class WorkReportItemDecoration extends RecyclerView.ItemDecoration {

    public final WorkReportListFragment fragment;

    public WorkReportItemDecoration(WorkReportListFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildAdapterPosition(view) != state.getItemCount()
                && parent.getChildAdapterPosition(view) != 0) {
            // Only top is set, so left, right and bottom keep the zero values RecyclerView puts in
            // outRect before asking.
            outRect.top = DensityUtil.dpToPx(fragment.getActivity(), 11.0F);
        }
    }
}
