// Stand-in for the Flurry analytics SDK: keeps the session state and the events it is sent, and
// sends nothing. A test reads FlurryAgent.events (and clears it between tests if it likes).
package com.flurry.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FlurryAgent {

    /** One logged event: its name and a copy of its parameters (empty when none were given). */
    public static class Event {
        public final String name;
        public final Map<String, String> params;

        Event(String name, Map<String, String> params) {
            this.name = name;
            this.params = params;
        }

        @Override
        public String toString() {
            return name + params;
        }
    }

    /** Every event logged, oldest first. */
    public static final List<Event> events = Collections.synchronizedList(new ArrayList<Event>());

    /** The api key of the open session, or null while no session is open. */
    public static volatile String sessionKey;

    public static void onStartSession(Context context, String apiKey) {
        sessionKey = apiKey;
    }

    public static void onEndSession(Context context) {
        sessionKey = null;
    }

    public static void logEvent(String name) {
        events.add(new Event(name, Collections.<String, String>emptyMap()));
    }

    public static void logEvent(String name, Map<String, String> params) {
        Map<String, String> copy = params == null ? new HashMap<String, String>()
                : new HashMap<String, String>(params);
        events.add(new Event(name, Collections.unmodifiableMap(copy)));
    }
}
