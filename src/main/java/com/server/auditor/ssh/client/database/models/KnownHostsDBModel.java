/*
 * Holds one known-host row: four fixed strings plus the sync fields passed to its constructor.
 * toContentValues writes the four strings on top of the base class columns.
 */
package com.server.auditor.ssh.client.database.models;

import android.content.ContentValues;

/** A known host: the host names and the public key the user trusted for them. */
public class KnownHostsDBModel extends SyncableModel {

    private final String hostnames;
    private final String key;
    private final String keyType;
    private final String comment;

    public KnownHostsDBModel(String hostnames, String key, String keyType, String comment,
                             long idOnServer, int status, String updatedAt) {
        this.hostnames = hostnames;
        this.key = key;
        this.keyType = keyType;
        this.comment = comment;
        // The sync fields go through the SyncableModel setters. KnownHostsDBAdapter supplies the
        // stored server id and update time but passes 0 for the status.
        setIdOnServer(idOnServer);
        setStatus(status);
        setUpdatedAtTime(updatedAt);
    }

    public String getHostnames() {
        return hostnames;
    }

    @Override
    public ContentValues toContentValues() {
        ContentValues values = super.toContentValues();
        values.put("hostnames", hostnames);
        values.put("key", key);
        values.put("key_type", keyType);
        values.put("comment", comment);
        return values;
    }
}
