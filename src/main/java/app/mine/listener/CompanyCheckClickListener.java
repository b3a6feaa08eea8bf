/*
 * Marks a company row's checkbox as selected when the row is tapped in selection mode.
 */
package app.mine.listener;

import android.view.View;
import android.widget.CheckBox;

import com.jalverix.quarolor.mine.activity.MoreCompanyAct;

public class CompanyCheckClickListener implements View.OnClickListener {
    public final MoreCompanyAdapter adapter;
    public final CheckBox checkBox;

    public CompanyCheckClickListener(MoreCompanyAdapter adapter, CheckBox checkBox) {
        this.adapter = adapter;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(View view) {
        // A tap on a row that is already checked does nothing, so tapping cannot clear the
        // selection.
        if(!checkBox.isChecked()){
            checkBox.setChecked(true);
            // The checkbox id was set to the row position while binding, so the id read here is
            // that position.
            MoreCompanyAct.getAdapter(adapter.activity).setSelectedPosition(checkBox.getId());
        }
    }
}
