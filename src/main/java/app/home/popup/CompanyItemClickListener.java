package app.home.popup;

import android.view.View;
import android.widget.AdapterView;

import com.jalverix.quarolor.view.MyDrawerView;

/**
 * Picking a company in the drawer closes it and hands the company to the select listener.
 */
public class CompanyItemClickListener implements AdapterView.OnItemClickListener {
    public final MyDrawerView drawerView;

    public CompanyItemClickListener(MyDrawerView drawerView) {
        this.drawerView = drawerView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        drawerView.hide();
        if (drawerView.selectListener != null) {
            drawerView.selectListener.onSelect(drawerView.companyList.get(position));
        }
    }
}
