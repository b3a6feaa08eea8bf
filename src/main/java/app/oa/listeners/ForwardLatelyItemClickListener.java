/*
 * When a recent chat session is tapped, it collects that session's member ids, display name, IM id
 * and type. It then passes them to the host activity's onGoBackFinsh.
 */
package app.oa.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.jalverix.quarolor.oa.activity.OAForwardSelectActivity;
import com.jalverix.quarolor.oa.fragment.OAForwardLatelyFragment;

import app.session.proto.ChatSession;

public class ForwardLatelyItemClickListener implements AdapterView.OnItemClickListener {
    public final OAForwardLatelyFragment fragment;

    public ForwardLatelyItemClickListener(OAForwardLatelyFragment oAForwardLatelyFragment) {
        this.fragment = oAForwardLatelyFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The session is read from the adapter's item list by the clicked position, while the
        // display name below is derived from getItem at the same position.
        ChatSession chatSession = OAForwardLatelyFragment.getAdapter(fragment).getItems().get(position);
        String ids = OAForwardLatelyFragment.memberIdsOf(fragment, chatSession);
        // The cast requires the host to be an OAForwardSelectActivity; any other host throws
        // ClassCastException.
        OAForwardSelectActivity activity = (OAForwardSelectActivity) fragment.getActivity();
        String name = OAForwardLatelyFragment.displayNameOf(fragment,
                OAForwardLatelyFragment.getAdapter(fragment).getItem(position));
        activity.onGoBackFinsh(ids, name, chatSession.getImId(),
                chatSession.getType());
    }
}
