/*
 * Receives the loaded colleagues and appends them to the fragment's full user list. It then sorts
 * that list with the pinyin comparator and hands it to the fragment's adapter. Repeated calls keep
 * appending to the same list.
 */
package app.oa.listeners;

import app.download.FinishCallback;

import com.jalverix.quarolor.oa.fragment.OAForwardColleagueFragment;
import com.quarolor.data.entity.UserEntity;

import java.util.Collections;
import java.util.List;

public class ColleagueListLoadCallback implements FinishCallback<List<UserEntity>> {

    public final OAForwardColleagueFragment colleagueFragment;

    public ColleagueListLoadCallback(OAForwardColleagueFragment colleagueFragment) {
        this.colleagueFragment = colleagueFragment;
    }

    @Override
    public void finish(List<UserEntity> userEntities) {
        try {
            OAForwardColleagueFragment.getAllUsers(colleagueFragment).addAll(userEntities);
            Collections.sort(OAForwardColleagueFragment.getAllUsers(colleagueFragment), UserEntity.getPyComparator());
        } catch (Exception ex) {
            ex.getMessage();
        } finally {
            // This sits in finally, so the adapter is updated even when adding or sorting throws,
            // but only while the fragment is attached to an activity.
            if (colleagueFragment.getActivity() != null) {
                OAForwardColleagueFragment.getAdapter(colleagueFragment).setItems(OAForwardColleagueFragment.getAllUsers(colleagueFragment));
            }
        }

    }
}
