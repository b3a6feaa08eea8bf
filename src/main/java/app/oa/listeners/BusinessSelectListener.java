/*
 * Click handler bound to one row of BusinessItemAdapter2; on click it asks the business fragment's
 * presenter to select the row position captured at construction.
 */
package app.oa.listeners;

import android.view.View;

import com.jalverix.quarolor.oa.fragment.BusinessFragment;

public class BusinessSelectListener implements View.OnClickListener {

    public final BusinessItemAdapter2 owner;
    public final int position;

    public BusinessSelectListener(BusinessItemAdapter2 owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        owner.businessFragment.getPresenter().select(position);
    }
}
