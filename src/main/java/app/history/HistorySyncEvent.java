/*
 * Carries one flag, read by the history screen as whether more pages remain; the no-argument form
 * leaves it false.
 */
package app.history;

public class HistorySyncEvent {

    private boolean syncing = false;

    public HistorySyncEvent(boolean syncing) {
        this.syncing = syncing;
    }

    public boolean isSyncing() {
        return syncing;
    }

    public HistorySyncEvent() {

    }
}
