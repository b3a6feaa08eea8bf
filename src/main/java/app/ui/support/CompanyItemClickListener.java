/*
 * Handles a tap in the company list by making the company at that position the fragment's selected
 * company and then closing the drawer.
 */
package app.ui.support;

import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;

import com.jalverix.quarolor.frame.fragment.RightMeunFragment;

public class CompanyItemClickListener implements AdapterView.OnItemClickListener {
    public final RightMeunFragment rightMeunFragment;

    public CompanyItemClickListener(RightMeunFragment fragment) {
        this.rightMeunFragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the fragment's company list, which must match the order the adapter
        // shows.
        RightMeunFragment.setSelectedCompany(rightMeunFragment,  RightMeunFragment.getCompanyList(rightMeunFragment).get(position));
        // acts on the right-hand drawer
        RightMeunFragment.getDrawerLayout(rightMeunFragment).closeDrawer(Gravity.RIGHT);
    }
}
