/*
 * Stand-in for Baidu speech's EventManagerFactory (com.baidu.speech, Baidu ASR SDK: native
 * recognizer and Baidu's host, not served on Maven Central). There is no recognizer here, so
 * nothing is ever recognised: "asr.start" opens a session, "asr.stop" ends it with no text
 * ("asr.long-speech.finish" and no partial result), "asr.cancel" reports "asr.cancel". Events come
 * on the main thread, as from the SDK.
 */
package com.baidu.speech;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class EventManagerFactory {
    public static EventManager create(Context context, String name) {
        return new LocalEventManager();
    }

    private static final class LocalEventManager implements EventManager {
        private final Handler main = new Handler(Looper.getMainLooper());
        private final List<EventListener> listeners = new ArrayList<>();
        private boolean started;

        @Override
        public void registerListener(EventListener listener) {
            listeners.add(listener);
        }

        @Override
        public void send(String name, String params, byte[] data, int offset, int length) {
            if ("asr.start".equals(name)) {
                started = true;
            } else if ("asr.stop".equals(name)) {
                if (started) {
                    started = false;
                    emit("asr.long-speech.finish");
                }
            } else if ("asr.cancel".equals(name)) {
                started = false;
                emit("asr.cancel");
            }
        }

        private void emit(final String event) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    for (EventListener listener : new ArrayList<>(listeners)) {
                        listener.onEvent(event, null, null, 0, 0);
                    }
                }
            });
        }
    }
}
