/*
 * Toggles a recent contact's selection when its row is tapped. A row in check state 0 becomes 1
 * and its IM id joins the new set, as long as the set is below the limit; a row in state 1 is
 * unchecked and its id removed. Each change updates the count label and refreshes the adapter.
 */
package app.ui.callbacks;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.jalverix.quarolor.im.ui.activity.LatelyContactActivity;
import com.quarolor.data.entity.UserEntity;

import app.session.proto.ChatSession;

public class LatelyContactItemClickListener implements AdapterView.OnItemClickListener {

    public final LatelyContactActivity activity;

    public LatelyContactItemClickListener(LatelyContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ChatSession session = (UserEntity) LatelyContactActivity.getShownUsers(activity).get(position);
        // Any other check state does nothing.
        switch (session.getCheckState()) {
            case 0:
                // The limit is the total minus the originally selected count. For example, total 9
                // with 3 originals allows 6 new picks, so a seventh tap shows a toast naming 6
                // instead.
                if (LatelyContactActivity.getNewSet4(activity).size() < LatelyContactActivity.getTotal2(activity) - LatelyContactActivity.getOriginalSet4(activity).size()) {
                    LatelyContactActivity.getShownUsers(activity).get(position).setCheckState(1);
                    LatelyContactActivity.getNewSet4(activity).add(session.getImId());
                    // The label reads selected over limit, such as "( 2/6 )".
                    LatelyContactActivity.getCountView(activity).setText(String.format("( %d/%d )", LatelyContactActivity.getNewSet4(activity).size(), LatelyContactActivity.getTotal2(activity) - LatelyContactActivity.getOriginalSet4(activity).size()));
                    LatelyContactActivity.getAdapter(activity).notifyDataSetChanged();
                } else {
                    Toast.makeText(activity,
                            String.format("最多可选%d个人", LatelyContactActivity.getTotal2(activity) - LatelyContactActivity.getOriginalSet4(activity).size()),
                            Toast.LENGTH_SHORT).show();
                }
                break;
            case 1:
                LatelyContactActivity.getShownUsers(activity).get(position).setCheckState(0);
                LatelyContactActivity.getNewSet4(activity).remove(session.getImId());

                LatelyContactActivity.getCountView(activity).setText(String.format("( %d/%d )", LatelyContactActivity.getNewSet4(activity).size(), LatelyContactActivity.getTotal2(activity) - LatelyContactActivity.getOriginalSet4(activity).size()));
                LatelyContactActivity.getAdapter(activity).notifyDataSetChanged();
                break;
        }
    }
}
