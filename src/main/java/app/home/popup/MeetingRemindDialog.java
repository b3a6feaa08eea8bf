/*
 * Shows a list of meeting conflicts from a JSONArray and reports the user's choice through an
 * ActionCallback. onCreate inflates the layout, binds the array through EmployeeListAdapter with
 * the given row layout, and wires two text buttons: the select-time text calls onCancel and the
 * reserve text calls onConfirm. The dialog never dismisses itself, so the callback decides whether
 * it closes.
 */
package app.home.popup;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalverix.quarolor.R;

import app.util.DensityUtil;

import org.json.JSONArray;

public class MeetingRemindDialog extends Dialog {
    public JSONArray items;
    public Context context;
    public ActionCallback callback;
    public int layoutRes;
    public ListView listView;
    public TextView selectTimeText;
    public TextView confirmText;
    public LinearLayout.LayoutParams listParams;

    public MeetingRemindDialog(Context context, int themeId, JSONArray items, int layoutRes, ActionCallback callback) {
        super(context, themeId);
        this.items = items;
        this.context = context;
        this.callback = callback;
        this.layoutRes = layoutRes;
    }

    public static ActionCallback getCallback(MeetingRemindDialog dialog) {
        return dialog.callback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.meeting_remind_dialog);

        listView = findViewById(R.id.conflict_num);
        selectTimeText = findViewById(R.id.select_time);
        confirmText = findViewById(R.id.con_reserve);
        // The cast requires the list's parent in the layout to be a LinearLayout.
        listParams = (LinearLayout.LayoutParams) listView.getLayoutParams();
        EmployeeListAdapter adapter = new EmployeeListAdapter(MeetingRemindDialog.this, context, items, layoutRes);

        listView.setAdapter(adapter);
        // Cap the list height when there are many entries
        if (items.length() > 9) {
            // With ten or more rows the height is fixed at 290 dp converted to pixels; with nine
            // or fewer the layout's own height stays.
            listParams.height = DensityUtil.dpToPx(context, 290.0F);
        }
        listView.setLayoutParams(listParams);
        listView.setSelection(0);

        selectTimeText.setOnClickListener(new RightButtonListener(MeetingRemindDialog.this));
        confirmText.setOnClickListener(new LeftButtonListener(MeetingRemindDialog.this));
    }

    public interface ActionCallback {
        void onConfirm();

        void onCancel();
    }
}
