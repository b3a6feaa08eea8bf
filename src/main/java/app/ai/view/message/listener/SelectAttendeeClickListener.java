/*
 * Click handler that reports a "select_attendee" link action with an empty argument to the
 * attendee text view's click listener.
 */
package app.ai.view.message.listener;

import android.view.View;

import com.jalverix.quarolor.ai.v.view.message.AiMessageSelectAttendeeTextView;

public class SelectAttendeeClickListener implements View.OnClickListener {
    public final AiMessageSelectAttendeeTextView attendeeTextView;

    public SelectAttendeeClickListener(AiMessageSelectAttendeeTextView attendeeTextView) {
        this.attendeeTextView = attendeeTextView;
    }

    @Override
    public void onClick(View v) {
        // Precondition: a click listener must be set on the view, because it is called here
        // without a null check.
        AiMessageSelectAttendeeTextView.getClickListener(attendeeTextView).onLinkAction("select_attendee", "");
    }
}
