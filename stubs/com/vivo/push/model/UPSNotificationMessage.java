/*
 * Stand-in for vivo push's UPSNotificationMessage (com.vivo.push.model, vivo push aar, not served
 * on Maven Central): a pushed notification; none arrive here.
 */
package com.vivo.push.model;

public class UPSNotificationMessage {
}
