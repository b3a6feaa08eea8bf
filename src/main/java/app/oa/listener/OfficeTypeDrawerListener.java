/*
 * Drawer listener for the office type screen. Each of its three overridden callbacks (open, close
 * and state change) only calls the SimpleDrawerListener base method, so it adds no behaviour
 * beyond the base class.
 */
package app.oa.listener;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.jalverix.quarolor.oa.activity.OfficeTypeSelectAct;

public class OfficeTypeDrawerListener extends DrawerLayout.SimpleDrawerListener {
    public final OfficeTypeSelectAct activity;

    public OfficeTypeDrawerListener(OfficeTypeSelectAct act){
        super();
        this.activity = act;
    }
    @Override
    public void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);

    }

    @Override
    public void onDrawerClosed(View drawerView) {
        super.onDrawerClosed(drawerView);
    }

    @Override
    public void onDrawerStateChanged(int newState) {
        super.onDrawerStateChanged(newState);
    }
}
