package app.crm.callback;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.jalverix.quarolor.crm.activity.CrmServiceFeeAct;

/**
 * Month count of the service fee: each change recomputes the end date from the start date; an
 * empty field leaves the end date as it is.
 */
public class MonthTextWatcher implements TextWatcher {
    public final CrmServiceFeeAct activity;

    public MonthTextWatcher(CrmServiceFeeAct activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        String text = editable.toString();
        if (!TextUtils.isEmpty(text)) {
            activity.computeEndTime(Integer.parseInt(text));
        }
    }
}
