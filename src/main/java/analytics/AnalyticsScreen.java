package analytics;

/** The names that analytics events carry. */
public class AnalyticsScreen {

    /** Why a sync failed. */
    public enum SyncFailureReason {
        BACKEND_API_ISNT_AVAILABLE_MINUS_CANT_FETCH_USER_INFO_FOR_SYNC,
        SERIALIZATION_ERROR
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
