/*
 * Login state values, from idle and in progress through success, failures, kick-outs and PC
 * presence.
 */
package com.jalverix.quarolor.im.imservice.event;

public enum  LoginEvent{
    NONE,LOGINING, LOGIN_OK, LOGIN_INNER_FAILED, LOGIN_AUTH_FAILED, LOGIN_OUT, KICK_OUT,PC_ONLINE, PC_OFFLINE, KICK_PC_SUCCESS,KICK_PC_FAILED,
    NO_IMKEY,GET_IMKEY_ERROR
}
