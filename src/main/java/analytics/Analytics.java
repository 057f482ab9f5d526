package analytics;

import com.server.auditor.ssh.client.models.account.AuthenticationModel;
import com.server.auditor.ssh.client.models.account.EmailAuthentication;
import com.server.auditor.ssh.client.models.account.EnterpriseSingleSignOnAuthentication;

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

    public void trackSignInStep(AnalyticsScreen.Step step) {
        record("trackSignInStep " + step);
    }

    public void trackInput(AnalyticsScreen.Input input) {
        record("trackInput " + input);
    }

    public AnalyticsScreen.SignInMethod toSignInMethod(AuthenticationModel model) {
        if (model instanceof EmailAuthentication) {
            return AnalyticsScreen.SignInMethod.EMAIL;
        }
        return model instanceof EnterpriseSingleSignOnAuthentication
                ? AnalyticsScreen.SignInMethod.ENTERPRISE_SSO : AnalyticsScreen.SignInMethod.FIREBASE_SSO;
    }

    public void sendSignInPasswordScreenShown(AnalyticsScreen.SignInMethod method) {
        record("sendSignInPasswordScreenShown " + method);
    }

    public void sendSignInError(String details) {
        record("sendSignInError " + details);
    }

    public void reportEnterPhoneNumberScreenShown() {
        record("reportEnterPhoneNumberScreenShown");
    }

    public void logEvent(String username, AnalyticsScreen.Group group, AnalyticsScreen.Source source, boolean isTeam,
            String trialDays) {
        record("logEvent " + username + " " + group + " " + source + " " + isTeam + " " + trialDays);
    }
}
