/*
 * Click handler for GroupGuidePopup's tap area. At click time it calls the popup's join listener,
 * if one is set.
 */
package app.call.ui3;

import android.view.View;

public class JoinClickListener implements View.OnClickListener {

    public final GroupGuidePopup popup;

    public JoinClickListener(GroupGuidePopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        if (GroupGuidePopup.getListener(popup) != null) {
            GroupGuidePopup.getListener(popup).onClickJoin();
        }
    }
}
