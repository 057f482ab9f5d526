/*
 * Holds one multi-key row: a fixed name and username plus sync fields passed to the SyncableModel
 * setters. toContentValues writes both strings on top of the base columns.
 */
package com.server.auditor.ssh.client.database.models;

import android.content.ContentValues;

/** A multi-key: a name and the username it signs in with. */
public class MultiKeyDBModel extends SyncableModel {

    private final String name;
    private final String username;

    /**
     * remoteId becomes the server id. MultiKeyDBAdapter passes the id_on_server column for it,
     * with a status of 0.
     */
    public MultiKeyDBModel(String name, String username, long remoteId, String updatedAt, int status) {
        this.name = name;
        this.username = username;
        setIdOnServer(remoteId);
        setUpdatedAtTime(updatedAt);
        setStatus(status);
    }

    public String getName() {
        return name;
    }

    @Override
    public ContentValues toContentValues() {
        ContentValues values = super.toContentValues();
        values.put("name", name);
        values.put("username", username);
        return values;
    }
}
