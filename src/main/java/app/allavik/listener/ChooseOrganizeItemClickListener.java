/*
 * Handles a tap on a row in ChooseOrganizeActivity's contact list, where the adapter mixes user
 * rows and department rows. A user row toggles that user's check state and selected id, with
 * immutable users skipped and a hard cap of 50 that includes the immutable users. It then
 * refreshes the counter and the adapter. A department row resets paging, makes that department
 * current and queries its first page, and ChooseOrganizeQueryCallback handles the reply.
 */
package app.allavik.listener;

import android.widget.ImageView;
import android.widget.Toast;

import com.jalverix.quarolor.R;
import com.jalverix.quarolor.allavik.activity.ChooseOrganizeActivity;
import com.quarolor.data.entity.UserEntity;

import app.authorize.adapter.ContactAdapter;
import app.ui.adapter.BaseViewHolder;

public class ChooseOrganizeItemClickListener implements ContactAdapter.OnItemClickListener {

    public final ChooseOrganizeActivity activity;

    public ChooseOrganizeItemClickListener(ChooseOrganizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position, BaseViewHolder holder) {
        // The view type decides the branch. toDataPosition maps the adapter position into the data
        // manager's user or department list.
        if (ChooseOrganizeActivity.getAdapter(activity).getViewType(position) == ChooseOrganizeActivity.getAdapter(activity).typeUser) {
            UserEntity data = ChooseOrganizeActivity.getDataManager(activity).getUsers().get(
                    ChooseOrganizeActivity.getAdapter(activity).toDataPosition(position)
            );

            // Preselected users cannot be unchecked and do not change the counter.
            if(ChooseOrganizeActivity.getImmutableIds(activity).contains(data.getUserId())) return;


            ImageView check = (ImageView) holder.findView(R.id.check);
            // Check state 1 means checked. The entity's state and the selected-id set are changed
            // together so that they stay in step.
            if (data.getCheckState() == 1) {
                if (check != null)
                    check.setImageResource(R.mipmap.oa_tolerant);
                data.setCheckState(0);
                ChooseOrganizeActivity.getSelectedIds(activity).remove(data.getUserId());
            } else {
                // With 2 immutable users, a new pick is refused once 48 are selected, because 48 +
                // 2 = 50.
                if(ChooseOrganizeActivity.getSelectedIds(activity).size() + ChooseOrganizeActivity.getImmutableIds(activity).size() >= 50) {
                    Toast.makeText(activity, String.format(
                            activity.getString(R.string.choose_most_num),
                            50
                    ), Toast.LENGTH_SHORT).show();
                    return;
                }

                data.setCheckState(1);
                ChooseOrganizeActivity.getSelectedIds(activity).add(data.getUserId());
                // The check view may be absent in this holder, so it is guarded here. The uncheck
                // branch guards it too.
                if (check != null)
                    check.setImageResource(R.mipmap.oa_pitch);
            }

            // The label shows the selected count against the slots left after immutable users, for
            // example "( 10/48 )" with 2 immutable users.
            ChooseOrganizeActivity.getSelectedCountView(activity).setText(
                    String.format("( %d/%d )",
                            ChooseOrganizeActivity.getSelectedIds(activity).size(), 50 - ChooseOrganizeActivity.getImmutableIds(activity).size())
            );
            // Redraws every row, so check icons that were not updated through the holder also
            // reflect the change.
            ChooseOrganizeActivity.getAdapter(activity).notifyDataSetChanged();
        } else {
            ChooseOrganizeActivity.setPageNo(activity, 0);
            ChooseOrganizeActivity.setCurrentOrganize(activity, ChooseOrganizeActivity.getDataManager(activity).getDepartments().get(
                    ChooseOrganizeActivity.getAdapter(activity).toDataPosition(position)
            ));
            // Page "0" makes the callback clear the loaded data before it parses the new
            // department.
            activity.queryByOrganize(ChooseOrganizeActivity.getCurrentOrganize(activity).getId(), ChooseOrganizeActivity.getCurrentOrganize(activity), "0");
        }
    }
}
