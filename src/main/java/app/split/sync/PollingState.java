/*
 * Declares one setter that switches a polling flag on or off.
 */
package app.split.sync;

public interface PollingState {

    void setPolling(boolean value);
}
