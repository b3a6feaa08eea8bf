/*
 * Toggles a user's selection when a search result row in ChooseSearchActivity is tapped. Immutable
 * users and section header rows are ignored. New picks are refused once the selected and immutable
 * users together reach 50. Each change updates the counter label and redraws the adapter.
 */
package app.allavik.listener;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.allavik.activity.ChooseSearchActivity;
import com.quarolor.data.entity.UserEntity;

public class ChooseSearchItemClickListener implements AdapterView.OnItemClickListener {

    public final ChooseSearchActivity activity;

    public ChooseSearchItemClickListener(ChooseSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The position indexes the activity's result list, which is the list the search adapter
        // binds, headers included.
        UserEntity data = ChooseSearchActivity.getResults(activity).get(position);
        
        if (ChooseSearchActivity.getImmutableIds(activity).contains(data.getUserId())) {
            return;
        }
        // A section header row carries its tag text as the user id; it picks no one.
        if (ChooseSearchActivity.getFriendTag(activity).equals(data.getUserId())
                || ChooseSearchActivity.getColleagueTag(activity).equals(data.getUserId())) {
            return;
        }

        if(ChooseSearchActivity.getSelectedIds(activity).contains(data.getUserId())) {
            ChooseSearchActivity.getSelectedIds(activity).remove(data.getUserId());
        } else {
            // Immutable users use up slots. With 5 immutable users, a new pick is refused once 45
            // are selected.
            if(ChooseSearchActivity.getSelectedIds(activity).size() + ChooseSearchActivity.getImmutableIds(activity).size() >= 50) {
                Toast.makeText(activity, String.format(
                        activity.getString(R.string.choose_most_num),
                        50
                ), Toast.LENGTH_SHORT).show();
                return;
            }
            ChooseSearchActivity.getSelectedIds(activity).add(data.getUserId());
        }

        // The label shows the selected count against the slots left, for example "( 12/45 )" with
        // 5 immutable users.
        ChooseSearchActivity.getSelectedCountView(activity).setText(
                String.format("( %d/%d )",
                        ChooseSearchActivity.getSelectedIds(activity).size(), 50 - ChooseSearchActivity.getImmutableIds(activity).size())
        );
        ChooseSearchActivity.getAdapter(activity).notifyDataSetChanged();
    }
}
