package app.common.core.util.analytics;

import app.analytics.CountlyBuilder;

/**
 * Builds one analytics event step by step (begin, put segments, record) through the app's
 * Countly event builder. Get one with Builder.getInstance().
 */
public class EventRecorder {

    public final CountlyBuilder builder;

    public EventRecorder(CountlyBuilder builder) {
        this.builder = builder;
    }

    public static class Builder {
        public static EventRecorder getInstance() {
            return new EventRecorder(CountlyBuilder.Companion.getInstance());
        }
    }

    /** Starts the event with the logged-in user's parameters. */
    public EventRecorder begin() {
        builder.withUserParams();
        return this;
    }

    public EventRecorder withUserParams() {
        builder.withUserParams();
        return this;
    }

    /** Adds one segment, keyed by the string resource. */
    public EventRecorder put(int keyResId, Object value) {
        builder.putSegmentByResId(keyResId, value);
        return this;
    }

    /** Records the event named by the string resource. */
    public void record(int eventResId) {
        builder.recordEventByResId(eventResId);
    }

    public void recordEventByResId(int eventResId) {
        builder.recordEventByResId(eventResId);
    }
}
