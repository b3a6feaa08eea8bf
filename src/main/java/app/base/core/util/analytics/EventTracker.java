package app.base.core.util.analytics;

import app.analytics.CountlyBuilder;

/**
 * Records one analytics event of an OA screen, with the user's parameters, through the app's
 * Countly event builder. Get one with Builder.create().
 */
public class EventTracker {

    public final CountlyBuilder builder;

    public EventTracker(CountlyBuilder builder) {
        this.builder = builder;
    }

    public static class Builder {
        public static EventTracker create() {
            return new EventTracker(CountlyBuilder.Companion.getInstance());
        }
    }

    /** Adds the user id, company id and source of the logged-in user. */
    public EventTracker withUserParams() {
        builder.withUserParams();
        return this;
    }

    /** Records the event named by the string resource and clears the parameters. */
    public void recordEventByResId(int resId) {
        builder.recordEventByResId(resId);
    }
}
