/*
 * Keeps an in-memory log of analytics calls instead of sending them anywhere. `initialize` creates
 * the one shared instance and `getInstance` hands it out, so `initialize` must run first; until
 * then `getInstance` returns null. Every reporting method passes its own name and its arguments to
 * `record`, which turns them into one string and appends it to a shared list. `toSignInMethod` is
 * the only public method besides `getEvents` that records nothing; it just maps an authentication
 * model to an event value.
 */
package analytics;

import com.server.auditor.ssh.client.models.account.AuthenticationModel;
import com.server.auditor.ssh.client.models.account.EmailAuthentication;
import com.server.auditor.ssh.client.models.account.EnterpriseSingleSignOnAuthentication;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's analytics. It sends nothing anywhere: it records each event reported to it, in order, where the app
 * and its tests can read them. The Application makes it once, when it starts.
 */
public class Analytics {

    /**
     * Calling `initialize` again replaces this with a new instance whose list is empty, so the
     * events recorded so far are no longer reachable through `getInstance`.
     */
    private static Analytics instance;

    /**
     * Each add copies the backing array, so a caller iterating the list from `getEvents` never
     * gets a `ConcurrentModificationException` while other threads record events.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();

    public static void initialize() {
        instance = new Analytics();
    }

    public static Analytics getInstance() {
        return instance;
    }

    /** The events recorded so far, oldest first: each one's name, then its arguments in brackets when it has any. */
    public List<String> getEvents() {
        // This is a read-only view, not a copy: events recorded later also appear in the returned
        // list, and any attempt to add or remove throws `UnsupportedOperationException`.
        return Collections.unmodifiableList(events);
    }

    public void logSyncFailure(int code, String reason) {
        record("logSyncFailure", code, reason);
    }

    public void onBulkMergeFinished() {
        record("onBulkMergeFinished");
    }

    public void logError(String message) {
        record("logError", message);
    }

    public void resetBucketsState() {
        record("resetBucketsState");
    }

    public void stopLoading() {
        record("stopLoading");
    }

    public void trackSignInStep(AnalyticsScreen.Step step) {
        record("trackSignInStep", step);
    }

    public void trackInput(AnalyticsScreen.Input input) {
        record("trackInput", input);
    }

    /**
     * Any model that is neither email nor enterprise SSO falls through to `FIREBASE_SSO`, and so
     * does null, because `instanceof` is false for null.
     */
    public AnalyticsScreen.SignInMethod toSignInMethod(AuthenticationModel model) {
        if (model instanceof EmailAuthentication) {
            return AnalyticsScreen.SignInMethod.EMAIL;
        }
        return model instanceof EnterpriseSingleSignOnAuthentication
                ? AnalyticsScreen.SignInMethod.ENTERPRISE_SSO : AnalyticsScreen.SignInMethod.FIREBASE_SSO;
    }

    public void sendSignInPasswordScreenShown(AnalyticsScreen.SignInMethod method) {
        record("sendSignInPasswordScreenShown", method);
    }

    public void sendSignInError(String details) {
        record("sendSignInError", details);
    }

    public void reportEnterPhoneNumberScreenShown() {
        record("reportEnterPhoneNumberScreenShown");
    }

    public void logEvent(String username, AnalyticsScreen.Group group, AnalyticsScreen.Source source, boolean isTeam,
            String trialDays) {
        record("logEvent", username, group, source, isTeam, trialDays);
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
        // For example, `record("logSyncFailure", 500, "timeout")` stores "logSyncFailure[500,
        // timeout]". A call with no arguments stores just the name, enums print their constant
        // names, and null prints as "null".
        events.add(arguments.length == 0 ? name : name + Arrays.toString(arguments));
    }
}
