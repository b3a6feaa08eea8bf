/*
 * Handles the search key on the address search box. It hides the soft keyboard, stores the trimmed
 * text as the keyword and resets the page number. It then switches the screen to the search
 * results and starts the keyword search.
 */
package app.oa.listener;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.jalverix.quarolor.oa.activity.AttendAddressActivity;

public class AttendAddressSearchListener implements TextView.OnEditorActionListener {

    public final AttendAddressActivity activity;

    public AttendAddressSearchListener(AttendAddressActivity activity){
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the search action is consumed. Returning false for any other action leaves the
        // editor's default handling in place.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            ((InputMethodManager) AttendAddressActivity.getSearchEditText(activity).getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(activity.getCurrentFocus()
                    .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            AttendAddressActivity.setKeyword(activity,AttendAddressActivity.getSearchEditText(activity).getText().toString().trim());
            // The page number is set to -1 before searchKeyword(activity) runs with the keyword
            // stored just above.
            AttendAddressActivity.setPageNum(activity,-1);
            AttendAddressActivity.getSearchLayout(activity).setVisibility(View.VISIBLE);
            AttendAddressActivity.getContentLayout(activity).setVisibility(View.GONE);
            AttendAddressActivity.getRecyclerView(activity).setVisibility(View.VISIBLE);
            AttendAddressActivity.searchKeyword(activity,AttendAddressActivity.getKeyword(activity));
            return true;
        }
        return false;
    }
}
