/*
 * Click handler that hides the add button layout and appends one new empty detail view to the
 * fragment's detail container. It then refreshes the details.
 */
package app.oa.listeners;

import android.view.View;
import android.widget.RelativeLayout;

import com.jalverix.quarolor.oa.fragment.ReimburseFragment;

public class ReimburseAddItemListener implements View.OnClickListener{

    public final ReimburseFragment fragment;

    public final RelativeLayout addLayout;

    public ReimburseAddItemListener(ReimburseFragment reimburseFragment, RelativeLayout relativeLayout) {
        this.fragment = reimburseFragment;
        this.addLayout = relativeLayout;
    }

    @Override
    public void onClick(View view) {
        this.addLayout.setVisibility(View.GONE);
        ReimburseFragment reimburseFragment = this.fragment;
        // Passing null and null builds a detail view with no existing data.
        reimburseFragment.detailContainer.addView(ReimburseFragment.buildDetailViewOf(reimburseFragment, null, null));
        // The refresh runs after the view is added, so it sees the new detail.
        ReimburseFragment.refreshDetails(this.fragment);
    }
}
