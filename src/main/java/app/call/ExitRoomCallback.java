/*
 * Runs once the meeting-owner query succeeds: it finishes the conference activity, then shows a
 * short message. A reason of 0 gives the "left the meeting" text; any other reason gives "meeting
 * has ended".
 */
package app.call;

import android.app.Activity;

import app.net.ApiCallback;
import app.util2.AppUtils;

public class ExitRoomCallback extends ApiCallback<String> {
    private final ConferenceController controller;
    private final int reason;

    public ExitRoomCallback(ConferenceController controller, int reason) {

        this.controller = controller;
        this.reason = reason;
    }

    @Override
    public void success(String result) throws Exception {
        ((Activity) controller.getContext()).finish();
        AppUtils.showShortMessage(controller.getContext(), reason == 0 ? "已退出会议" : "会议已结束");
    }
}
