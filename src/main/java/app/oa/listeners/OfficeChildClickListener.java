/*
 * Child click listener for the office type menu fragment that does no work.
 */
package app.oa.listeners;

import android.view.View;
import android.widget.ExpandableListView;

import com.jalverix.quarolor.oa.fragment.OfficeRightMeunFg;

public class OfficeChildClickListener implements ExpandableListView.OnChildClickListener {

    public final OfficeRightMeunFg fragment;

    public OfficeChildClickListener(OfficeRightMeunFg fragment) {
        this.fragment = fragment;
    }

    //二级点击
    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Returning false reports the click as unhandled, so ExpandableListView applies its
        // default behavior.
        return false;
    }
}
