/*
 * Stand-in for Baidu speech's EventListener (com.baidu.speech, Baidu ASR SDK: native, not served
 * on Maven Central): receives the recognizer's events.
 */
package com.baidu.speech;

public interface EventListener {
    void onEvent(String name, String params, byte[] data, int offset, int length);
}
