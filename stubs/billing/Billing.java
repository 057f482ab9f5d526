// Stand-in for the app store's billing service, which can't be had here: it knows of no purchase, so it answers
// unpaid. Only a test's own call to setSubscribed changes that.
package billing;

public final class Billing {

    private static volatile boolean subscribed;

    private Billing() {
    }

    public static boolean isSubscribed() {
        return subscribed;
    }

    /** For tests only: no start, setting or default of the app calls it. */
    public static void setSubscribed(boolean value) {
        subscribed = value;
    }
}
