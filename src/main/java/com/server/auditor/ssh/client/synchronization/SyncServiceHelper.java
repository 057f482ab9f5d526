package com.server.auditor.ssh.client.synchronization;

import com.server.auditor.ssh.client.synchronization.handleresponse.SyncCallbackResultReceiver;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Starts the app's syncs and keeps the listeners that hear their results. The sync service is not in
 * the build yet, so no sync can start.
 */
public class SyncServiceHelper {

    private final List<SyncCallbackResultReceiver> listeners = new CopyOnWriteArrayList<>();

    public void addListener(SyncCallbackResultReceiver listener) {
        listeners.add(listener);
    }

    public void removeListener(SyncCallbackResultReceiver listener) {
        listeners.remove(listener);
    }

    /**
     * Starts a full sync whose result Bundle carries requestCode under requestCodeKey; false when it
     * can't start, as now, without the sync service.
     */
    public boolean startSyncBeforeNewCrypto(String requestCodeKey, int requestCode) {
        return false;
    }

    /** Starts a sync of the profile, then of all data; false when it can't start, as now, without the sync service. */
    public boolean startProfileAndBulkSync() {
        return false;
    }
}
