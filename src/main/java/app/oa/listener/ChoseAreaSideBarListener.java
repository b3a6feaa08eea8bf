/*
 * Scrolls the city list to the section for the letter being touched on the side bar.
 */
package app.oa.listener;

import com.jalverix.quarolor.oa.activity.ChoseAreaActivity;
import com.jalverix.quarolor.view.SideLatterBar;

public class ChoseAreaSideBarListener
        implements SideLatterBar.OnTouchingLetterChangedListener
{

    public final ChoseAreaActivity activity;

    public ChoseAreaSideBarListener(ChoseAreaActivity activity){
        this.activity = activity;
    }
    @Override
    public void onTouchingLetterChanged(char s) {

        int position = activity.getPositionForSection(s);
        // -1 means no section for that letter. Otherwise the selection is one row past the
        // section, so a section at position 5 selects row 6.
        if (position != -1) {
            activity.getCityListView().setSelection(position +1);
        }
    }
}
