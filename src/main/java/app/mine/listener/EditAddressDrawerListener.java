package app.mine.listener;

import android.text.TextUtils;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.frame.fragment.RightMeunFragment;
import com.jalverix.quarolor.mine.activity.EditAddressActivity;

/**
 * The area drawer of the address editor: opening it puts a fresh area menu (province, city,
 * district) into the drawer; closing it takes the picked area path and id into the form.
 */
public class EditAddressDrawerListener extends DrawerLayout.SimpleDrawerListener {
    public final EditAddressActivity activity;

    public EditAddressDrawerListener(EditAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);
        RightMeunFragment menu = EditAddressActivity.setRightMenu(activity,
                new RightMeunFragment(EditAddressActivity.getDrawerLayout(activity)));
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.layout_right, menu).commitAllowingStateLoss();
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        super.onDrawerClosed(drawerView);
        RightMeunFragment menu = EditAddressActivity.getRightMenu(activity);
        if (menu == null || menu.areaPath == null) {
            return;
        }
        String areaPath = menu.getAreaPath().trim();
        if (!TextUtils.isEmpty(areaPath)) {
            EditAddressActivity.getAreaText(activity).setText(areaPath);
            EditAddressActivity.setAreaId(activity, menu.getParentAreaId());
            EditAddressActivity.setAreaName(activity, areaPath);
        }
    }
}
