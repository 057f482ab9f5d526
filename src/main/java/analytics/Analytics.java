package analytics;

import java.util.ArrayList;
import java.util.List;

/** The app's analytics: records each event reported to it, in order, where the app and its tests can read them. */
public class Analytics {
    private static Analytics instance;

    private final List<String> events = new ArrayList<>();

    public static synchronized Analytics getInstance() {
        if (instance == null) instance = new Analytics();
        return instance;
    }

    public List<String> getEvents() {
        return events;
    }

    private void record(String event) {
        events.add(event);
    }

    public void logError(String message) {
        record("logError " + message);
    }

    public void resetBucketsState() {
        record("resetBucketsState");
    }

    public void stopLoading() {
        record("stopLoading");
    }
}
