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
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            ((InputMethodManager) AttendAddressActivity.a(activity).getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(activity.getCurrentFocus()
                    .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            AttendAddressActivity.a(activity,AttendAddressActivity.a(activity).getText().toString().trim());
            // The query text is trimmed and stored, and the selection is reset to -1 before the
            // search is issued.
            AttendAddressActivity.a(activity,-1);
            AttendAddressActivity.d(activity).setVisibility(View.VISIBLE);
            AttendAddressActivity.e(activity).setVisibility(View.GONE);
            AttendAddressActivity.f(activity).setVisibility(View.VISIBLE);
            AttendAddressActivity.b(activity,AttendAddressActivity.b(activity));
            return true;
        }
        return false;
    }
}
