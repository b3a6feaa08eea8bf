/*
 * Click listener that opens the chat history for the complaint's session, passing 0 and the
 * activity's session key to IntentNavigator.openChatHistory.
 */
package app.ui.callbacks;

import android.view.View;

import com.jalverix.quarolor.im.ui.activity.ComplainActivity;

import app.chat.export.IntentNavigator;

public class ComplainSessionClickListener implements View.OnClickListener {
    public final ComplainActivity activity;

    public ComplainSessionClickListener(ComplainActivity complainActivity) {
        this.activity = complainActivity;
    }

    @Override
    public void onClick(View view) {
        IntentNavigator.openChatHistory(activity, 0, activity.session.getSessionKey());
    }
}
