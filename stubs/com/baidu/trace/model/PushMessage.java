/*
 * Stand-in for Baidu trace's PushMessage (com.baidu.trace.model, Baidu Yingyan trace SDK: native,
 * not served on Maven Central): a message pushed by the trace server; none arrive here.
 */
package com.baidu.trace.model;

public class PushMessage {
}
