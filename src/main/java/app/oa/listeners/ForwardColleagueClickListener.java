/*
 * When a colleague row is tapped, reads the UserEntity at that position from the fragment's
 * adapter. It passes that user's id, show name, getImId value and type back to the hosting
 * OAForwardSelectActivity through onGoBackFinsh.
 */
package app.oa.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.jalverix.quarolor.oa.activity.OAForwardSelectActivity;
import com.jalverix.quarolor.oa.fragment.OAForwardColleagueFragment;
import com.quarolor.data.entity.UserEntity;

public class ForwardColleagueClickListener implements AdapterView.OnItemClickListener {

  public final OAForwardColleagueFragment fragment;

  public ForwardColleagueClickListener(OAForwardColleagueFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // The cast below requires the fragment to be hosted by OAForwardSelectActivity, and any other
    // host throws ClassCastException.
    UserEntity userEntity =
        OAForwardColleagueFragment.getAdapter(fragment).getItems().get(position);
    ((OAForwardSelectActivity) fragment.getActivity()).onGoBackFinsh(userEntity.getUserId(),
        userEntity.getShowName(), userEntity.getImId(), userEntity.getType());
  }
}
