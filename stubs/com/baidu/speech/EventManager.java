/*
 * Stand-in for Baidu speech's EventManager (com.baidu.speech, Baidu ASR SDK: native, not served on
 * Maven Central): takes commands and tells the listeners what happened.
 */
package com.baidu.speech;

public interface EventManager {
    void registerListener(EventListener listener);

    void send(String name, String params, byte[] data, int offset, int length);
}
