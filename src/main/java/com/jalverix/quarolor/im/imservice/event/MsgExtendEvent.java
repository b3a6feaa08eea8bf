/*
 * Plain mutable holder for message extension data with public fields; only msg_id has an explicit
 * start value, 0, and ROBOT_COMMAND is 15.
 */
package com.jalverix.quarolor.im.imservice.event;

public class MsgExtendEvent {
    public static final int ROBOT_COMMAND = 15;

    public int[] msg_list;

    public int msg_id = 0;

    public int type;

    public int manager_withdraw;

    public int delete;

    public String sessionKey;

    public String replace_msg;

    public int result;

}
