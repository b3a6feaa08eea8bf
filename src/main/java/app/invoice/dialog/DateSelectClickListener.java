/*
 * Opens the TimeWheelActivity date picker from a FilterListView, seeded with the date already in
 * dateText or else today's date; the context must be an Activity, which gets the result under
 * request code 22.
 */
package app.invoice.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import app.util.DateUtils;

import com.jalverix.quarolor.oa.view.FilterListView;
import com.jalverix.quarolor.view.timewheel.TimeWheelActivity;

/**
 * 日期选择点击事件对象，默认使用当天日期
 */
public class DateSelectClickListener implements View.OnClickListener {

    public final FilterListView view;

    public DateSelectClickListener(FilterListView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        String time;
        // The trimmed text decides the seed, so text made only of whitespace counts as empty and
        // falls back to today formatted as yyyy-MM-dd.
        if (!TextUtils.isEmpty(view.dateText.getText().toString().trim())) {
            time = view.dateText.getText().toString().trim();
        } else {
            time = DateUtils.formatTime(System.currentTimeMillis(), "yyyy-MM-dd");
        }

        ((Activity) view.getContext()).startActivityForResult(
                TimeWheelActivity.createIntent((Activity) view.getContext(), 9, time), 22);

    }
}
