/*
 * Fills an expense entry's views when the user confirms a dialog, using values captured when the
 * listener was built. Every click sets the title and resets the count to "1". Type 1 also copies
 * the date and content. Type 2 fills the transport fields. Any other type changes nothing more.
 */
package app.cache2;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jalverix.quarolor.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ExpenseFillListener implements DialogInterface.OnClickListener {
    public final ReimburseInvoiceHelper controller;
    public final TextView titleView;
    public final String title;
    public final TextView countView;
    public final int type;
    public final TextView dateView;
    public final String dateText;
    public final View rootView;
    public final String contentText;
    public final String transportType;
    public final String arriveText;

    public ExpenseFillListener(ReimburseInvoiceHelper controller, TextView title_view, String title, TextView count_view, int type, TextView date_view, String date_str, View convertView, String contentText, String transportType, String arriveText) {
        this.controller = controller;
        this.titleView = title_view;
        this.title = title;
        this.countView = count_view;
        this.type = type;
        this.dateView = date_view;
        this.dateText = date_str;
        this.rootView = convertView;
        this.contentText = contentText;
        this.transportType = transportType;
        this.arriveText = arriveText;

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        titleView.setText(title);
        countView.setText("1");
        if (type == 1) {
            dateView.setText(dateText);
            // The content view is looked up under rootView at click time, so rootView must still
            // hold the views this listener was built for.
            TextView content = (TextView) rootView.findViewById(R.id.reimbures_content);
            content.setText(contentText);
        } else if (type == 2) {
            // An empty or null transport type shows "其他". Otherwise the controller maps the type
            // code to a display name.
            if (TextUtils.isEmpty(transportType))
                ((TextView) rootView.findViewById(R.id.transport_type)).setText("其他");
            else
                ((TextView) rootView.findViewById(R.id.transport_type)).setText(controller.getCategoryName(transportType));
            if (!TextUtils.isEmpty(dateText)) {
                // Only text shaped as four digits, dash, two digits, dash, two digits, a space,
                // then two digits, colon, two digits replaces the date. Anything else, including
                // text with seconds, leaves the current date text unchanged.
                Pattern p = Pattern.compile("\\d{4}-\\d{2}-\\d{2}\\s\\d{2}:\\d{2}");
                Matcher m = p.matcher(dateText);
                if (m.matches()) {
                    dateView.setText(dateText);
                }
            }
            // Departure and arrival are filled only for "train_ticket", and each one only when its
            // own text is non-empty.
            if ("train_ticket".equals(transportType)) {
                if (!TextUtils.isEmpty(contentText))
                    ((TextView) rootView.findViewById(R.id.leave_for)).setText(contentText);
                if (!TextUtils.isEmpty(arriveText))
                    ((TextView) rootView.findViewById(R.id.arrive)).setText(arriveText);
            }
        }
    }
}
