/*
 * When the drawer closes, takes the company picked in the right menu fragment, applies it to the
 * activity and shows its name, then refreshes the fragment's area list. Opening the drawer only
 * runs the base behaviour.
 */
package app.mine.listener;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.jalverix.quarolor.mine.activity.InviteColleagueActivity;

public class InviteColleagueDrawerListener extends DrawerLayout.SimpleDrawerListener {
    public final InviteColleagueActivity activity;

    public InviteColleagueDrawerListener(InviteColleagueActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        // 设置选中单位
        super.onDrawerClosed(drawerView);
        // A null pick keeps the previously selected company, so closing without choosing leaves
        // the current selection in place.
        if (InviteColleagueActivity.getRightMenuFragment(activity).getSelectedCompany() != null) {
            activity.selectCompany = InviteColleagueActivity.getRightMenuFragment(activity).getSelectedCompany();
        }
        if (activity.selectCompany != null) {
            InviteColleagueActivity.selectCompany(activity, activity.selectCompany);
            InviteColleagueActivity.getCompanyTextView(activity).setText(activity.selectCompany.getCompanyName());
        }

        // Notified on every close, even when no company is selected.
        InviteColleagueActivity.getRightMenuFragment(activity).areaAdapter.notifyDataSetChanged();
    }
}
