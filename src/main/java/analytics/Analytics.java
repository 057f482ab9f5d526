package analytics;

import java.util.ArrayList;
import java.util.List;

/** The app's analytics: the events are recorded in order here; no outside service. */
public class Analytics {

    private static Analytics instance;

    private final List<String> events = new ArrayList<>();

    public static synchronized Analytics getInstance() {
        if (instance == null) {
            instance = new Analytics();
        }
        return instance;
    }

    public List<String> getEvents() {
        return events;
    }

    private void record(String event) {
        events.add(event);
    }

    public void logSyncFailure(int code, String reason) {
        record("logSyncFailure " + code + " " + reason);
    }

    public void onBulkMergeFinished() {
        record("onBulkMergeFinished");
    }
}
