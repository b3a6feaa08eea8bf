/*
 * Opens the date wheel for the popup's start date. The wheel starts at the current start text or,
 * when that is blank, at today's date in yyyy-MM-dd form.
 */
package app.invoice.dialog;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import app.util.DateUtils;

import com.jalverix.quarolor.view.timewheel.TimeWheelActivity;

class StartDateClick implements View.OnClickListener{
    private final InvoiceSelectPopup invoice;
    StartDateClick(InvoiceSelectPopup invoice) {
        this.invoice=invoice;
    }

    @Override
    public void onClick(View v) {
        String result = !TextUtils.isEmpty(InvoiceSelectPopup.getStartDateView(invoice).getText().toString().trim())
                ? InvoiceSelectPopup.getStartDateView(invoice).getText().toString().trim()
                : DateUtils.formatTime(System.currentTimeMillis(), "yyyy-MM-dd");

        Intent intent = TimeWheelActivity.createIntent(
                InvoiceSelectPopup.getActivity(invoice),
                9,
                result
        );
        // Request code 22 is the code that handleActivityResult treats as the start date, so the
        // host activity must pass the returned Intent there.
        InvoiceSelectPopup.getActivity(invoice).startActivityForResult(intent, 22);
    }
}
