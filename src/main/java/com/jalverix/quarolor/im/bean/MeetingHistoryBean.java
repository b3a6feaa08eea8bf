/*
 * Plain record of one past meeting, with public fields and no behaviour.
 */
package com.jalverix.quarolor.im.bean;

public class MeetingHistoryBean {

    public String duration;
    public String inviter;
    public String title;
    public String hostName;
    public String meetingId;
    public int state;
    public String time;
}
