/*
 * Click handler for a conference user-info view. When the view has a click listener, it reports a
 * user click with the view's tag as a string; a null tag is passed as the text null.
 */
package app.call.ui3;

import android.view.View;

import com.jalverix.quarolor.im.ui.widget.VideoConferenceUserInfoView;

public class UserInfoClickListener implements View.OnClickListener {

    public final VideoConferenceUserInfoView view;

    public UserInfoClickListener(VideoConferenceUserInfoView vci) {
        this.view = vci;
    }

    @Override
    public void onClick(View v) {
        if (VideoConferenceUserInfoView.getOnVcClickListener(view) != null) {
            VideoConferenceUserInfoView.getOnVcClickListener(view).onUserClick(String.valueOf(view.getTag()));
        }
    }
}
