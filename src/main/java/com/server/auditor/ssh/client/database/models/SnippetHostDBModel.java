/*
 * A link row that joins a snippet to a host and is built whole by its constructor. The two ids are
 * fixed, while the server id, update time and status go through the base class setters, so
 * toContentValues writes them along with the common columns.
 */
package com.server.auditor.ssh.client.database.models;

import android.content.ContentValues;

/** A snippet attached to a host, both by local row id. */
public class SnippetHostDBModel extends SyncableModel {

    private final long snippetId;
    private final long hostId;

    public SnippetHostDBModel(long snippetId, long hostId, long idOnServer, String updatedAt, int status) {
        this.snippetId = snippetId;
        this.hostId = hostId;
        setIdOnServer(idOnServer);
        setUpdatedAtTime(updatedAt);
        setStatus(status);
    }

    public long getSnippetId() {
        return snippetId;
    }

    public long getHostId() {
        return hostId;
    }

    @Override
    public ContentValues toContentValues() {
        ContentValues values = super.toContentValues();
        values.put("snippet_id", snippetId);
        values.put("host_id", hostId);
        return values;
    }
}
