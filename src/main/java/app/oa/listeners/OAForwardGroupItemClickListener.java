package app.oa.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.jalverix.quarolor.im.DB.entity.GroupEntity;
import com.jalverix.quarolor.oa.activity.OAForwardSelectActivity;
import com.jalverix.quarolor.oa.fragment.OAForwardGroupFragment;

/**
 * Returns the tapped group's members and name to the forwarding activity.
 */
public class OAForwardGroupItemClickListener implements AdapterView.OnItemClickListener {
    public final OAForwardGroupFragment fragment;

    public OAForwardGroupItemClickListener(OAForwardGroupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        GroupEntity group = fragment.adapter.getItems().get(position);
        OAForwardSelectActivity activity = (OAForwardSelectActivity) fragment.getActivity();
        activity.onGoBackFinsh(fragment.getMemberIds(group), fragment.getDisplayName(group), group.getImId(), group.getType());
    }
}
