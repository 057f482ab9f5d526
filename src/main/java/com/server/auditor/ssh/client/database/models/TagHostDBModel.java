/*
 * A link row that joins a tag to a host and is built whole by its constructor. The ids are fixed,
 * and the server id, update time and status are set through the base class so that toContentValues
 * writes them along with tag_id and host_id.
 */
package com.server.auditor.ssh.client.database.models;

import android.content.ContentValues;

/** A tag on a host, both by local row id. */
public class TagHostDBModel extends SyncableModel {

    private final long tagId;
    private final long hostId;

    public TagHostDBModel(long tagId, long hostId, long idOnServer, String updatedAt, int status) {
        this.tagId = tagId;
        this.hostId = hostId;
        setIdOnServer(idOnServer);
        setUpdatedAtTime(updatedAt);
        setStatus(status);
    }

    public long getTagId() {
        return tagId;
    }

    public long getHostId() {
        return hostId;
    }

    @Override
    public ContentValues toContentValues() {
        ContentValues values = super.toContentValues();
        values.put("tag_id", tagId);
        values.put("host_id", hostId);
        return values;
    }
}
