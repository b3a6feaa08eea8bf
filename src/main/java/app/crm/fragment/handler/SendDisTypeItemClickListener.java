/*
 * Toggles a TSendDisType in or out of the fragment's screen result when its item is tapped, then
 * redraws the list.
 */
package app.crm.fragment.handler;

import android.view.View;
import android.widget.AdapterView;

import com.jalverix.quarolor.crm.bean.TSendDisType;
import com.jalverix.quarolor.crm.fragment.CrmWorkListRightScreenFg;

public class SendDisTypeItemClickListener implements AdapterView.OnItemClickListener {

    public final CrmWorkListRightScreenFg fragment;

    public SendDisTypeItemClickListener(CrmWorkListRightScreenFg fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped position indexes the fragment's dis-type list, so that list must be in the
        // same order as the adapter's rows. Tapping a selected item removes it, and tapping it
        // again adds it back.
        if (CrmWorkListRightScreenFg.getScreenResult(fragment).gettSendDisTypes().contains((TSendDisType) CrmWorkListRightScreenFg.getDisTypes(fragment).get(position))) {
            CrmWorkListRightScreenFg.getScreenResult(fragment).gettSendDisTypes().remove((TSendDisType) CrmWorkListRightScreenFg.getDisTypes(fragment).get(position));
        } else {
            CrmWorkListRightScreenFg.getScreenResult(fragment).gettSendDisTypes().add((TSendDisType) CrmWorkListRightScreenFg.getDisTypes(fragment).get(position));
        }
        // Makes SendDisTypeAdapter rebind every row, recoloring each one from the updated
        // selection.
        CrmWorkListRightScreenFg.getTypeAdapter(fragment).notifyDataSetChanged();
    }
}
