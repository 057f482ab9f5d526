package analytics;

/** The names that analytics events carry. */
public class AnalyticsScreen {

    /** Why a sync failed. */
    public enum SyncFailureReason {
        BACKEND_API_ISNT_AVAILABLE_MINUS_CANT_FETCH_USER_INFO_FOR_SYNC,
        SERIALIZATION_ERROR
    }

    /** The group of users an event belongs to. */
    public enum Group {
        SEGMENTATION_ONBOARDING
    }

    /** Where the user came from. */
    public enum Source {
        EMAIL
    }

    /** The steps of the sign-in. */
    public enum Step {
        EMAIL
    }

    /** The inputs of a form. */
    public enum Input {
        EMAIL
    }

    /** How the user signs in. */
    public enum SignInMethod {
        EMAIL,
        ENTERPRISE_SSO,
        FIREBASE_SSO
    }

    /** Where a host was added from. */
    public enum AddHostSource {
        HISTORY
    }

    /** Where a multiple selection was started. */
    public enum SelectionSource {
        HISTORY
    }
}
