package analytics;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's analytics. It sends nothing anywhere: it records each event reported to it, in order, where the app
 * and its tests can read them. The Application makes it once, when it starts.
 */
public class Analytics {

    private static Analytics instance;

    private final List<String> events = new CopyOnWriteArrayList<>();

    public static void initialize() {
        instance = new Analytics();
    }

    public static Analytics getInstance() {
        return instance;
    }

    /** The events recorded so far, oldest first: each one's name, then its arguments in brackets when it has any. */
    public List<String> getEvents() {
        return Collections.unmodifiableList(events);
    }

    public void logSyncFailure(int code, String reason) {
        record("logSyncFailure", code, reason);
    }

    public void onBulkMergeFinished() {
        record("onBulkMergeFinished");
    }

    public void loadSettings() {
        record("loadSettings");
    }

    public void registerSession(String sessionId) {
        record("registerSession", sessionId);
    }

    public void reportExpiredTeamMemberScreenShown() {
        record("reportExpiredTeamMemberScreenShown");
    }

    public void reportExpiredTeamOwnerScreenShown() {
        record("reportExpiredTeamOwnerScreenShown");
    }

    public void reportExpiredTeamOwnerRemoveMember() {
        record("reportExpiredTeamOwnerRemoveMember");
    }

    public void reportAddToHosts(AnalyticsScreen.AddHostSource source) {
        record("reportAddToHosts", source);
    }

    public void reportMultiSelect(AnalyticsScreen.SelectionSource source) {
        record("reportMultiSelect", source);
    }

    private void record(String name, Object... arguments) {
        events.add(arguments.length == 0 ? name : name + Arrays.toString(arguments));
    }
}
