/*
 * Toggles a user's selection when a row in ChooseByActivity's list is tapped. It reads the shared
 * selected-id and immutable-id sets and the maximum count from the activity. Then it refreshes the
 * "( selected/available )" label and the adapter, so the rows redraw their check state.
 */
package app.allavik.listener;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.allavik.activity.ChooseByActivity;
import com.quarolor.data.entity.UserEntity;

public class ChooseByItemClickListener implements AdapterView.OnItemClickListener {

    public final ChooseByActivity activity;

    public ChooseByItemClickListener(ChooseByActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        UserEntity data = ChooseByActivity.getUserEntities(activity).get(position);

        // Preselected users cannot be toggled, and they do not change the counter.
        if (ChooseByActivity.getImmutableIds(activity).contains(data.getUserId())) {
            return;
        }

        if (ChooseByActivity.getSelectedIds(activity).contains(data.getUserId())) {
            ChooseByActivity.getSelectedIds(activity).remove(data.getUserId());
        } else {
            // Immutable users count against the cap. With a maximum of 50, 3 immutable users and
            // 47 selected, 47 + 3 = 50 reaches the cap, so a new pick is refused with a toast.
            if(ChooseByActivity.getSelectedIds(activity).size() + ChooseByActivity.getImmutableIds(activity).size() >= ChooseByActivity.getMaxCount(activity)) {
                Toast.makeText(activity, String.format(
                        activity.getString(R.string.choose_most_num),
                        ChooseByActivity.getMaxCount(activity)
                ), Toast.LENGTH_SHORT).show();
                return;
            }
            ChooseByActivity.getSelectedIds(activity).add(data.getUserId());
        }

        // The denominator excludes immutable users; with the numbers above the label reads "(
        // 47/47 )".
        ChooseByActivity.getSelectedText(activity).setText(
                String.format("( %d/%d )",
                        ChooseByActivity.getSelectedIds(activity).size(), ChooseByActivity.getMaxCount(activity) - ChooseByActivity.getImmutableIds(activity).size())
        );

        ChooseByActivity.getAdapter(activity).notifyDataSetChanged();
    }
}
