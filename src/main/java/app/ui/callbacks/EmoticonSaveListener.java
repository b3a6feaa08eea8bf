/*
 * Dialog handler that passes the ids of the selected emoticons to
 * ImActionController.deleteMessages, whatever button was pressed.
 */
package app.ui.callbacks;

import android.content.DialogInterface;

import app.chat.api.ImActionController;
import com.jalverix.quarolor.im.ui.activity.DefEmoSetActivity;

import java.util.ArrayList;

public class EmoticonSaveListener implements DialogInterface.OnClickListener {

    public final DefEmoSetActivity activity;

    public EmoticonSaveListener(DefEmoSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The key set is copied into a new ArrayList, so later changes to the selection map do not
        // alter the list handed over.
        ImActionController.getInstance()
                .deleteMessages(new ArrayList<>(DefEmoSetActivity.getSelectedEmos(activity).keySet()));
    }
}
