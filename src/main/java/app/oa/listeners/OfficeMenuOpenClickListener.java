/*
 * Opens the host activity's right-hand drawer when the bound view is clicked, reaching the drawer
 * layout through the fragment's static getHostActivity accessor.
 */
package app.oa.listeners;

import android.view.Gravity;
import android.view.View;

import com.jalverix.quarolor.oa.fragment.OfficeRightMeunFg;

/**
 * @title 菜单
 */
public class OfficeMenuOpenClickListener implements View.OnClickListener {
    public final OfficeRightMeunFg fragment;

    public OfficeMenuOpenClickListener(OfficeRightMeunFg _fragment) {
        this.fragment = _fragment;
    }

    @Override
    public void onClick(View view) {
        OfficeRightMeunFg.getHostActivity(fragment).getDrawerLayout().openDrawer(Gravity.RIGHT);
    }
}
