/*
 * Click handler that removes one detail view from the fragment's detail container and then
 * refreshes the details.
 */
package app.oa.listeners;

import android.view.View;
import android.view.ViewGroup;

import com.jalverix.quarolor.oa.fragment.ReimburseFragment;

public class ReimburseRemoveListener implements View.OnClickListener {

    public final ReimburseFragment fragment;

    public final ViewGroup detailView;

    public ReimburseRemoveListener(ReimburseFragment reimburseFragment, ViewGroup viewGroup) {
        this.fragment = reimburseFragment;
        this.detailView = viewGroup;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // The removed view is the one captured when the listener was created, not the clicked
        // view.
        this.fragment.detailContainer.removeView(this.detailView);
        ReimburseFragment.refreshDetails(this.fragment);
    }
}
