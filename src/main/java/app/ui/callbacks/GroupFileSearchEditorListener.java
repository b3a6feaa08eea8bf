/*
 * Runs a group file search when the keyboard's search action is pressed. The typed text becomes
 * the keyword. An empty keyword shows the no-data state; otherwise paging restarts at 0, the
 * status view shows loading, and the first page is requested.
 */
package app.ui.callbacks;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.jalverix.quarolor.http.entity.IMutiStatusView;
import com.jalverix.quarolor.im.ui.activity.GroupFileSearchActivity;

public class GroupFileSearchEditorListener implements TextView.OnEditorActionListener {
    public final GroupFileSearchActivity activity;

    public GroupFileSearchEditorListener(GroupFileSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if(actionId == EditorInfo.IME_ACTION_SEARCH){
            GroupFileSearchActivity.setKeyword(activity, v.getText().toString());
            if(TextUtils.isEmpty(GroupFileSearchActivity.getKeyword(activity))){
                activity.showNoData();
            }else{
                GroupFileSearchActivity.setPage(activity, 0);
                GroupFileSearchActivity.getStatusView(activity).setStatus(IMutiStatusView.MutiStatus.LOADDING);
                activity.loadFiles(GroupFileSearchActivity.getPage(activity), GroupFileSearchActivity.getKeyword(activity));
            }
            // Both paths return false, so the event is not consumed and the editor's default
            // handling still runs.
            return false;
        }
        return false;
    }
}
