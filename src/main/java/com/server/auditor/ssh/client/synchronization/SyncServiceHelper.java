package com.server.auditor.ssh.client.synchronization;

import com.server.auditor.ssh.client.app.AppSettings;
import com.server.auditor.ssh.client.synchronization.handleresponse.SyncCallbackResultReceiver;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Starts the app's syncs, tells what they sync, and keeps the listeners that hear their results. The
 * sync service is not in the build yet, so no sync can start.
 */
public class SyncServiceHelper {

    /** The setting that syncs keys and passwords (identities) with the server; on unless the user turns it off. */
    public static final String SYNC_KEYS_AND_PASSWORDS = "sync_keys_and_passwords";

    private final List<SyncCallbackResultReceiver> listeners = new CopyOnWriteArrayList<>();

    /** True when identities, keys and their links are synced in full, not only the shared ones. */
    public static boolean isIdentitySynced() {
        return AppSettings.getInstance().getInsensitiveKeyValueRepository().getBoolean(SYNC_KEYS_AND_PASSWORDS, true);
    }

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
}
