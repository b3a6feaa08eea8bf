package app.home.popup;

import android.view.View;

import com.jalverix.quarolor.view.MyDrawerView;

/**
 * A tap on the dimmed background closes the drawer.
 */
public class BackgroundClickListener implements View.OnClickListener {
    public final MyDrawerView drawerView;

    public BackgroundClickListener(MyDrawerView drawerView) {
        this.drawerView = drawerView;
    }

    @Override
    public void onClick(View v) {
        drawerView.hide();
    }
}
