/*
 * Toggles a recent contact in the chooser's selection when its row is tapped. The total is capped
 * at 50 ids, counting immutable ones. The selected-count label and the list are then refreshed.
 */
package app.allavik.listener;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.allavik.activity.NLChooseActivity;
import com.jalverix.quarolor.allavik.bean.NLRecentUser;

public class RecentUserItemClickListener implements AdapterView.OnItemClickListener {
    public final NLChooseActivity activity;

    public RecentUserItemClickListener(NLChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the header row above the first user, not a user; row 1 maps to
        // recentUsers[0].
        if (position == 0) {
            return;
        }
        NLRecentUser user = NLChooseActivity.getRecentUsers(activity).get(position - 1);
        // Immutable ids cannot be toggled; tapping one changes nothing and leaves the label as it
        // was.
        if (!NLChooseActivity.getImmutableIds(activity).contains(user.userid)) {
            if (NLChooseActivity.getSelectedIds(activity).contains(user.userid)) {
                NLChooseActivity.getSelectedIds(activity).remove(user.userid);
            } else {
                // The cap counts both sets. With 3 immutable and 47 selected, 3 + 47 = 50 blocks
                // any further add, while removing stays allowed.
                if (NLChooseActivity.getSelectedIds(activity).size()
                        + NLChooseActivity.getImmutableIds(activity).size() >= 50) {
                    Toast.makeText(activity, String.format(activity.getString(R.string.choose_most_num), new Object[]{Integer.valueOf(50)}), Toast.LENGTH_SHORT).show();
                    return;
                }
                NLChooseActivity.getSelectedIds(activity).add(user.userid);
            }
            // Shows the selected count over the room left. With 3 immutable and 10 selected it
            // reads ( 10/47 ).
            NLChooseActivity.getSelectedText(activity).setText(String.format("( %d/%d )", new Object[]{
                    Integer.valueOf(NLChooseActivity.getSelectedIds(activity).size()),
                    Integer.valueOf(50 - NLChooseActivity.getImmutableIds(activity).size())}));
            // Redraws the rows so RecentUserAdapter picks up the new check icons.
            NLChooseActivity.getRecentAdapter(activity).notifyDataSetChanged();
        }
    }
}
