package com.server.auditor.ssh.client.synchronization;

import com.server.auditor.ssh.client.app.AppSettings;

/** Starts syncs and tells what they sync. */
public class SyncServiceHelper {

    /** The setting that syncs keys and passwords (identities) with the server; on unless the user turns it off. */
    public static final String SYNC_KEYS_AND_PASSWORDS = "sync_keys_and_passwords";

    /** True when identities, keys and their links are synced in full, not only the shared ones. */
    public static boolean isIdentitySynced() {
        return AppSettings.getInstance().getInsensitiveKeyValueRepository().getBoolean(SYNC_KEYS_AND_PASSWORDS, true);
    }
}
