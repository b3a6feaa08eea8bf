package app.base.core.im.ui.callbacks;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.jalverix.quarolor.im.ui.activity.ComplainActivity;

/**
 * "Add screenshot" on the complaint screen: offers taking a photo or picking from the album.
 */
public class ComplainAddPicClickListener implements View.OnClickListener {
    public final ComplainActivity activity;

    public ComplainAddPicClickListener(ComplainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
        activity.popupWindow.show();
    }
}
