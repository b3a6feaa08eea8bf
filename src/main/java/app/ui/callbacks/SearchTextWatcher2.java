package app.ui.callbacks;

import android.text.Editable;
import android.text.TextWatcher;

import com.jalverix.quarolor.im.ui.activity.VideoMeetingMemberSearchAct;

/**
 * Filters the meeting members on every change of the search text.
 */
public class SearchTextWatcher2 implements TextWatcher {
    public final VideoMeetingMemberSearchAct activity;

    public SearchTextWatcher2(VideoMeetingMemberSearchAct activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        VideoMeetingMemberSearchAct.searchMembers(activity, s.toString().trim());
    }
}
