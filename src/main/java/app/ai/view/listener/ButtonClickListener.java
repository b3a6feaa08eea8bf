/*
 * Click handler for one AI button. It forwards the button's action and the "data" string from its
 * JSON payload to the buttons view's item listener.
 */
package app.ai.view.listener;

import android.view.View;

import com.jalverix.quarolor.ai.v.view.AiButtonsView;

import org.json.JSONObject;

public class ButtonClickListener implements View.OnClickListener {
    public final AiButtonsView buttonsView;
    public final String action;
    public final JSONObject payload;

    public ButtonClickListener(AiButtonsView buttonsView, String action, JSONObject payload) {
        this.buttonsView = buttonsView;
        this.action = action;
        this.payload = payload;
    }

    @Override
    public void onClick(View v) {
        // The listener is looked up at click time, so one registered after binding still receives
        // clicks. With none set, the click is ignored.
        if (AiButtonsView.getItemClickListener(buttonsView) != null) {
            // optString yields an empty string when "data" is absent.
            AiButtonsView.getItemClickListener(buttonsView).onLinkAction(action, payload.optString("data"));
        }
    }
}
