/*
 * Click handler for one row of BusinessItemAdapter2 that forwards a submit request to the business
 * fragment's presenter, passing the fragment's host activity and host fragment with the row
 * position fixed when the listener was made.
 */
package app.oa.listeners;

import android.view.View;

import com.jalverix.quarolor.oa.fragment.BusinessFragment;

public class BusinessSubmitListener implements View.OnClickListener {

    public final BusinessItemAdapter2 owner;
    public final int position;

    public BusinessSubmitListener(BusinessItemAdapter2 owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        owner.businessFragment.getPresenter().submit(
                BusinessFragment.getHostActivity(owner.businessFragment),
                BusinessFragment.getHostFragment(owner.businessFragment), position);
    }
}
