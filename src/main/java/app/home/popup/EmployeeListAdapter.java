/*
 * Binds each JSON row of the meeting reminder list, putting the employee name into the holder's
 * name view and the time string into its date view.
 */
package app.home.popup;

import android.content.Context;

import app.oa.adapter.JsonArrayAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

public class EmployeeListAdapter extends JsonArrayAdapter {
    public final MeetingRemindDialog dialog;

    public EmployeeListAdapter(MeetingRemindDialog dialog, Context context, JSONArray items, int layoutRes) {
        super(context, items, layoutRes);
        this.dialog = dialog;
    }

    @Override
    public void bindItem(JsonItemHolder holder, JSONObject item) {
        // Names longer than four characters are cut to their first four plus an ellipsis, so
        // "Alexandra" becomes "Alex..."; a missing key yields an empty string, which is shown as
        // is.
        if (item.optString("empName").length() <= 4) {
            holder.nameView.setText(item.optString("empName"));
        } else {
            holder.nameView.setText(item.optString("empName").substring(0, 4) + "...");
        }
        holder.dateView.setText(item.optString("time"));
    }
}
