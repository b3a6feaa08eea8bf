/*
 * Video meeting refresh signals: bottom pop-window callbacks, meeting end, exit, and exit on
 * timeout.
 */
package com.jalverix.quarolor.im.imservice.event;

public enum VideoMeetingRefreshEvent {
    /**
     * 底部挂断PopWindow回调
     */
    VC_BOTTOM_POP_CALLBACK,

    VC_BOTTOM_POP_CALLBACK_SET_GUST,
    /**
     * 会议结束
     */
    VC_MEETING_END,
    /**
     * 退出会议
     */
    VC_MEETING_EXIT,

    /**
     * 会议超时退出
     */
    VC_MEETING_TIME_OUT_EXIT
}
